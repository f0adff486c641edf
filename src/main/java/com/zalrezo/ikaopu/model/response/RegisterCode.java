/*
 * Wraps one registration code string, bound to JSON as RegisterCode; the field shares the class's
 * name, which Java allows.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RegisterCode implements Serializable{
	@JsonProperty
	private String RegisterCode;

	public String getRegisterCode() {
		return RegisterCode;
	}

	public void setRegisterCode(String registerCode) {
		RegisterCode = registerCode;
	}

}
