/*
 * Holds one entry of the points-goods list as eight string fields bound by Jackson. Counts and
 * flags stay strings and are never parsed here, so callers convert them themselves.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 积分商品列表项
 */
public class GoodListInfo implements Serializable {
	@JsonProperty
	private String GoodsID;
	@JsonProperty
	private String GoodsName;
	@JsonProperty
	private String Title;
	@JsonProperty
	private String Remark;
	@JsonProperty
	private String ImgUrl;
	/**
	 * The count is kept as text, so any numeric check must parse it and cope with null or
	 * non-numeric values.
	 */
	@JsonProperty
	private String GoodsCount;
	@JsonProperty
	private String UserExchangeTimePerDay;
	/**
	 * The name IsExchangeLimt is itself the JSON key, so renaming the field would stop it binding.
	 */
	@JsonProperty
	private String IsExchangeLimt;

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getGoodsCount() {
		return GoodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		GoodsCount = goodsCount;
	}

	public String getUserExchangeTimePerDay() {
		return UserExchangeTimePerDay;
	}

	public void setUserExchangeTimePerDay(String userExchangeTimePerDay) {
		UserExchangeTimePerDay = userExchangeTimePerDay;
	}

	public String getIsExchangeLimt() {
		return IsExchangeLimt;
	}

	public void setIsExchangeLimt(String isExchangeLimt) {
		IsExchangeLimt = isExchangeLimt;
	}
}
