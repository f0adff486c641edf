/*
 * Describes one item together with a user's UserID, UserName, RegistCode and an OpenTime, with the
 * five numeric fields held as primitive longs and the rest as strings, all bound to JSON under
 * their capitalized names. Because the numbers are primitives, a key missing from the input leaves
 * the field at 0, not null, so 0 cannot be told apart from absent.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SnatchInfoList  implements Serializable
{
	@JsonProperty
	private String UserID;
	
	@JsonProperty
	private String UserName;
	
	@JsonProperty
	private String RegistCode;
	
	@JsonProperty
	private String SnatchID;
	
	@JsonProperty
	private String Title;
	
	@JsonProperty
	private long NeedCount;
	
	@JsonProperty
	private long UseCount;
	
	@JsonProperty
	private long HasCount;
	
	/**
	 * Type and Data are numbers here but strings in SnatchInfo, so values moved between the two
	 * classes need converting; for example Long.parseLong("3") gives 3.
	 */
	@JsonProperty
	private long Type;
	
	@JsonProperty
	private long Data;
	
	/**
	 * OpenTime stays a string; no date parsing happens in this class.
	 */
	@JsonProperty
	private String OpenTime;
	
	@JsonProperty
	private String ImgUrl;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getRegistCode() {
		return RegistCode;
	}

	public void setRegistCode(String registCode) {
		RegistCode = registCode;
	}

	public String getOpenTime() {
		return OpenTime;
	}

	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}

	public String getSnatchID() {
		return SnatchID;
	}

	public void setSnatchID(String snatchID) {
		SnatchID = snatchID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public long getNeedCount() {
		return NeedCount;
	}

	public void setNeedCount(long needCount) {
		NeedCount = needCount;
	}

	public long getUseCount() {
		return UseCount;
	}

	public void setUseCount(long useCount) {
		UseCount = useCount;
	}

	public long getHasCount() {
		return HasCount;
	}

	public void setHasCount(long hasCount) {
		HasCount = hasCount;
	}

	public long getType() {
		return Type;
	}

	public void setType(long type) {
		Type = type;
	}

	public long getData() {
		return Data;
	}

	public void setData(long data) {
		Data = data;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	
}
