/*
 * Plain mutable holder that HttpToolkit.dataSwitch returns and CheckUtil.checkCode inspects; every
 * field has a getter and setter, and nothing is validated on set.
 */
package com.zalrezo.pay.model.response;

/**
 * SDK服务端返回的外层实体：code为结果码，data为数据（可能DES加密），sign为签名，r为签名所用key的下标
 */
public class ResultWrapper<T> {
	private Integer code;
	private String msg;
	private T data;
	private String sign;
	/**
	 * Primitive, so when never set it reads 0, whereas code stays null.
	 */
	private int r;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}
}
