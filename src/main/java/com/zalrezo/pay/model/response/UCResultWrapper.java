/*
 * Outer envelope of user-centre responses bound by Jackson through @JsonProperty on capitalised
 * fields; only Data has a setter, so callers can swap the payload.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户中心接口返回的外层实体
 */
public class UCResultWrapper<T> {
	@JsonProperty
	private Boolean Success;
	@JsonProperty
	private Integer ErrorCode;
	@JsonProperty
	private String ErrorMessage;
	@JsonProperty
	private T Data;

	public Boolean getSuccess() {
		return Success;
	}

	public Integer getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public T getData() {
		return Data;
	}

	public void setData(T data) {
		Data = data;
	}
}
