/*
 * Holds the account data given to the game on login success, filled in field by field through
 * setters. Only iconurl, openid, token, userid and username can be read back. The other ten fields
 * have setters alone, so code outside this class cannot read them.
 */
package com.beltato.supersdk.model;

/**
 * The logged-in user handed to the game's KPLoginCallBack; the same fields as the pay SDK's
 * UserInfo, which DKPSDK copies one by one.
 */
public class UserInfo {

	/**
	 * Every field starts as null, or 0 for r, until its setter runs, so a getter may return null.
	 */
	private String appid;
	private String channelKey;
	private String description;
	private String devicetype;
	private String iconurl;
	private String imei;
	private String openid;
	/**
	 * r is the only numeric field; all the others are strings.
	 */
	private int r;
	private String sign;
	private String tag;
	private String tagid;
	private String token;
	private String userid;
	private String username;
	private String version;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setR(int r) {
		this.r = r;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
