/*
 * Wraps the game's login callback for LoginManager.LoginDefault, with the same handling as
 * LoginCallbackImpl. Cancel and failure pass through. For "beltato", success stores openid and
 * token and starts online-time tracking, while other channels only report the user to
 * ServiceManager.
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

final class LoginDefaultCallbackImpl implements KPLoginCallBack {

	private KPLoginCallBack callback;
	private Activity activity;

	LoginDefaultCallbackImpl(LoginManager loginManager,
			KPLoginCallBack callback, Activity activity) {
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

		// Only "beltato" calls the game's onLoginSuccess; on other channels the game's callback is
		// not called from here.
		if (KPSuperSDK.getDeepChannel().equals("beltato")) {
			KPSuperConstants.USER_OPENID = userInfo.getOpenid();
			KPSuperConstants.USER_TOKEN = userInfo.getToken();
			callback.onLoginSuccess(userInfo);

			// The start time is saved and the end-time and status keys are removed only when no
			// receiver exists yet, so a tracker that is already running is left as it is.
			if (null == UserOnlineActiveReceiver.getUserOnlineActiveReceiver()) {
				KPAppSetting.getInstance(activity).saveLongKey(
						"status_time_star", System.currentTimeMillis());
				KPAppSetting.getInstance(activity).removeKey("status_time_end");
				KPAppSetting.getInstance(activity).removeKey("analys_status");

				UserOnlineActiveReceiver receiver = UserOnlineActiveReceiver
						.getInstance();
				activity.getApplicationContext().registerReceiver(receiver,
						new IntentFilter(Intent.ACTION_TIME_TICK));
			}
		} else {
			ServiceManager.getInstance().reportData(activity,
					userInfo.getUserid(), userInfo.getToken());
		}
	}

}
