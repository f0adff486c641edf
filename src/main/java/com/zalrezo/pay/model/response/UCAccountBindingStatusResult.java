/*
 * Read-only binding status filled by Jackson: @JsonProperty lets the capitalised private fields
 * bind by their exact names, and there are no setters.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 帐号绑定状态：ValidTel/ValidEmail为1表示已验证
 */
public class UCAccountBindingStatusResult {
	@JsonProperty
	private String Tel;
	@JsonProperty
	private String Email;
	/**
	 * Primitive, so a missing key leaves 0.
	 */
	@JsonProperty
	private int ValidTel;
	@JsonProperty
	private int ValidEmail;

	public String getTel() {
		return Tel;
	}

	public String getEmail() {
		return Email;
	}

	public int getValidTel() {
		return ValidTel;
	}

	public int getValidEmail() {
		return ValidEmail;
	}
}
