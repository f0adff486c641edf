/*
 * Holds one advert, with its id, image, name, target URL, position and pid all as strings set
 * through plain setters.
 */
package com.zalrezo.pay.model.response;

/**
 * 广告项
 */
public class AdvertResult {
	private String adid;
	private String adimg;
	private String adname;
	/**
	 * adurl is stored exactly as given, with no URL check.
	 */
	private String adurl;
	private String position;
	private String pid;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getAdimg() {
		return adimg;
	}

	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}

	public void setAdname(String adname) {
		this.adname = adname;
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
