/*
 * Wraps one goods detail object under the JSON key GoodInfo. Inside the class, the bare name
 * GoodInfo in an expression means the field, not the type.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.GoodInfo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 商品详情实体
 *
 */
public class RequestGoodsInfo implements Serializable {
	
	@JsonProperty
	private GoodInfo GoodInfo;//GoodInfo 详见商品详情公共实体__商品详情
	
	public GoodInfo getGoodInfo() {
		return GoodInfo;
	}

	public void setGoodInfo(GoodInfo goodInfo) {
		GoodInfo = goodInfo;
	}

}
