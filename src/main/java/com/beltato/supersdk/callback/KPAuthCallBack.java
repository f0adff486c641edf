/*
 * Outcome of IAuth.auth: one call for success, one for failure, neither with data.
 */
package com.beltato.supersdk.callback;

public interface KPAuthCallBack {

	public void onAuthSuccess();

	public void onAuthFailed();
}
