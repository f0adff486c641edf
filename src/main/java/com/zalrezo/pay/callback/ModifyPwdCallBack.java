/*
 * Listener for a password change result; the failure method is spelled Failuer, and implementers
 * must match that spelling.
 */
package com.zalrezo.pay.callback;

/**
 * 修改密码结果回调
 */
public interface ModifyPwdCallBack {
	void Success();

	void Failuer();
}
