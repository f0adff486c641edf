/*
 * Adapts the SDK's ILogin calls to DKPSDK. Activities, contexts and callbacks pass through
 * unchanged and results come straight back. The one added step is choosing an activity for logout.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.core.SDKManager;
import com.beltato.supersdk.face.ILogin;

/**
 * Login component that hands every request straight to the DKPSDK singleton.
 */
public class DKPLogin implements ILogin {

	@Override
	public void Login(Activity activity, KPLoginCallBack callBack) {
		DKPSDK.getInstance().login(activity, callBack);
	}

	@Override
	public void LoginDefault(Activity activity, KPLoginCallBack callBack) {
		DKPSDK.getInstance().loginDefault(activity, callBack);
	}

	@Override
	public boolean isLogged(Context context) {
		return DKPSDK.getInstance().isLogged(context);
	}

	@Override
	public boolean isLogin() {
		return DKPSDK.getInstance().isLogin();
	}

	@Override
	public void logoutAccount() {
		// ILogin passes no activity; the one given to KPSuperSDK.auth is used.
		DKPSDK.getInstance().logoutAccount(SDKManager.getInstance().getCurrentActivity());
	}

	/**
	 * The callback ends up in KPSuperCallBackManager. DeepCallBackManager's pay SDK listener reads
	 * it there on each logout or switch, so a later registration replaces the earlier one.
	 */
	@Override
	public void registerLogoutCallBack(KPLogoutCallBack callBack) {
		DKPSDK.getInstance().registerLogoutCallBack(callBack);
	}

}
