/*
 * Process-wide wrapper around one SharedPreferences file: getInstance builds it once from the
 * application context, and every write commits immediately.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的应用设置（机型等基本参数、引导与在线状态），存放在SharedPreferences文件KPAppSetting中
 */
public class KPAppSetting {

	private static KPAppSetting mInstance = null;

	private SharedPreferences mSettings;

	private KPAppSetting(Context context) {
		mSettings = context.getSharedPreferences("KPAppSetting", 0);
	}

	/**
	 * synchronized so two first callers cannot create two instances; the application context keeps
	 * no Activity alive.
	 */
	public static synchronized KPAppSetting getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new KPAppSetting(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Tells a missing key apart from one saved as an empty string, which loadKey alone cannot.
	 */
	public boolean contains(String key) {
		return mSettings.contains(key);
	}

	/**
	 * 没有该key时为""
	 */
	public String loadKey(String key) {
		return mSettings.getString(key, "");
	}

	public void saveKey(String key, String value) {
		// commit() blocks the calling thread until the file is written.
		mSettings.edit().putString(key, value).commit();
	}

	public void removeKey(String key) {
		mSettings.edit().remove(key).commit();
	}

	public boolean loadBooleanKey(String key, boolean defaultValue) {
		return mSettings.getBoolean(key, defaultValue);
	}

	public void saveBooleanKey(String key, boolean value) {
		mSettings.edit().putBoolean(key, value).commit();
	}

	public void saveLongKey(String key, long value) {
		mSettings.edit().putLong(key, value).commit();
	}
}
