/*
 * Holds the points figures of an exchange, namely the user's points before it and the points after
 * it. Both are kept as text under the JSON keys UserCurrentIntegral and AddInteGral and are read
 * back through plain getters and setters.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 兑换商品实体
 *
 */
public class RequestExchange implements Serializable{

	@JsonProperty
	private String UserCurrentIntegral;//Integer 用户当前积分__后台不用返回
	@JsonProperty
	private String AddInteGral;//Integer 兑换后用户积分

	
	/**
	 * 当前拥有积分
	 */
	public String getUserCurrentIntegral() {
		return UserCurrentIntegral;
	}
	public void setUserCurrentIntegral(String userCurrentIntegral) {
		UserCurrentIntegral = userCurrentIntegral;
	}
	
	/**
	 * 兑换后积分
	 */
	public String getAddInteGral() {
		return AddInteGral;
	}
	public void setAddInteGral(String addInteGral) {
		AddInteGral = addInteGral;
	}
	

	
}
