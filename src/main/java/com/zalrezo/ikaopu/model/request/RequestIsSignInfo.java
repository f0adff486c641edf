/*
 * Holds a user's sign-in state: whether today is signed, the points, the run of signed days, the
 * days left to the seven-day reward, whether that reward was given, and the coin balance. The
 * signed flag is an int, while all the other values are text. Two accessor pairs,
 * getIsSignIn/setIsSignIn and getIsSign/setIsSign, share the IsSignIn field.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestIsSignInfo implements Serializable {

	/**
	 * An int, not a boolean, so it reads 0 until Jackson or a setter stores a value.
	 */
	@JsonProperty
	private int IsSignIn;//Boolean 是否签到
	@JsonProperty
	private String UserID;//Integer 用户ID--后台用
	@JsonProperty
	private String Integral;//Integer 用户积分
	@JsonProperty
	private String SignInCount;//Integer 连续签到天数
	@JsonProperty
	private String ContinuousSignInSurplusDay;//Integer 距离7天签到奖励天数--后台用
	@JsonProperty
	private String IsLoginReward;//Boolean 是否获得7天签到奖励--后台用
	@JsonProperty
	private String KpbCoin;//String 卡盟币

	  /**
     * 获取卡盟币
     */
	public String getKpbCoin() {
		return KpbCoin;
	}
	public void setKpbCoin(String kpbCoin) {
		KpbCoin = kpbCoin;
	}
	/**
	 * 获取距离7天签到奖励天数
	 */
	public String getContinuousSignInSurplusDay() {
		return ContinuousSignInSurplusDay;
	}
	public void setContinuousSignInSurplusDay(String continuousSignInSurplusDay) {
		ContinuousSignInSurplusDay = continuousSignInSurplusDay;
	}
	public String getIsLoginReward() {
		return IsLoginReward;
	}
	public void setIsLoginReward(String isLoginReward) {
		IsLoginReward = isLoginReward;
	}
	public String getSignInCount() {
		return SignInCount;
	}
	public void setSignInCount(String signInCount) {
		SignInCount = signInCount;
	}
	
	
	public int getIsSignIn() {
		return IsSignIn;
	}
	public void setIsSignIn(int isSignIn) {
		IsSignIn = isSignIn;
	}
	/**
     * 当前拥有积分
     */
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	/**
	 * 用户ID
	 */
	public String getUserID() {
		return UserID;
	}
	
	
	
	/**
	 * Alias of getIsSignIn over the same field.
	 */
	public int getIsSign() {
		return IsSignIn;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setIsSign(int isSign) {
		IsSignIn = isSign;
	}
}
