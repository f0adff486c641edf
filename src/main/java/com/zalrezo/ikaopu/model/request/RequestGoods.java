/*
 * Pairs a user ID with the points a purchase costs, which Jackson fills from the JSON keys UserID
 * and Integral. Both stay text, so any arithmetic needs a parse first.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 购物相关实体
 *
 */
public class RequestGoods implements Serializable {

	@JsonProperty
	private String UserID;//Integer 用户ID
	@JsonProperty
	private String Integral;//Integer 消耗积分

	
	/**
	 * 获取用户Id
	 */
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	
	/**
	 * 获取消耗积分
	 */
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}

}
