/*
 * Starts network operations through one lazily built control object per operation; each is created
 * on first use and reused afterwards. Each public method builds its control if needed and then
 * immediately calls that control's request method with the given arguments.
 */
package com.beltato.supersdk.core;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.control.AuthControl;
import com.beltato.supersdk.control.CheckLoginUrlControl;
import com.beltato.supersdk.control.CreateOrderControl;
import com.beltato.supersdk.control.GameRoleControl;
import com.beltato.supersdk.control.LoginControl;
import com.beltato.supersdk.control.NetAddressControl;
import com.beltato.supersdk.model.params.PayParams;

public final class ServiceManager {
	
	private static ServiceManager instance;
	private NetAddressControl initHelper;
	private LoginControl payHelper;
	private GameRoleControl orderHelper;
	private AuthControl sessionHelper;
	private CreateOrderControl paymentHelper;
	private CheckLoginUrlControl logHelper;

	private ServiceManager() {

	}

	public static ServiceManager getInstance() {
		if (instance == null)
			instance = new ServiceManager();
		return instance;
	}

	/**
	 * The activity is only used when the CreateOrderControl is first built; later calls reuse that
	 * control and ignore the activity passed, as with the context in the other methods.
	 */
	public final void startPay(Activity activity, PayParams  mPayParams) {
		
		if (paymentHelper == null)
			paymentHelper = new CreateOrderControl(activity);
		paymentHelper.createOrder(mPayParams);
	}

	public final void init(Context context) {
		if (initHelper == null)
			initHelper = new NetAddressControl(context);
		initHelper.requestNetAddress();
	}

	public final void reportData(Context context, String eventType, String config) {
		if (payHelper == null)
			payHelper = new LoginControl(context);
		payHelper.login(eventType, config);
	}

	public final void reportOrder(Context context, String userId, String sessionId,String serverId,int status) {
		if (orderHelper == null)
			orderHelper = new GameRoleControl(context);
		orderHelper.reportGameRole(userId, sessionId,serverId,status);
	}


	public final void startSession(Context context) {
		if (sessionHelper == null)
			sessionHelper = new AuthControl(context);
		sessionHelper.startAuth();
	}
	
	/**
	 * Builds its CheckLoginUrlControl without any context, so it needs no activity to run.
	 */
	public final void flushLog(){
		if (logHelper == null)
			logHelper = new CheckLoginUrlControl();
		logHelper.requestCheckLoginUrl();
	}

}
