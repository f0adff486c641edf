/*
 * Request carrying the user id and the good id; both strings stay null until set.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 兑换实物请求
 */
public class GetGoods extends BaseRequestInfo {
	private String UserID;
	private String GoodID;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getGoodID() {
		return GoodID;
	}

	public void setGoodID(String goodID) {
		GoodID = goodID;
	}
}
