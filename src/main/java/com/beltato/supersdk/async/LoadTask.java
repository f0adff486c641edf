/*
 * Fetches configuration with a parameterless GET request on a background thread, then on the UI
 * thread passes the response text to onSuccess or the caught BaseException to onfailure.
 */
package com.beltato.supersdk.async;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.ConfigGetRequest;

public final class LoadTask extends AsyncTask {

    private String result = "";
    private Context mContext;
    private BaseException error;

    private KPRequestCallBack callback;

    public LoadTask(KPRequestCallBack cb, Context context) {
        this.callback = cb;
        this.mContext = context;
    }

    private Boolean doRequest() {
        try {
            ConfigGetRequest req = new ConfigGetRequest(mContext);
            result = req.fetch(null);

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

        // The callback is used without a null check, so the constructor must receive a non-null
        // one; the Boolean is true only when fetch returned without throwing.
        if (result) {
            callback.onSuccess(this.result);
        } else {
            callback.onfailure(this.error);
        }
    }

}
