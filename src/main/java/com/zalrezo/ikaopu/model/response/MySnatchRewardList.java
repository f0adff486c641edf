/*
 * Describes one reward redeemed with points, carrying its title, image, send status and express
 * details; all eight fields bind to JSON under their own capitalized names through @JsonProperty.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MySnatchRewardList implements Serializable
{

	/**
	 * IsSun is a string, not a boolean, so callers compare its text value.
	 */
	@JsonProperty
	private String IsSun;//是否是实物
	
	/**
	 * NeedCount is a primitive long, so a missing JSON key leaves it at 0 rather than null, unlike
	 * the same key in SnatchInfo, which is a string.
	 */
	@JsonProperty
	private long NeedCount;//消耗积分
	
	@JsonProperty	
	private String SnatchID;
	
	@JsonProperty	
	private String Title;//标题
	
	@JsonProperty
	private String SendStatus;//兑换状态
	
	@JsonProperty	
	private String ExpressName;
	
	@JsonProperty	
	private String ExpressNumber;
	
	@JsonProperty
	private String ImgUrl;
	
	public String getIsSun() {
		return IsSun;
	}

	public void setIsSun(String isSun) {
		IsSun = isSun;
	}

	public long getNeedCount() {
		return NeedCount;
	}

	public void setNeedCount(long needCount) {
		NeedCount = needCount;
	}

	public String getSnatchID() {
		return SnatchID;
	}

	public void setSnatchID(String snatchID) {
		SnatchID = snatchID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSendStatus() {
		return SendStatus;
	}

	public void setSendStatus(String sendStatus) {
		SendStatus = sendStatus;
	}

	public String getExpressName() {
		return ExpressName;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public String getExpressNumber() {
		return ExpressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

}
