/*
 * Runs NetAddressRequest with no parameters on a background thread, then on the UI thread hands
 * the returned text to onSuccess or the caught BaseException to onfailure.
 */
package com.beltato.supersdk.async;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.NetAddressRequest;

public final class LoginTask extends AsyncTask {

    private String result = "";
    private Context mContext;
    private BaseException error;

    private KPRequestCallBack callback;

    public LoginTask(KPRequestCallBack cb, Context context) {
        this.callback = cb;
        this.mContext = context;
    }

    /**
     * This runs on the background thread; the result and error written here are read later by
     * onPostExecute on the UI thread, which AsyncTask calls only after doInBackground has
     * finished.
     */
    private Boolean doRequest() {
        try {
            NetAddressRequest req = new NetAddressRequest(mContext);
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

        if (result) {
            callback.onSuccess(this.result);
        } else {
            callback.onfailure(this.error);
        }
    }

}
