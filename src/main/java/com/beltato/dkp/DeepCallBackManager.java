package com.beltato.dkp;

import com.zalrezo.pay.callback.LogoutCallBack;

/**
 * Holds the logout callback registered with the pay SDK. It hands each call on to the game's
 * callback stored in KPSuperCallBackManager at the time of the call.
 */
public class DeepCallBackManager {

	private static DeepCallBackManager instance;

	private LogoutCallBack logoutCallBack = new LogoutCallBack() {

		@Override
		public void onLogout() {
			KPSuperCallBackManager.getIncetance().getKPLogoutCallBack().onLogout();
		}

		@Override
		public void onSwitch() {
			KPSuperCallBackManager.getIncetance().getKPLogoutCallBack().onSwitch();
		}
	};

	public static DeepCallBackManager getIncetance() {
		if (null == instance) {
			instance = new DeepCallBackManager();
		}
		return instance;
	}

	public LogoutCallBack getLogoutCallBack() {
		return logoutCallBack;
	}

}
