/*
 * Holds one goods item the current user exchanged, with its delivery state and courier data, as
 * six strings that Jackson binds by their exact field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我兑换的积分商品
 */
public class MyExchangGoodsInfo implements Serializable {
	@JsonProperty
	private String GoodsID;
	@JsonProperty
	private String Title;
	/**
	 * Stored as the raw server text with no mapping to a status value, so display code decides how
	 * to read it.
	 */
	@JsonProperty
	private String SendStatus;
	@JsonProperty
	private String ExpressName;
	/**
	 * Kept as a string, so leading zeros or letters in a courier number come through unchanged.
	 */
	@JsonProperty
	private String ExpressNumber;
	@JsonProperty
	private String ImgUrl;

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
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
