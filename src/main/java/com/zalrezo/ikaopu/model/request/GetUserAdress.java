/*
 * Request for a user's delivery addresses, carrying only UserID.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取用户收货地址
 */
public class GetUserAdress extends BaseRequestInfo{
	private String UserID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}
}
