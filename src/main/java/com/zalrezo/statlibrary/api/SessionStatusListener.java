/*
 * Tracks foreground and background times in StatSettings through an analys_status flag and start
 * and end timestamps, and every put commits at once. A transition from the opposite state, or a
 * pause with no flag stored (the default is true), resets the start time, so the start marks when
 * the current phase began. The end time is stamped on every call.
 */
package com.zalrezo.statlibrary.api;

import android.content.Context;

import com.zalrezo.statlibrary.callback.LifecycleCallback;

final class SessionStatusListener implements LifecycleCallback {
	private final Context context;

	SessionStatusListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onResume() {
		// Only a resume after a pause restarts the clock: a pause, then a resume at time 1000,
		// stores start 1000 and end 1000.
		if (!StatSettings.getInstance(context).getBoolean("analys_status",
				true)) {
			StatSettings.getInstance(context).putLong("status_time_star",
					System.currentTimeMillis());
		}
		StatSettings.getInstance(context).putBoolean("analys_status", true);
		StatSettings.getInstance(context).putLong("status_time_end",
				System.currentTimeMillis());
	}

	@Override
	public final void onPause() {
		// A repeated pause keeps the earlier start time and only moves the end time.
		if (StatSettings.getInstance(context).getBoolean("analys_status", true)) {
			StatSettings.getInstance(context).putLong("status_time_star",
					System.currentTimeMillis());
		}
		StatSettings.getInstance(context).putBoolean("analys_status", false);
		StatSettings.getInstance(context).putLong("status_time_end",
				System.currentTimeMillis());
	}
}
