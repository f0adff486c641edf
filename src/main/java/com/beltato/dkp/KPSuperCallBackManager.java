/*
 * Lazily created singleton holding one game logout callback. Setting a callback replaces the
 * previous one, and the getter returns null until one is set.
 */
package com.beltato.dkp;

import com.beltato.supersdk.callback.KPLogoutCallBack;

/**
 * Holds the game's logout callback that DKPSDK.registerLogoutCallBack stores.
 */
public class KPSuperCallBackManager {

	private static KPSuperCallBackManager instance;

	private KPLogoutCallBack kpLogoutCallBack;

	public static KPSuperCallBackManager getIncetance() {
		if (null == instance) {
			instance = new KPSuperCallBackManager();
		}
		return instance;
	}

	/**
	 * DeepCallBackManager calls onLogout and onSwitch on this result directly, so a callback must
	 * be set before the pay SDK reports a logout.
	 */
	public KPLogoutCallBack getKPLogoutCallBack() {
		return kpLogoutCallBack;
	}

	public void setKPLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
		this.kpLogoutCallBack = kpLogoutCallBack;
	}

}
