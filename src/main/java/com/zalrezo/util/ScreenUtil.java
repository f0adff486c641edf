/*
 * Returns the display width in pixels, which follows the current orientation.
 */
package com.zalrezo.util;

import android.content.Context;

public class ScreenUtil {

	/**
	 * 当前屏幕宽度(px)
	 */
	public static int getCurrentScreenWidth1(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
