/*
 * Callback that reports the result of a request for account binding status.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

public interface RequestBindingInfoCallBack {
	void onRequestSuccess(UCAccountBindingStatusResult result);

	void onRequetFailed();
}
