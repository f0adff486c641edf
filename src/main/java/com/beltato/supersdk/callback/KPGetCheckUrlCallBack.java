/*
 * Outcome of a check-url request: the url on success, nothing on failure.
 */
package com.beltato.supersdk.callback;

public interface KPGetCheckUrlCallBack {

	public void onGetCheckUrlSuccess(String url);

	public void onGetCheckUrlFailed();
}
