/*
 * Static getters for device, display and network details sent with requests; several return ""
 * rather than null when a service or value is missing, while the IMEI is passed through from
 * com.zalrezo.util.TelephoneUtil.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息，随请求上报
 */
public class TelephoneUtil {

	/**
	 * 设备IMEI，取不到时为null
	 */
	public static String getIMEI(Context context) {
		return com.zalrezo.util.TelephoneUtil.getIMEI(context);
	}

	public static String getDeviceBrandName() {
		return Build.BRAND;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 分辨率，如"1080*1920"
	 */
	public static String getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width first, then height, in the current orientation, so rotating the device swaps the
		// two numbers.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getAndroidSDKVersion() {
		// Integer API level, unlike the release string from getSystemVersion.
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 当前联网类型（ConnectivityManager的类型值），未联网时为""
	 */
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The number is the ConnectivityManager type constant as text, e.g. "1" for TYPE_WIFI and
		// "0" for TYPE_MOBILE.
		return info == null ? "" : String.valueOf(info.getType());
	}

	/**
	 * WiFi的MAC地址，取不到时为""
	 */
	public static String getLocalMacAddress(Context context) {
		try {
			// Application context for WIFI_SERVICE; any exception, including a missing permission,
			// yields "".
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 网络运营商名称
	 */
	public static String getNetworkOperators(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only a missing TelephonyManager gives ""; otherwise the operator name is returned as the
		// system reports it.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}
}
