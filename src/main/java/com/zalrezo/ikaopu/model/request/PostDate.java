/*
 * Post request body built on BasePostRequestInfo, holding a Data string and an imgdata string with
 * plain getters and setters.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 晒单提交请求
 */
public class PostDate extends BasePostRequestInfo {
	private String Data;
	private String imgdata;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public String getImgdata() {
		return imgdata;
	}

	public void setImgdata(String imgdata) {
		this.imgdata = imgdata;
	}
}
