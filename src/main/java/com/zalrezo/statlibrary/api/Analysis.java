/*
 * Static entry points for the statistics code: initStatSDK hands setup to the StatSettings
 * singleton, and onEvent runs a NetCheckTask for the named action with a SessionStatusListener for
 * this context.
 */
package com.zalrezo.statlibrary.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.statlibrary.model.GameInfo;
import com.zalrezo.statlibrary.net.NetUtils;
import com.zalrezo.statlibrary.task.NetCheckTask;

public class Analysis {

	/** 初始化统计：保存设备与应用信息并上报启动事件 */
	public static void initStatSDK(GameInfo gameInfo, String appVersion,
			Context context) {
		StatSettings.getInstance(context)
				.startStat(gameInfo, appVersion, context);
	}

	@SuppressLint("NewApi")
	public static void onEvent(Context context, String action) {
		NetCheckTask netCheckTask = new NetCheckTask(context, action,
				new SessionStatusListener(context));
		// Here the task runs on the shared thread pool rather than the serial executor that
		// execute() uses, so several events can run in parallel.
		if (NetUtils.isHoneycombMr1OrLater()) {
			netCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			netCheckTask.execute();
		}
	}
}
