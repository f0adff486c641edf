/*
 * Shows a short toast from any thread by posting the call to the main looper, so request tasks
 * running in the background can report messages too.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示工具。请求任务在后台线程中也会提示，所以统一交给主线程显示
 */
public class ToastUtil {

	public static void showToast(final String msg, final Context context) {
		// Posting returns at once; the toast appears later on the main thread, and the runnable
		// keeps the context and message until it runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
