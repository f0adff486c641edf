/*
 * Wraps the one game start key from a reply, stored under the JSON key StartKey and handed out
 * unchanged by its getter.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 游戏key
 *
 */
public class RequestGameKey implements Serializable {
	
	@JsonProperty
	private String StartKey;//String 游戏key
	
	/**
	 * 获取key
	 */
	public String getStartKey() {
		return StartKey;
	}
	public void setStartKey(String startKey) {
		StartKey = startKey;
	}
	
	
}
