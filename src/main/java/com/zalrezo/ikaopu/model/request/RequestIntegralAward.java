/*
 * Holds a points award: the user ID, the points used and the user's total points. Each is kept as
 * text under a JSON key equal to its field name.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestIntegralAward implements Serializable {

	@JsonProperty
    private String UserID;//Integer 用户ID
	@JsonProperty
    private String Integral;//Integer 消耗积分
	@JsonProperty
    private String TotalIntegral;//Integer 用户积分
	
    
    public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	/**
	 * Not derived from Integral; it holds whatever total the reply or caller sets.
	 */
	public String getTotalIntegral() {
		return TotalIntegral;
	}
	public void setTotalIntegral(String totalIntegral) {
		TotalIntegral = totalIntegral;
	}

}
