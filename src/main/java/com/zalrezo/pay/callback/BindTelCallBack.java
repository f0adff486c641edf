/*
 * Listener for a phone binding result, with no data passed on success or on failure.
 */
package com.zalrezo.pay.callback;

/**
 * 绑定手机结果回调
 */
public interface BindTelCallBack {
	void Success();

	void Failure();
}
