/*
 * Short toasts shown at the default position or centred on screen.
 */
package com.zalrezo.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil {

	/**
	 * Unlike the main-thread version in the pay util package, these calls show the toast directly,
	 * so they must be made on a thread with a looper.
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 屏幕中间显示
	 */
	public static void showMidToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
