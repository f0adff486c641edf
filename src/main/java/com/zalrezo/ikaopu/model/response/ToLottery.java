/*
 * Extends BaseRequestInfo, inheriting its members, and adds UserID, Integral and random as strings
 * with no JSON annotations, even though it sits in the response package.
 */
package com.zalrezo.ikaopu.model.response;

import com.zalrezo.ikaopu.model.request.BaseRequestInfo;

public class ToLottery extends BaseRequestInfo{
	private String UserID;
	/**
	 * Integral is text; parse it before any arithmetic.
	 */
	private String Integral;
	private String random;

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

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

}
