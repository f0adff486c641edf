/*
 * Request for claiming points; UserID is its only field beyond the inherited base fields.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 领取积分信息实体类
 */
public class GetIntegralAward extends BaseRequestInfo{
	
	private String UserID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}
}
