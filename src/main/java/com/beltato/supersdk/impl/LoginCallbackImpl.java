/*
 * Wraps the game's login callback for LoginManager.Login: cancel and failure pass straight
 * through, and success is handled per channel. For "beltato" it also starts online-time tracking
 * by saving a start time, clearing the end-time and status keys, and registering
 * UserOnlineActiveReceiver for the system time tick.
 */
package com.beltato.supersdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalrezo.pay.util.KPAppSetting;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.core.ServiceManager;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;

final class LoginCallbackImpl implements KPLoginCallBack {
	private KPLoginCallBack callback;
	private Activity activity;

	LoginCallbackImpl(LoginManager loginManager, KPLoginCallBack callback,
			Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onLoginCanceled() {

		callback.onLoginCanceled();
	}

	@Override
	public final void onLoginFailed() {

		callback.onLoginFailed();
	}

	@Override
	public final void onLoginSuccess(UserInfo userInfo) {
		// Only the "beltato" channel stores openid and token in KPSuperConstants and tells the game
		// of success. Other channels only report user id and token to ServiceManager.
		if (KPSuperSDK.getDeepChannel().equals("beltato")) {
			KPSuperConstants.USER_OPENID = userInfo.getOpenid();
			KPSuperConstants.USER_TOKEN = userInfo.getToken();
			callback.onLoginSuccess(userInfo);

			// The tracking setup runs only when getUserOnlineActiveReceiver returns null. When a
			// receiver is already present, a later login keeps the stored start time and registers
			// nothing.
			if (null == UserOnlineActiveReceiver.getUserOnlineActiveReceiver()) {
				KPAppSetting.getInstance(activity).saveLongKey(
						"status_time_star", System.currentTimeMillis());
				KPAppSetting.getInstance(activity).removeKey("status_time_end");
				KPAppSetting.getInstance(activity).removeKey("analys_status");

				UserOnlineActiveReceiver receiver = UserOnlineActiveReceiver
						.getInstance();
				// Registered on the application context, so it is not tied to this activity's
				// lifetime; ACTION_TIME_TICK is broadcast once a minute.
				activity.getApplicationContext().registerReceiver(receiver,
						new IntentFilter(Intent.ACTION_TIME_TICK));
			}

		} else {

			// The game's callback is not called on this path.
			ServiceManager.getInstance().reportData(activity,
					userInfo.getUserid(), userInfo.getToken());

		}
	}
}
