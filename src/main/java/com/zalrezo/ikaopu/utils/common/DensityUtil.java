/*
 * Converts density-independent pixels to device pixels using the display density of the given
 * context.
 */
package com.zalrezo.ikaopu.utils.common;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DensityUtil {

	/**
	 * 将dp值换算为px,四舍五入
	 */
	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
