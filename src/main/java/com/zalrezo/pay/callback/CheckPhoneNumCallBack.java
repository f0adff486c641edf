/*
 * Listener for the verification code check result, passing no data either way.
 */
package com.zalrezo.pay.callback;

/**
 * 手机验证码校验结果回调
 */
public interface CheckPhoneNumCallBack {
	void checkSuccess();

	void checkFailure();
}
