/*
 * Wraps a single image URL string in a serializable bean; unlike its neighbors it has no
 * @JsonProperty annotation.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

public class Postinfo implements Serializable {

	private String ImgUrl;

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

}
