/*
 * Plain holder for the logged-in user's identity fields, token and sign, with getters and setters
 * and no checks. It does not implement Serializable.
 */
package com.zalrezo.pay.model;

/**
 * 登录成功后交给游戏方的用户信息，sign为MD5(appid+channelKey+devicetype+imei+openid+r+tag+tagid+token+oauthkeys[r])
 */
public class UserInfo {
	/**
	 * appid, channelKey, devicetype, imei, openid, tag, tagid and token are the signed strings.
	 * userid, username, description, iconurl and version are not part of the sign formula.
	 */
	private String appid;
	private String channelKey;
	private String description;
	private String devicetype;
	private String iconurl;
	private String imei;
	private String openid;
	/**
	 * r is both a signed value and the index into oauthkeys; with r = 2, the key appended last is
	 * oauthkeys[2].
	 */
	private int r;
	/**
	 * sign is stored as given, and nothing here recomputes or checks it, so a setter that changes
	 * a signed field leaves sign unchanged.
	 */
	private String sign;
	private String tag;
	private String tagid;
	private String token;
	private String userid;
	private String username;
	private String version;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDevicetype() {
		return devicetype;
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

	public String getImei() {
		return imei;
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

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTagid() {
		return tagid;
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
