/*
 * Outcome given to ILogin.Login and LoginDefault: success carries the UserInfo; failure and cancel
 * carry nothing.
 */
package com.beltato.supersdk.callback;

import com.beltato.supersdk.model.UserInfo;

public interface KPLoginCallBack {

	public void onLoginSuccess(UserInfo userInfo);

	public void onLoginFailed();

	public void onLoginCanceled();
}
