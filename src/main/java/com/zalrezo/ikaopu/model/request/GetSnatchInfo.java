/*
 * Request identified by a single SnatchID, signed together with the inherited base fields.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取充值信息实体类
 */
public class GetSnatchInfo extends BaseRequestInfo{
   
	private String  SnatchID;

	public String getSnatchID() {
		return SnatchID;
	}

	public void setSnatchID(String snatchID) {
		SnatchID = snatchID;
	}
}
