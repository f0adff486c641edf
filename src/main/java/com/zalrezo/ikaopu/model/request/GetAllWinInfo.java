/*
 * Request for everyone's win information for one SnatchId, which is signed under the key snatchid.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取所有人中奖信息实体类
 */
public class GetAllWinInfo extends BaseRequestInfo{
	private String SnatchId;

	public String getSnatchId() {
		return SnatchId;
	}

	public void setSnatchId(String snatchId) {
		SnatchId = snatchId;
	}
	
}
