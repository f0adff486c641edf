/*
 * Lazy singleton, so one receiver instance serves every registration and the null check in
 * getUserOnlineActiveReceiver can tell whether one exists.
 */
package com.beltato.supersdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrezo.pay.util.KPAppSetting;
import com.beltato.supersdk.async.ResultTask;

/**
 * 用户在线活跃上报：登录成功后注册在 ACTION_TIME_TICK 上，每分钟记下在线截止时间
 * (status_time_end)，并向在线活跃地址（NetAddressUriSetting "60"）上报一次
 */
public class UserOnlineActiveReceiver extends BroadcastReceiver {

	private static UserOnlineActiveReceiver userOnlineActiveReceiver = null;

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private UserOnlineActiveReceiver() {

	}

	public static UserOnlineActiveReceiver getInstance() {
		if (userOnlineActiveReceiver == null) {
			userOnlineActiveReceiver = new UserOnlineActiveReceiver();
		}
		return userOnlineActiveReceiver;
	}

	/**
	 * Null until getInstance runs, so the login paths register the receiver only once.
	 */
	public static UserOnlineActiveReceiver getUserOnlineActiveReceiver() {
		return userOnlineActiveReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, so registering it for more intents has no effect.
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			// Wall-clock milliseconds since the epoch, overwritten on every tick. The stored value
			// is therefore the last tick seen while the receiver was registered.
			KPAppSetting.getInstance(context).saveLongKey("status_time_end", System.currentTimeMillis());
			// 上报结果不需要回调
			new ResultTask(null, context).execute(new Void[0]);
		}
	}
}
