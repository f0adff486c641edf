/*
 * Callback that reports whether a password check passed, with a failure message.
 */
package com.zalrezo.pay.callback;

public interface UCPasswordCheckCallBack {
	void onCheckSuccess();

	void onCheckFailed(String failMsg);
}
