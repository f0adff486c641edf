/*
 * Unchecked exception, so methods can throw it without declaring it; it holds either a user-facing
 * message or a wrapped cause.
 */
package com.zalrezo.pay.base;

/**
 * 请求过程中的异常，message为给用户看的提示
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
