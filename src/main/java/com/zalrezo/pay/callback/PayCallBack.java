/*
 * Listener for a payment result with three outcomes, success, failure or cancel, none of which
 * carries data.
 */
package com.zalrezo.pay.callback;

/**
 * 支付回调
 */
public interface PayCallBack {
	void onPaySuccess();

	void onPayFailed();

	void onPayCancel();
}
