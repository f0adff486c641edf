/*
 * Holds one goods detail record, with its name, detail image and remark text, as plain string
 * fields that Jackson fills by their exact capitalised names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 商品详情
 */
public class GoodInfo implements Serializable {
	@JsonProperty
	private String GoodsName;
	@JsonProperty
	private String DetailImg;
	@JsonProperty
	private String DetailRemark;

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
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
