/*
 * Request holding only a GoodsId, signed together with the inherited base fields.
 */
package com.zalrezo.ikaopu.model.request;

public class GetGoodsInfo extends BaseRequestInfo {

	private String GoodsId;

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
}
