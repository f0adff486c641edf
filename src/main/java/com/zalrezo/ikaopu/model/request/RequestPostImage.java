/*
 * Holds one image address returned by the server, read from the JSON key ImgUrl and handed back
 * unchanged.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestPostImage implements Serializable {
	@JsonProperty
	private String ImgUrl;//String 返回的图片地址
	
	/**
	 * 返回的图片地址
	 */
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

}
