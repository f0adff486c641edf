/*
 * Generic listener in which both outcomes pass an untyped Object that the receiver has to cast.
 */
package com.zalrezo.pay.callback;

/**
 * 请求结果回调
 */
public interface RequestCallBack {
	void onSuccess(Object result);

	void onfailure(Object result);
}
