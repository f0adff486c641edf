/*
 * Holds two ints whose JSON keys IsSign and SignInIntegral are named explicitly, so the Java
 * fields can stay lower camel case; an absent key leaves a field at 0.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SignInfo implements Serializable{
	@JsonProperty("IsSign")
	private int isSign;
	@JsonProperty("SignInIntegral")
	private int signInIntegral;
	public int getIsSign() {
		return isSign;
	}
	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}
	public int getSignInIntegral() {
		return signInIntegral;
	}
	public void setSignInIntegral(int signInIntegral) {
		this.signInIntegral = signInIntegral;
	}
	
}
