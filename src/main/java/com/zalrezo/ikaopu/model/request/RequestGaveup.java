/*
 * Bundles the fields of giving up the personal-centre coin: the points one draw costs, the user ID
 * and the draw key. All three are held as text under JSON keys equal to their field names, so any
 * numeric use needs a parse first.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 个人中心砍币放弃领取
 *
 */
public class RequestGaveup implements Serializable {

	@JsonProperty
    private String LotteryIntegral;//Integer 抽奖消耗积分
	@JsonProperty
    private String UserID;//Int32 用户ID
	@JsonProperty
    private String Lucky;//volucky Key

    
    public String getLotteryIntegral() {
		return LotteryIntegral;
	}
	public void setLotteryIntegral(String lotteryIntegral) {
		LotteryIntegral = lotteryIntegral;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getLucky() {
		return Lucky;
	}
	public void setLucky(String lucky) {
		Lucky = lucky;
	}
	
}
