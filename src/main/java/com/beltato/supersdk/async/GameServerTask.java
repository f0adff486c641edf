/*
 * Sends a POST with the caller's parameters to the given game server on a background thread, then
 * passes the response text or the caught BaseException to the callback on the UI thread. doRequest
 * sets exactly one of result or error and returns true only for the first, and onPostExecute uses
 * that to choose onSuccess or onfailure.
 */
package com.beltato.supersdk.async;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.PostWithParamsRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class GameServerTask extends AsyncTask {

	private String result;
	private Context mContext;
	private boolean cancelled = false;
	private BaseException error;

	private List<NameValuePair> params;
	private KPRequestCallBack callback;
	private String gameServer;

	public GameServerTask(List<NameValuePair> param, String gameserver,
			KPRequestCallBack cb, Context context) {
		this.params = param;
		this.callback = cb;
		this.gameServer = gameserver;
		this.mContext = context;
	}

	private Boolean doRequest() {

		try {
			PostWithParamsRequest req = new PostWithParamsRequest(mContext);
			req.setGameserver(gameServer);
			result = req.fetch(params);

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

		// With a null callback the task still runs, but its outcome is dropped.
		if (callback != null) {
			if (result) {
				callback.onSuccess(this.result);
			} else {
				callback.onfailure(this.error);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
