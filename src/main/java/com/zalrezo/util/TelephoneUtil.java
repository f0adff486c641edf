/*
 * Reads the device ID from TelephonyManager, returning null when it cannot.
 */
package com.zalrezo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {

	/**
	 * 设备IMEI,取不到时为null
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}
}
