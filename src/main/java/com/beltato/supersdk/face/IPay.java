/*
 * Pay component contract. DKPPay forwards the activity, order parameters and callback to DKPSDK
 * unchanged.
 */
package com.beltato.supersdk.face;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;

/**
 * 支付组件（类型 KPSuperConstants.TYPE_PAY）
 */
public interface IPay {

	public void Pay(Activity activity, PayParams payParams, KPPayCallBack callBack);
}
