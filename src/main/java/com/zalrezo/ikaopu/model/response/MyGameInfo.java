/*
 * Holds one game entry for a user as a serializable bean whose twelve string fields are all bound
 * to JSON through @JsonProperty with no name given, so each key keeps the field's exact
 * capitalized name, such as KPGameID or ICONUrl. Every accessor only reads or writes one field
 * with no checks, so any field left out of the input stays null.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyGameInfo implements Serializable{

	/**
	 * Reached through two accessor pairs, getAdShowID/setAdShowID and getADShowID/setADShowID, so
	 * a write through either pair is seen by both getters.
	 */
	@JsonProperty
	private String AdShowID;
	
	@JsonProperty
	private String SDKGameID;
	
	@JsonProperty
	private String KPGameID;
	
	//游戏名称
	@JsonProperty
	private String GameName;
	
	//账号
	@JsonProperty
	private String UserName;
	
	@JsonProperty
	private String Gameurl;
	
	@JsonProperty
	private String ServerName;
	
	@JsonProperty
	private String Area;
	
	@JsonProperty
	private String PackageName;
	
	/**
	 * Version is a string, so any comparison between versions is textual unless the caller parses
	 * it first.
	 */
	@JsonProperty
	private String Version;
	
	/**
	 * Size is kept as text exactly as received; nothing here parses it as a number.
	 */
	@JsonProperty
	private String Size;
	
	@JsonProperty
	private String ICONUrl;

	public String getGameurl() {
		return Gameurl;
	}

	public String getAdShowID() {
		return AdShowID;
	}

	public void setAdShowID(String adShowID) {
		AdShowID = adShowID;
	}

	public void setGameurl(String gameurl) {
		Gameurl = gameurl;
	}

	public String getADShowID() {
		return AdShowID;
	}

	public void setADShowID(String aDShowID) {
		AdShowID = aDShowID;
	}

	public String getSDKGameID() {
		return SDKGameID;
	}

	public void setSDKGameID(String sDKGameID) {
		SDKGameID = sDKGameID;
	}

	public String getKPGameID() {
		return KPGameID;
	}

	public void setKPGameID(String kPGameID) {
		KPGameID = kPGameID;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		ServerName = serverName;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getICONUrl() {
		return ICONUrl;
	}

	public void setICONUrl(String iCONUrl) {
		ICONUrl = iCONUrl;
	}
}
