/*
 * A singleton over the private preferences file StatAPPSetting, holding session flags and times.
 * startStat copies device details, the app version and four required manifest meta-data values
 * into ConfigStore. It then sends an app_star event through Analysis.onEvent and starts a new
 * session: a fresh start time, no end time and a TimeTickReceiver registered for the system's
 * minute ticks.
 */
package com.zalrezo.statlibrary.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.zalrezo.statlibrary.model.GameInfo;
import com.zalrezo.statlibrary.net.NetUtils;
import com.zalrezo.statlibrary.receiver.TimeTickReceiver;

public class StatSettings {

	private static StatSettings instance = null;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Context mContext;

	private StatSettings(Context applicationContext) {
		this.mContext = applicationContext;
		preferences = mContext.getSharedPreferences("StatAPPSetting",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Same lazy creation under a class lock as ConfigStore, using the application context.
	 */
	public static StatSettings getInstance(Context context) {
		if (instance == null) {
			synchronized (StatSettings.class) {
				if (instance == null) {
					instance = new StatSettings(context.getApplicationContext());
				}
				return instance;
			}
		}
		return instance;
	}

	public final long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	/**
	 * context must be an Activity, since it is cast for display metrics. Any failure other than an
	 * unreadable device id jumps to the catch and skips every later step, including the launch
	 * event and the receiver.
	 */
	@SuppressLint("NewApi")
	protected final void startStat(GameInfo gameInfo, String appVersion,
			Context context) {
		try {
			if (!TextUtils.isEmpty(appVersion)) {
				ConfigStore.getInstance(mContext).putString("ProductVersion",
						appVersion);
			}
			ConfigStore.getInstance(mContext).putString("DeviceBrandName",
					Build.MANUFACTURER);
			// The raw Build.MODEL is stored unless it is empty after the replacements, in which
			// case a fixed placeholder text is stored.
			ConfigStore.getInstance(mContext).putString(
					"DeviceName",
					TextUtils.isEmpty(Build.MODEL.replace("　　", "").replace("",
							"")) ? "未知" : Build.MODEL);
			// 获取分辨率
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// Stored as height*width in pixels, for example 1920*1080 on a portrait phone.
			ConfigStore.getInstance(mContext).putString("Resolution",
					dm.heightPixels + "*" + dm.widthPixels);
			// 设定用户操作系统类型
			ConfigStore.getInstance(mContext).putString("OSTypeName", "android");
			// 设定用户操作系统的版本
			ConfigStore.getInstance(mContext).putString("OSTypeVersion",
					Build.VERSION.RELEASE);
			// 获取手机的唯一标示的方式
			// 用户访问标识的key--手机硬件唯一标识字符串
			try {
				ConfigStore.getInstance(mContext).putString("VisitorKey",
						((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getDeviceId());
			} catch (SecurityException e) {
				// Device id is not readable without permission or on Android 10 and later.
			}
			// 获取网络类型
			ConfigStore.getInstance(mContext).putString(
					"MobileNetworkTypeId", NetUtils.getNetworkType2(context));
			// 获取SDK版本
			ConfigStore.getInstance(mContext).putString("ProductSDKVersion",
					Build.VERSION.SDK_INT + "");

			// A missing meta-data bundle or any missing key makes get(...).toString() throw a
			// NullPointerException. The catch below then shows a toast asking for the meta-data to
			// be filled in.
			ApplicationInfo ai = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			String productGameBrandInnerKey = ai.metaData.get("BELTATO_APPKEY")
					.toString();
			String productChannelInnerKey = ai.metaData
					.get("BELTATO_CHANNELINNER_ID").toString();
			String productAppInnerId = ai.metaData.get("BELTATO_APPID")
					.toString();
			String productAppVersion = ai.metaData.get("BELTATO_APPVERSION")
					.toString();
			ConfigStore.getInstance(mContext).putString("ProductGameBrandInnerKey",
						productGameBrandInnerKey);
			ConfigStore.getInstance(mContext).putString(
					"ProductChannelInnerKey", productChannelInnerKey);
			ConfigStore.getInstance(mContext).putString("ProductAppInnerId",
					productAppInnerId);
			ConfigStore.getInstance(mContext).putString("ProductAppVersion",
					productAppVersion);
			// Game data is stored only when an id is present, and the name is stored alongside it
			// even if empty.
			if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getGameid())) {
				ConfigStore.getInstance(mContext).putString("ProductGameInnerId",
						gameInfo.getGameid());
				ConfigStore.getInstance(mContext).putString("ProductGameInnerName",
						gameInfo.getGamename());
			}
			Analysis.onEvent(context, "app_star");
			// The start time and the removal of the end time are both committed, so the new
			// session has a start but no end.
			putLong("status_time_star", System.currentTimeMillis());
			editor.remove("status_time_end");
			editor.commit();
			// The receiver is registered on the application context and receives ACTION_TIME_TICK,
			// which the system sends each minute.
			TimeTickReceiver timeTickReceiver = TimeTickReceiver.getInstance();
			mContext.registerReceiver(timeTickReceiver, new IntentFilter(
					Intent.ACTION_TIME_TICK));
		} catch (Exception e) {
			Toast.makeText(mContext, "请在manifest中填写对应meta-data",
					Toast.LENGTH_LONG).show();
		}
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * Each put commits at once, so every call is a synchronous write.
	 */
	public final void putLong(String key, long value) {

		editor.putLong(key, value);
		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
}
