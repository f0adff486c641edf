// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), which no registry serves:
// the calls are accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
