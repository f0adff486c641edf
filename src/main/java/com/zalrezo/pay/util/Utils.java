/*
 * Static helpers for display and request building: amount formatting, URL encoding of parameter
 * values, an SDK version check and process checks. isAppOnForeground and isRunning share one scan
 * of ActivityManager's running processes, which differs only in whether foreground importance is
 * also required.
 */
package com.zalrezo.pay.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;
import java.util.List;

public class Utils {

	/**
	 * 金额的显示：整数不带小数，如6.0为"6"，6.5为"6.5"
	 */
	public static String double2int(double value) {
		// The value is a whole number only if casting to long loses nothing: 6.0 becomes 6 and
		// prints "6", while 6.5 fails the test and prints "6.5".
		if (value == (long) value) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	/**
	 * 参数值按UTF-8做URL编码，签名之后再编码，以便放入请求地址；null为""
	 */
	public static String getUTF8XMLString(String value) throws Exception {
		// URLEncoder encodes spaces as '+', and a null value becomes an empty parameter instead of
		// throwing.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * 应用是否在前台
	 */
	public static boolean isAppOnForeground(Context context) {
		return isProcessRunning(context, context.getPackageName(), true);
	}

	/**
	 * 该包名的进程是否在运行
	 */
	public static boolean isRunning(Context context, String packageName) {
		return isProcessRunning(context, packageName, false);
	}

	private static boolean isProcessRunning(Context context, String packageName, boolean foreground) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which counts as not running.
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo process : processes) {
			// A match needs the exact process name, so a separate process named package:suffix
			// does not count. With foreground false the importance test is skipped.
			if (process.processName.equals(packageName)
					&& (!foreground || process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
				return true;
			}
		}
		return false;
	}
}
