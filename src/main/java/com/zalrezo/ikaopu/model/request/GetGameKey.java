/*
 * Request carrying the user id and the integral game info id; both strings stay null until their
 * setters are called.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取游戏key请求
 */
public class GetGameKey extends BaseRequestInfo {
	private String UserID;
	private String IntegralGameInfoID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getIntegralGameInfoID() {
		return IntegralGameInfoID;
	}

	public void setIntegralGameInfoID(String integralGameInfoID) {
		IntegralGameInfoID = integralGameInfoID;
	}
}
