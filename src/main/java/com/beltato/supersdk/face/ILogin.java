/*
 * Login component contract, implemented by DKPLogin. logoutAccount takes no activity, and
 * registerLogoutCallBack sets the listener for logout and account switch.
 */
package com.beltato.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;

/**
 * 登录组件（类型 KPSuperConstants.TYPE_LOGIN）
 */
public interface ILogin {

	public void Login(Activity activity, KPLoginCallBack callBack);

	public void LoginDefault(Activity activity, KPLoginCallBack callBack);

	/**
	 * isLogged takes a context and isLogin takes none; DKPLogin forwards both unchanged.
	 */
	public boolean isLogged(Context context);

	public boolean isLogin();

	public void logoutAccount();

	public void registerLogoutCallBack(KPLogoutCallBack callBack);
}
