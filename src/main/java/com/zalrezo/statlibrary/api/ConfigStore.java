/*
 * A single process-wide string store over the private preferences file KPAppConfig, created lazily
 * under a class lock. Reads return an empty string for missing keys, and each write commits at
 * once.
 */
package com.zalrezo.statlibrary.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 针对应用程序的持久配置管理类
 */
public class ConfigStore {

	private static ConfigStore instance = null;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * Built from the application context, so the singleton never holds an Activity.
	 */
	private ConfigStore(Context applicationContext) {
		preferences = applicationContext.getSharedPreferences("KPAppConfig",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static ConfigStore getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigStore.class) {
				if (instance == null) {
					instance = new ConfigStore(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public final String getString(String key) {
		if (TextUtils.isEmpty(preferences.getString(key, ""))) {

		}
		return preferences.getString(key, "");
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}
}
