/*
 * Holds one login response. Jackson binds the private fields marked @JsonProperty straight from
 * the JSON. The phone-login flag, the email and phone verification flags, password, account and
 * the last-login package string carry no annotation and are filled through their setters. Several
 * user and token strings start as "" and msgCount starts at -1, so fields the response omits keep
 * those defaults. toString prints only a subset of the fields.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginResult {
	
	@JsonProperty
	private int msgCount = -1;
	@JsonProperty
	private int resultcode;
	@JsonProperty
	private String description;
	@JsonProperty
	private String openid;
	@JsonProperty
	private long loginlogid;
	@JsonProperty
	private String img;
	@JsonProperty
	private String email;
	@JsonProperty
	private String tele;
	@JsonProperty
	private String username = "";
	@JsonProperty
	private String userid = "";
	@JsonProperty
	private String accesstoken = "";
	@JsonProperty
	private String refreshtoken = "";
	@JsonProperty
	private String tokendeadline = "";
	@JsonProperty
	private String ucuid;
	@JsonProperty
	private String ucusername = "";
	
	/**
	 * Not annotated, and read back through isTelLogin, which bean tooling names as the property
	 * telLogin.
	 */
	private boolean isTelLogin;
	
	/**
	 * 是否验证邮箱
	 */
	private boolean validEmail;
	/**
	 * 是否验证手机
	 */
	private boolean validTel;
	
	public boolean isValidEmail() {
		return validEmail;
	}

	public void setValidEmail(boolean validEmail) {
		this.validEmail = validEmail;
	}

	public boolean isValidTel() {
		return validTel;
	}

	public void setValidTel(boolean validTel) {
		this.validTel = validTel;
	}

	public String getUcusername() {
		return ucusername;
	}

	public void setUcusername(String ucusername) {
		this.ucusername = ucusername;
	}

	 private String password;
	 private String lastLoginPackageArr;

	 private String account;

	public boolean isTelLogin() {
		return isTelLogin;
	}

	public void setTelLogin(boolean isTelLogin) {
		this.isTelLogin = isTelLogin;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTele() {
		return tele;
	}

	public void setTele(String tele) {
		this.tele = tele;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getLoginlogid() {
		return loginlogid;
	}

	public void setLoginlogid(long loginlogid) {
		this.loginlogid = loginlogid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getRefreshtoken() {
		return refreshtoken;
	}

	public void setRefreshtoken(String refreshtoken) {
		this.refreshtoken = refreshtoken;
	}

	public String getTokendeadline() {
		return tokendeadline;
	}

	public void setTokendeadline(String tokendeadline) {
		this.tokendeadline = tokendeadline;
	}

	public String getUcuid() {
		return ucuid;
	}

	public void setUcuid(String ucuid) {
		this.ucuid = ucuid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLastLoginPackageArr() {
		return lastLoginPackageArr;
	}

	public void setLastLoginPackageArr(String lastLoginPackageArr) {
		this.lastLoginPackageArr = lastLoginPackageArr;
	}

	@Override
	public String toString() {
		// Covers msgCount through ucuid only. userid, ucusername, the three boolean flags,
		// password, account and lastLoginPackageArr are left out, and both tokens appear in full.
		return "LoginResult [msgCount=" + msgCount + ", resultcode="
				+ resultcode + ", description=" + description + ", openid="
				+ openid + ", loginlogid=" + loginlogid + ", img=" + img
				+ ", email=" + email + ", tele=" + tele + ", username="
				+ username + ", accesstoken=" + accesstoken + ", refreshtoken="
				+ refreshtoken + ", tokendeadline=" + tokendeadline
				+ ", ucuid=" + ucuid + "]";
	}

}
