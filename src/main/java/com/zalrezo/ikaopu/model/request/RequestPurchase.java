/*
 * Collects the figures of a coin purchase: the points added, the user ID, the points after the
 * exchange, the coins spent and the number of coupons. All five are text under keys equal to their
 * field names, so any sum across them needs each one parsed first.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestPurchase implements Serializable {

	@JsonProperty
	private String AddIntegral;//Integer 用户积分--后台不用返回
	@JsonProperty
	private String UserID;//Integer 用户ID
	@JsonProperty
	private String Integral;//Integer 兑换后用户积分
	@JsonProperty
	private String KpbCoin;//Integer 消耗卡盟币
	@JsonProperty
	private String ChipCount;//Integer 卡券数量

    
   
	
	
	/**
	 * Distinct from Integral; neither one is derived from the other here.
	 */
	public String getAddIntegral() {
		return AddIntegral;
	}
	public void setAddIntegral(String addIntegral) {
		AddIntegral = addIntegral;
	}
	
	/**
     * 用户ID
     */
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	
	/**
     * 获取积分
     */
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	
	
	/**
     * 消耗卡盟币
     */
	public String getKpbCoin() {
		return KpbCoin;
	}
	public void setKpbCoin(String kpbCoin) {
		KpbCoin = kpbCoin;
	}
	
	
	
	/**
     * 卡券数量
     */
	public String getChipCount() {
		return ChipCount;
	}
	public void setChipCount(String chipCount) {
		ChipCount = chipCount;
	}
	
	
}
