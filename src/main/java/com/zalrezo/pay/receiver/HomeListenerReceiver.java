/*
 * Listens for the close-system-dialogs broadcast. When its reason is the Home key or the
 * recent-apps key, it removes all floating views from FloatWindowManager2 and sets
 * PayConstants.ISACTIVE to false. One lazily created instance is shared through getInstance. When
 * BeltatoMainPay.getAuthStatus() is false, or an instance exists and Utils.isRunning reports the
 * package not running, the receiver unregisters from the application context and drops the
 * instance.
 */
package com.zalrezo.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.util.Utils;

public class HomeListenerReceiver extends BroadcastReceiver {
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";// home key
	String SYSTEM_HOME_KEY_LONG = "recentapps";// long home key

	private static HomeListenerReceiver homeListenerReceiver = null;
	
	private HomeListenerReceiver(){
		
	}
	
	public static HomeListenerReceiver getInstance(){
		if(homeListenerReceiver==null){
			homeListenerReceiver = new HomeListenerReceiver();
		}
		return homeListenerReceiver;
	}
	
	public static HomeListenerReceiver getHomeListenerReceiver(){
		return homeListenerReceiver;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no stored instance the running check is skipped, so only the auth status decides
		// which branch runs.
		if((homeListenerReceiver==null||Utils.isRunning(context,context.getPackageName()))&&BeltatoMainPay.getAuthStatus()){
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//Home键按下
				String kp = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(kp, SYSTEM_HOME_KEY)) {
					FloatWindowManager2.getInstance().removeAllViews();
					PayConstants.ISACTIVE = false;
				} else if (TextUtils.equals(kp, SYSTEM_HOME_KEY_LONG)) {
					FloatWindowManager2.getInstance().removeAllViews();
					PayConstants.ISACTIVE = false;
				}
			}
		}else{
			context.getApplicationContext().unregisterReceiver(homeListenerReceiver);
			homeListenerReceiver = null;
		}
		
	}
}
