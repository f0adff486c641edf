/*
 * Continues a payment on a channel other than "beltato" once the order exists. On success it fills
 * in the order id and time and pays through the PayManager's pay service; on failure it reports
 * payment failure to the game's callback.
 */
package com.beltato.supersdk.impl;

import android.app.Activity;

import com.beltato.supersdk.callback.KPCreateOrderCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Finishes a non-beltato payment after the order is created.
 */
final class CreateOrderCallbackImpl implements KPCreateOrderCallBack {
	private PayManager payManager;
	private PayParams params;
	private Activity activity;
	private KPPayCallBack callback;

	CreateOrderCallbackImpl(PayManager payManager, PayParams params,
			Activity activity, KPPayCallBack callback) {
		this.payManager = payManager;
		this.params = params;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onCreateFailed() {
		callback.onPayFailed();
	}

	@Override
	public final void onCreateSuccess(String orderID, String orderTime) {
		// This writes into the same PayParams object the game passed to pay, so the order id and
		// time are set on the game's own object before paying.
		params.setOrderid(orderID);
		params.setOrderTime(orderTime);
		payManager.payService.Pay(activity, params, callback);
	}
}
