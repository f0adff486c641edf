package com.beltato.dkp;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.face.IOther;

/**
 * Id getters return null on the beltato deep channel and an empty string on every other channel.
 */
public class DKPOther implements IOther {

	@Override
	public String getGameId() {
		String other = null;
		if (!KPSuperSDK.getDeepChannel().equals("beltato")) {
			other = "";
		}
		return other;
	}

	@Override
	public String getSessionId() {
		String other = null;
		if (!KPSuperSDK.getDeepChannel().equals("beltato")) {
			other = "";
		}
		return other;
	}

	@Override
	public String getUserId() {
		String other = null;
		if (!KPSuperSDK.getDeepChannel().equals("beltato")) {
			other = "";
		}
		return other;
	}

	@Override
	public void release() {
		DKPSDK.getInstance().release();

	}

}
