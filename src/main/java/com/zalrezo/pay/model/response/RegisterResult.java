/*
 * Holds a registration outcome: an int result code, a description, the user name and id, and a
 * string code, each filled by its own setter.
 */
package com.zalrezo.pay.model.response;

/**
 * 注册结果，由服务端返回的解密数据逐项填入
 */
public class RegisterResult {
	/**
	 * An int that stays 0 until setResultcode is called.
	 */
	private int resultcode;
	private String description;
	private String username;
	private String userid;
	/**
	 * A string kept separate from the int resultcode; nothing here links the two.
	 */
	private String code;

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
