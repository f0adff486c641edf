/*
 * Started service that, when a login result exists, asks AccountManager.fetchMessages once, counts
 * messages whose mstatus is 0, stores the count on the login result, broadcasts it, and stops
 * itself; it never binds.
 */
package com.zalrezo.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.util.UserUtil;

/**
 * 登录后取一次用户消息，统计未读（mstatus为0）的条数，存入登录结果并以广播
 * "com.zalrezo.pay.service.msg"（int extra "msg_count_broadcast"）通知悬浮窗与账户中心的红点
 */
public class PushMsgService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// With no login result there is nothing to fetch, so the start ends at once.
		if (UserUtil.getLoginResult() == null) {
			// stopSelf(startId) only stops the service if this is the latest start, so a newer
			// overlapping start keeps it running.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		AccountManager.getInstance().fetchMessages(this, 1, 10000, new AccountCenterView.UserMsgCallback() {
			@Override
			public void onUserMsgLoaded(UserMsgResultWrapper userMsgResultWrapper) {
				int count = 0;
				if (userMsgResultWrapper.getRdata() != null) {
					for (UserMsgResult msg : userMsgResultWrapper.getRdata()) {
						if (msg.getMstatus() == 0) {
							count++;
						}
					}
				}
				// Login is checked again because it may be gone by the time the callback runs;
				// then no count is stored and no broadcast is sent.
				if (UserUtil.getLoginResult() != null) {
					UserUtil.getLoginResult().setMsgCount(count);
					Intent msgIntent = new Intent("com.zalrezo.pay.service.msg");
					msgIntent.putExtra("msg_count_broadcast", count);
					sendBroadcast(msgIntent);
				}
				stopSelf(startId);
			}

			@Override
			public void onGetFailed() {
				// On failure no count is stored or broadcast, so the login result keeps whatever
				// count it had.
				stopSelf(startId);
			}
		});
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service for
		// this start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
