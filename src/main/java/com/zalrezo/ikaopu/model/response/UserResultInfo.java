/*
 * Holds a user's NickName, integral, HeadPic, isSign flag, UserId and the sign-in and coin values
 * below, with every field a string except the int isSign. It has no JSON annotations, so any bean
 * mapping uses the getter and setter names, which smooth over the mixed field casings such as
 * integral and NickName.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

public class UserResultInfo implements Serializable {

	/**
	 * Fixed at 1L so Java serialization does not compute a class-derived id; keep it unchanged
	 * while old serialized data must still load.
	 */
	private static final long serialVersionUID = 1L;
	private String NickName;
	private String integral;
	private String HeadPic;
	private int isSign;
	private String UserId;
	private String ContinuousSignInSurplusDay;//距可连续签到天数
	private String IsLoginReward;//是否领取登录奖励
	private String SignInCount;//签到获得积分
	private String KpbCoin;//卡普币
	public String getKpbCoin() {
		return KpbCoin;
	}

	public void setKpbCoin(String kpbCoin) {
		KpbCoin = kpbCoin;
	}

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

	/**
	 * Static, so it returns the class constant and reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public int getIsSign() {
		return isSign;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadPic() {
		return HeadPic;
	}

	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
	
	
}
