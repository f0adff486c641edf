/*
 * Reply to a points addition, bound by Jackson under the field names UserID and Integral. Both
 * values are kept as strings.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestAddInterger implements Serializable {
	@JsonProperty
	private String UserID;
	@JsonProperty
	private String Integral;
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
	
}
