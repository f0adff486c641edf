/*
 * Holds the title and image URL of one prize the user won; both come from JSON keys that match the
 * capitalised field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我的中奖信息
 */
public class MyWinInfo implements Serializable {
	@JsonProperty
	private String Title;
	@JsonProperty
	private String ImgUrl;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
