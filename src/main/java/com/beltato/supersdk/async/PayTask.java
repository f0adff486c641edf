/*
 * Sends the given PayParams through PayOrderRequest on a background thread, then delivers the
 * response text to onSuccess, or the caught BaseException to onfailure, on the UI thread.
 */
package com.beltato.supersdk.async;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.request.PayOrderRequest;

public final class PayTask extends AsyncTask {

	private String result = "";
	private Context mContext;
	private BaseException error;
	private PayParams payParams;

	private KPRequestCallBack callback;

	public PayTask(KPRequestCallBack cb, Context context, PayParams params) {
		this.callback = cb;
		this.mContext = context;
		this.payParams = params;
	}

	private Boolean doRequest() {
		try {
			PayOrderRequest req = new PayOrderRequest(mContext);
			result = req.fetch(payParams);
			return true;
		} catch (BaseException e) {
			error = e;
			return false;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return doRequest();
	}

	@Override
	protected final void onPostExecute(Object res) {
		Boolean result = (Boolean) res;
		super.onPostExecute(result);

		// No null check guards the callback, so the task needs a non-null one; the stored
		// PayParams reference is used when the task runs, so changes made to it before then affect
		// the request.
		if (result) {
			callback.onSuccess(this.result);
		} else {
			callback.onfailure(this.error);
		}
	}

}
