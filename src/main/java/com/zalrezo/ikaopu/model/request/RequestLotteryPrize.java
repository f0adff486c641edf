/*
 * Describes a lottery board for a user: the points one draw costs, the user ID, the draw key, the
 * rules text, and two prize lists, one for regular prizes and one for special ones. Values are
 * text, and the lists are ArrayLists set from keys equal to the field names.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.LucklyPrizeInfo;
import com.zalrezo.ikaopu.model.response.PrizeInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestLotteryPrize implements Serializable {
	
	@JsonProperty
    private String LotteryIntegral;//Integer 抽奖消耗积分
	@JsonProperty
    private String UserID;//Int32 用户ID
	@JsonProperty
    private String Lucky;//volucky 抽奖Key
	@JsonProperty
    private String RuleRemark;//String 抽奖规则说明
	@JsonProperty
    private ArrayList<PrizeInfo> PrizeList;//List<PrizeInfo> 奖品列表
	/**
	 * Separate from PrizeList, so a reply can fill one list and leave the other null.
	 */
	@JsonProperty
    private ArrayList<LucklyPrizeInfo> LuckyPrizeList;//List<LucklyPrizeInfo> 特殊奖品列表
	
	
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
	/**
	 * Returns the key as stored; nothing here checks its form.
	 */
	public String getLucky() {
		return Lucky;
	}
	public void setLucky(String lucky) {
		Lucky = lucky;
	}
	public String getRuleRemark() {
		return RuleRemark;
	}
	public void setRuleRemark(String ruleRemark) {
		RuleRemark = ruleRemark;
	}
	public ArrayList<PrizeInfo> getPrizeList() {
		return PrizeList;
	}
	public void setPrizeList(ArrayList<PrizeInfo> prizeList) {
		PrizeList = prizeList;
	}
	public ArrayList<LucklyPrizeInfo> getLuckyPrizeList() {
		return LuckyPrizeList;
	}
	public void setLuckyPrizeList(ArrayList<LucklyPrizeInfo> luckyPrizeList) {
		LuckyPrizeList = luckyPrizeList;
	}
	
}
