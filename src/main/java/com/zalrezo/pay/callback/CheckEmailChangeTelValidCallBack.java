/*
 * Listener told whether the email for changing the phone was sent, without any details.
 */
package com.zalrezo.pay.callback;

/**
 * 邮箱验证（更换手机）邮件发送结果回调
 */
public interface CheckEmailChangeTelValidCallBack {
	void Success();

	void Failure();
}
