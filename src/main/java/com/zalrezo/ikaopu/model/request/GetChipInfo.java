/*
 * Request for a user's fragment list; UserID is its only field beyond the inherited base fields.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 查看碎片列表
 *
 */
public class GetChipInfo extends BaseRequestInfo{
	private String  UserID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

}
