/*
 * Sign-in request whose only added field is UserID.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 签到
 *
 */
public class GetSing extends BaseRequestInfo {
	private String UserID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}
	
	
}
