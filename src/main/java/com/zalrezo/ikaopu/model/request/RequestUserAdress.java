/*
 * Wraps one delivery address under the JSON key UserAddress. Because the field name matches its
 * type, UserAddress in an expression inside this class means the field.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.UserAddress;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 收货地址管理
 *
 */
public class RequestUserAdress implements Serializable {

	@JsonProperty
	private UserAddress UserAddress;//UserAddress 收货地址__普通返回一条
	
	
	public UserAddress getUserAddress() {
		return UserAddress;
	}

	public void setUserAddress(UserAddress userAddress) {
		UserAddress = userAddress;
	}

}
