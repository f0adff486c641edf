/*
 * Holds the user name of one past winner, bound from the JSON key UserName through the annotated
 * private field.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 历史中奖信息
 */
public class HistoryWinInfo implements Serializable {
	@JsonProperty
	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
