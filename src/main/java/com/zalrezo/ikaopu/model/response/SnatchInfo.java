/*
 * Describes one item by id, title, counts, Type, a Data value, list and detail images and a
 * remark, all ten fields kept as strings and bound to JSON under their capitalized names. Because
 * the counts are strings, a caller doing arithmetic must parse them first, and null or non-numeric
 * text makes Long.parseLong throw.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SnatchInfo implements Serializable
{
	@JsonProperty
	private String SnatchID;
	
	@JsonProperty
	private String Title;
	
	/**
	 * Same JSON key as NeedCount in SnatchInfoList and MySnatchRewardList, which are longs; here
	 * the text is kept unparsed, so "0100" stays distinct from "100".
	 */
	@JsonProperty
	private String NeedCount;
	
	@JsonProperty
	private String UseCount;
	
	@JsonProperty
	private String HasCount;//已兑换数量
	
	@JsonProperty
	private String Data;
	
	@JsonProperty
	private String Type;//积分
	
	@JsonProperty
	private String ImgUrl;
	
	/**
	 * DetailImg and DetailRemark have no counterpart in SnatchInfoList.
	 */
	@JsonProperty
	private String DetailImg;
	
	@JsonProperty
	private String DetailRemark;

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

	public String getNeedCount() {
		return NeedCount;
	}

	public void setNeedCount(String needCount) {
		NeedCount = needCount;
	}

	public String getUseCount() {
		return UseCount;
	}

	public void setUseCount(String useCount) {
		UseCount = useCount;
	}

	public String getHasCount() {
		return HasCount;
	}

	public void setHasCount(String hasCount) {
		HasCount = hasCount;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getDetailImg() {
		return DetailImg;
	}

	public void setDetailImg(String detailImg) {
		DetailImg = detailImg;
	}

	public String getDetailRemark() {
		return DetailRemark;
	}

	public void setDetailRemark(String detailRemark) {
		DetailRemark = detailRemark;
	}

}
