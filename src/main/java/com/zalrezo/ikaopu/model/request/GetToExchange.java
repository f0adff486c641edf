/*
 * Request carrying the user id and ActConfigDetailID; both strings stay null until their setters
 * are called.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 兑换游戏礼包请求
 */
public class GetToExchange extends BaseRequestInfo {
	private String UserID;
	private String ActConfigDetailID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getActConfigDetailID() {
		return ActConfigDetailID;
	}

	public void setActConfigDetailID(String actConfigDetailID) {
		ActConfigDetailID = actConfigDetailID;
	}
}
