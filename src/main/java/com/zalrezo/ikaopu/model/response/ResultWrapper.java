/*
 * Generic envelope for an API reply: a numeric code, a message and a payload of type T. The fields
 * carry no Jackson annotations, so binding goes through the getter and setter names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

/**
 * 接口返回的公共外层实体, data 由 HttpUtil 转换为具体实体
 */
public class ResultWrapper<T> implements Serializable {
	private int code;
	private String msg;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
