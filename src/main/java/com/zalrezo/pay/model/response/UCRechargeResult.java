/*
 * Holds a recharge response whose four fields Jackson binds by their own names, because
 * @JsonProperty gives no explicit name. Capitalised names such as OrderChargeID and WechatData
 * must therefore match the JSON keys exactly, and plain getters and setters expose them.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class UCRechargeResult {
	@JsonProperty
	private String OrderChargeID;
	@JsonProperty
	private String WeiXinOrderID;
	@JsonProperty
	private String url;
	@JsonProperty
	private String WechatData;
	
	
	public String getWechatData() {
		return WechatData;
	}

	public void setWechatData(String wechatData) {
		WechatData = wechatData;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOrderChargeID() {
		return OrderChargeID;
	}

	public void setOrderChargeID(String orderChargeID) {
		OrderChargeID = orderChargeID;
	}

	public String getWeiXinOrderID() {
		return WeiXinOrderID;
	}

	public void setWeiXinOrderID(String weiXinOrderID) {
		WeiXinOrderID = weiXinOrderID;
	}
}
