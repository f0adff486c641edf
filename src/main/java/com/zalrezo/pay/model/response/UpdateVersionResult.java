/*
 * Plain holder for the version-check payload; pver is a String, so any comparison with the local
 * version is left to the caller.
 */
package com.zalrezo.pay.model.response;

/**
 * 版本检查结果：pver为服务端版本号，purl为安装包地址
 */
public class UpdateVersionResult {
	private String pver;
	private String purl;

	public String getPver() {
		return pver;
	}

	public void setPver(String pver) {
		this.pver = pver;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
