/*
 * Holds the result of a sign-in: the run of signed days, the days left to the seven-day reward,
 * the points that reward gives, the points added today and the user's points now. Every value is
 * text under a JSON key equal to its field name.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestSign implements Serializable {

	@JsonProperty
    private String SignInCount;//Integer 连续签到天数
    @JsonProperty
    private String ContinuousSignInSurplusDay;//Integer 距离7天签到天数
    @JsonProperty
    private String ContinuousSignInIntegral;//Integer 连续签到可获得积分
    @JsonProperty
    private String AddIntegral;//Integer 当日签到积分
    /**
     * Not computed from AddIntegral here; it keeps whatever total was set.
     */
    @JsonProperty
    private String UserCurrentIntegral;//Integer 用户当前积分
    
    
    
    /**
     * The reward points for the run, kept separate from the day's AddIntegral.
     */
    public String getContinuousSignInIntegral() {
		return ContinuousSignInIntegral;
	}
	public void setContinuousSignInIntegral(String continuousSignInIntegral) {
		ContinuousSignInIntegral = continuousSignInIntegral;
	}
	public String getContinuousSignInSurplusDay() {
		return ContinuousSignInSurplusDay;
	}
	public void setContinuousSignInSurplusDay(String continuousSignInSurplusDay) {
		ContinuousSignInSurplusDay = continuousSignInSurplusDay;
	}
	public String getSignInCount() {
		return SignInCount;
	}
	public void setSignInCount(String signInCount) {
		SignInCount = signInCount;
	}
	
	
	public String getAddIntegral() {
		return AddIntegral;
	}
	public void setAddIntegral(String addIntegral) {
		AddIntegral = addIntegral;
	}
	
	
	public String getUserCurrentIntegral() {
		return UserCurrentIntegral;
	}
	public void setUserCurrentIntegral(String userCurrentIntegral) {
		UserCurrentIntegral = userCurrentIntegral;
	}
}
