/*
 * Listener with only a success method, so failures are not reported through it.
 */
package com.zalrezo.pay.callback;

/**
 * 邮件发送成功回调
 */
public interface UCSendEmaillCallBack {
	void Success();
}
