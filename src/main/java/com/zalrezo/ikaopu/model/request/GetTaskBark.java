/*
 * Point-claim request whose only added field is UserID, signed together with the base fields.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 领取积分
 *
 */
public class GetTaskBark extends BaseRequestInfo {
	private String  UserID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}
	
}
