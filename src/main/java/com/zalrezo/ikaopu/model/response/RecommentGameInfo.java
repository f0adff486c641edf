/*
 * Describes one recommended game with its ids, name, title, download path, package name, icon and
 * size, all strings bound to JSON under their capitalized field names. Accessor names do not all
 * match the fields, so check which field a getter touches before renaming either.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecommentGameInfo implements Serializable {
	/**
	 * Shared by getAdShowID/setAdShowID and getADShowID/setADShowID, so both pairs see the same
	 * value.
	 */
	@JsonProperty
	private String AdShowID;
	
	//游戏id
	@JsonProperty
	private String KPGameID;
	
	//游戏名称
	@JsonProperty
	private String GameName;
	
	//标题
	@JsonProperty
	private String Title;
	
	/**
	 * GameDownPath has no accessor of its own name; getGameurl and setGameurl read and write it,
	 * so code using the Gameurl name from MyGameInfo reaches this field.
	 */
	@JsonProperty
	private String GameDownPath;
	
	@JsonProperty
	private String PackageName;
	
	//游戏logo
	@JsonProperty
	private String ICONUrl;
	
	@JsonProperty
	private String Size;

	public String getAdShowID() {
		return AdShowID;
	}

	public void setAdShowID(String adShowID) {
		AdShowID = adShowID;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getADShowID() {
		return AdShowID;
	}

	public void setADShowID(String aDShowID) {
		AdShowID = aDShowID;
	}

	public String getGameurl() {
		return GameDownPath;
	}

	public void setGameurl(String gameurl) {
		GameDownPath = gameurl;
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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getICONUrl() {
		return ICONUrl;
	}

	public void setICONUrl(String iCONUrl) {
		ICONUrl = iCONUrl;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

}
