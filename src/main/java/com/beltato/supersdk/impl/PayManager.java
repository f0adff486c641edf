package com.beltato.supersdk.impl;

import android.app.Activity;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPCreateOrderCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.ComponentFactory;
import com.beltato.supersdk.core.ServiceManager;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.ini.IniFile;
import com.beltato.supersdk.model.params.PayParams;

public final class PayManager {
	private static PayManager instance;
	/**
	 * Package-private so CreateOrderCallbackImpl pays through this same component once an order
	 * exists.
	 */
	IPay payService;

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public final void Pay(Activity activity, PayParams payParams,
			KPPayCallBack callback) {

		if (payService != null) {

			IniFile ini = new IniFile();
			ini.put("kpsuper_check_code", "kpsuper_pay", "1");
			ini.save();

			// "beltato" pays at once with the caller's params. Other channels create an order first,
			// and payment continues in CreateOrderCallbackImpl.onCreateSuccess.
			if (KPSuperSDK.getDeepChannel().equals("beltato")) {
				payService.Pay(activity, payParams, callback);
			} else {
				// other channels create the order first and pay once it exists
				KPCreateOrderCallBack callbackImpl = new CreateOrderCallbackImpl(
						this, payParams, activity, callback);
				// Set before startPay so the order result has a callback to reach.
				CallBackManager.getInstance().setCreateOrderCallBack(
						callbackImpl);
				ServiceManager.getInstance().startPay(activity, payParams);
			}
		}
	}

	/**
	 * 3 must match KPSuperConstants.TYPE_PAY.
	 */
	public final void loadPayService() {
		// 3 = KPSuperConstants.TYPE_PAY
		payService = (IPay) ComponentFactory.getInstance().createComponent(3);
	}
}
