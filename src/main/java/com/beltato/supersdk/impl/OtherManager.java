/*
 * Holds the IOther component created by loadOtherService and forwards game id, session id, user id
 * and release to it. Before loading, the getters return null and release does nothing. release
 * records a kpsuper_release flag in the IniFile first.
 */
package com.beltato.supersdk.impl;

import com.beltato.supersdk.core.ComponentFactory;
import com.beltato.supersdk.face.IOther;
import com.beltato.supersdk.ini.IniFile;

public final class OtherManager {

	private static OtherManager instance;

	private IOther otherService;

	public static OtherManager getInstance() {
		if (instance == null) {
			instance = new OtherManager();
		}
		return instance;
	}

	public final void loadOtherService() {
		// 6 = KPSuperConstants.TYPE_OTHER
		otherService = (IOther) ComponentFactory.getInstance().createComponent(
				6);
	}

	public final String getGameId() {
		if (otherService == null) {
			return null;
		}

		return otherService.getGameId();
	}

	/**
	 * 获取SessionId
	 * 
	 * @return SessionId
	 */
	public final String getSessionId() {
		if (otherService == null) {
			return null;
		}
		return otherService.getSessionId();
	}

	/**
	 * 获取用户ID
	 */
	public final String getUserId() {
		if (otherService == null) {
			return null;
		}
		return otherService.getUserId();
	}

	public final void release() {
		if (otherService != null) {

			IniFile ini = new IniFile();
			ini.put("kpsuper_check_code", "kpsuper_release", "1");
			ini.save();

			// otherService is not cleared, so later getter calls still go to the released
			// component.
			otherService.release();
		}
	}
}
