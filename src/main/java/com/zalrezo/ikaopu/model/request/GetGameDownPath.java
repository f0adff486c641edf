/*
 * Request for a game download address, with five string fields. For signing, their names are
 * lowercased, so KPGameID and ADShowID appear as kpgameid and adshowid. Unset fields are sent and
 * signed as the text null.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取游戏下载地址实体类
 */
public class GetGameDownPath extends BaseRequestInfo{
	private String  OperType;
	private String UserID;
	private String KPGameID;
	 
	private String ADShowID;
	private String Location;

	public String getOperType() {
		return OperType;
	}

	public void setOperType(String operType) {
		OperType = operType;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getKPGameID() {
		return KPGameID;
	}

	public void setKPGameID(String KPGameID) {
		this.KPGameID = KPGameID;
	}

	public String getADShowID() {
		return ADShowID;
	}

	public void setADShowID(String ADShowID) {
		this.ADShowID = ADShowID;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	
}
