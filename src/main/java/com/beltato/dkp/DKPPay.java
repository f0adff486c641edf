package com.beltato.dkp;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Pay component; the order goes on unchanged to the DKPSDK singleton.
 */
public class DKPPay implements IPay {

	@Override
	public void Pay(Activity activity, PayParams payParams, KPPayCallBack callBack) {
		DKPSDK.getInstance().pay(activity, payParams, callBack);
	}

}
