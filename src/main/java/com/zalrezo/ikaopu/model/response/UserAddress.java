/*
 * Holds a user's delivery contact as QQ, UserID, GoodsUserName, Phone and Address, all strings
 * bound to JSON under their capitalized field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserAddress implements Serializable {
	@JsonProperty
	private String QQ;
	
	@JsonProperty
	private String UserID;
	
	@JsonProperty
	private String GoodsUserName;
	
	/**
	 * Phone is a string, so leading zeros or a plus sign are kept as received; nothing here checks
	 * its format.
	 */
	@JsonProperty
	private String Phone;
	
	@JsonProperty
	private String Address;

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getGoodsUserName() {
		return GoodsUserName;
	}

	public void setGoodsUserName(String goodsUserName) {
		GoodsUserName = goodsUserName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
