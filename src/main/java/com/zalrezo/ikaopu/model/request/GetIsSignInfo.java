/*
 * Request carrying a user name and uId.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 是否已签到请求
 */
public class GetIsSignInfo extends BaseRequestInfo {
	private String UserName;
	private String uId;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		// this. is needed because the parameter has the same name as the field.
		this.uId = uId;
	}
}
