/*
 * Boolean checks on arguments passed to SDK entry points; each returns false instead of throwing,
 * leaving callers to decide how to report bad input.
 */
package com.zalrezo.pay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.ScreenType;

/**
 * 检查游戏方传入SDK接口的参数
 */
public class ParamUtil {

	/**
	 * 屏幕方向为横屏或竖屏，appkey、secretkey、游戏名不为空，有授权回调
	 */
	public static boolean checkAuthParams(Context context, int orientationMode, String appKey,
			String secretKey, String gameName, String param, AuthCallBack listener) {
		// context and param are not checked; any orientation other than the two ScreenType values
		// fails.
		return (orientationMode == ScreenType.SCREEN_LAND || orientationMode == ScreenType.SCREEN_PORT)
				&& !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)
				&& !TextUtils.isEmpty(gameName) && listener != null;
	}

	public static boolean checkLoginParams(Activity activity, LoginCallBack loginListener,
			RegisterCallBack registerListener) {
		// Only null checks; nothing about the activity's state is examined.
		return activity != null && loginListener != null && registerListener != null;
	}

	/**
	 * 订单金额大于0；自定义价格时要有商品说明，否则要有游戏币名称与大于0的兑换比例
	 */
	public static boolean checkPayParams(Activity activity, PayOrder payOrder, PaySetting paySetting,
			PayCallBack listener) {
		// Example: an amount of 0 or less fails here, before the price mode is looked at.
		if (activity == null || payOrder == null || paySetting == null || listener == null
				|| payOrder.getAmount() <= 0) {
			return false;
		}
		// With a custom price only the text is required; currency name and proportion are then
		// ignored.
		if (paySetting.isCustomPrice()) {
			return !TextUtils.isEmpty(paySetting.getCustomText());
		}
		// Example: currency name set with proportion 0 fails; any positive proportion with a name
		// passes.
		return !TextUtils.isEmpty(paySetting.getCurrencyname()) && paySetting.getProportion() > 0;
	}
}
