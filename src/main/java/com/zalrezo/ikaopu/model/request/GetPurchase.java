/*
 * Purchase request with four string fields. In the signature, values are joined in the key order
 * devicetype, imei, r, snatchcount, snatchid, type, userid, so SnatchCount comes before SnatchID.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取购买实体类
 */
public class GetPurchase extends BaseRequestInfo{
	
	
	
	private String   SnatchID;
	
	private String   UserID;
	private String   SnatchCount;
	private String   Type;
	
	public String getSnatchID() {
		return SnatchID;
	}
	public void setSnatchID(String snatchID) {
		SnatchID = snatchID;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getSnatchCount() {
		return SnatchCount;
	}
	public void setSnatchCount(String snatchCount) {
		SnatchCount = snatchCount;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	
	
	
}
