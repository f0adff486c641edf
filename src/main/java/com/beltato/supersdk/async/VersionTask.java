/*
 * Calls UserAuthUrlRequest.fetchAuthUrl on a background thread, needing no Context, and hands the
 * returned string to onSuccess or the caught BaseException to onfailure on the UI thread; the
 * callback must be non-null.
 */
package com.beltato.supersdk.async;

import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.UserAuthUrlRequest;

public final class VersionTask extends AsyncTask {

	private String result = "";
	private BaseException error;
	private KPRequestCallBack callback;

	public VersionTask(KPRequestCallBack cb) {
		this.callback = cb;
	}

	private Boolean doRequest() {
		try {
			UserAuthUrlRequest req = new UserAuthUrlRequest();
			result = req.fetchAuthUrl();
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

		if (result) {
			callback.onSuccess(this.result);
		} else {
			callback.onfailure(this.error);
		}
	}

}
