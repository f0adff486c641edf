/*
 * Implements auth by handing the context and callback straight to the shared DKPSDK instance.
 */
package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;

public class DKPAuth implements IAuth {

	@Override
	public void auth(Context context, KPAuthCallBack callBack) {
		DKPSDK.getInstance().auth(context, callBack);
	}

}
