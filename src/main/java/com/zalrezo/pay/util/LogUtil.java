/*
 * Thin wrapper over android.util.Log with one fixed tag; String.valueOf turns a null message into
 * "null" instead of throwing.
 */
package com.zalrezo.pay.util;

import android.util.Log;

/**
 * SDK日志
 */
public class LogUtil {
	private static final String TAG = "BeltatoPay";

	/**
	 * 调试开关：为true时请求地址等以明文写入日志，否则调用方先加密再写入
	 */
	private static final boolean LOGOUT = false;

	public static boolean isLOGOUT() {
		return LOGOUT;
	}

	public static void out(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
