/*
 * Messages reach android.util.Log only in debug builds; in release builds each call does nothing.
 */
package com.zalrezo.core.utils.debug;

import com.zalrezo.core.BuildConfig;

/**
 * 调试日志，只在BuildConfig.DEBUG为true时输出到android.util.Log
 */
public class Log {

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}
}
