/*
 * Request carrying a user id and a GuidId string, each exposed through a plain getter and setter.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 放弃领取抽奖奖品请求
 */
public class GetGaveUp extends BaseRequestInfo {
	private String UserID;
	private String GuidId;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getGuidId() {
		return GuidId;
	}

	public void setGuidId(String guidId) {
		GuidId = guidId;
	}
}
