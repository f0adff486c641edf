/*
 * Holds the login component and forwards login, status and logout calls to it. loadLoginService
 * must run first: until it sets loginService, Login, LoginDefault, logoutAccount and
 * registerLogoutCallBack do nothing, and both status checks return false. Before delegating, each
 * of these methods writes "1" under its own name in the kpsuper_check_code section of a new
 * IniFile and saves it. The two login methods keep the game's callback in CallBackManager and give
 * the service a wrapper that handles success by channel.
 */
package com.beltato.supersdk.impl;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.ComponentFactory;
import com.beltato.supersdk.face.ILogin;
import com.beltato.supersdk.ini.IniFile;

public final class LoginManager {
	private static LoginManager instance;

	private ILogin loginService;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public final void Login(Activity activity, KPLoginCallBack callback) {
		if (loginService != null) {

			IniFile ini = new IniFile();
			ini.put("kpsuper_check_code", "kpsuper_login", "1");
			ini.save();

			CallBackManager.getInstance()
					.setLoginCallBack(callback);
			// The service reports to this wrapper, not to the game's callback directly, and the
			// wrapper decides whether the game hears of success.
			KPLoginCallBack callbackIml = new LoginCallbackImpl(this, callback,
					activity);
			loginService.Login(activity, callbackIml);
		}
	}

	public final void LoginDefault(Activity activity, KPLoginCallBack callback) {
		if (loginService != null) {

			IniFile ini = new IniFile();
			ini.put("kpsuper_check_code", "kpsuper_login", "1");
			ini.save();

			CallBackManager.getInstance().setLoginCallBack(callback);
			KPLoginCallBack callbackIml = new LoginDefaultCallbackImpl(this,
					callback, activity);
			loginService.LoginDefault(activity, callbackIml);
		}
	}

	/**
	 * Replaces any service loaded before. The cast throws ClassCastException if the component is
	 * not an ILogin; a null result is accepted and leaves the manager inactive.
	 */
	public final void loadLoginService() {
		// 2 = KPSuperConstants.TYPE_LOGIN
		loginService = (ILogin) ComponentFactory.getInstance().createComponent(
				2);
	}

	public final boolean isLogged(Context context) {
		if (loginService == null) {
			return false;
		}

		IniFile ini = new IniFile();
		ini.put("kpsuper_check_code", "kpsuper_isLogin", "1");
		ini.save();

		return loginService.isLogged(context);
	}

	public final boolean isLogin() {
		if (loginService == null) {
			return false;
		}

		IniFile ini = new IniFile();
		ini.put("kpsuper_check_code", "kpsuper_isLogin", "1");
		ini.save();

		return loginService.isLogin();
	}

	public final void logoutAccount() {
		if (loginService != null) {

			IniFile ini = new IniFile();
			ini.put("kpsuper_check_code", "kpsuper_logoutAccount", "1");
			ini.save();

			loginService.logoutAccount();
		}
	}

	/**
	 * 注册注销回调
	 * 
	 * @param callback
	 */
	public final void registerLogoutCallBack(KPLogoutCallBack callback) {
		if (loginService != null) {

			IniFile ini = new IniFile();
			ini.put("kpsuper_check_code", "kpsuper_registerLogoutCallBack", "1");
			ini.save();

			loginService.registerLogoutCallBack(callback);
		}
	}
}
