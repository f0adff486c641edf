/*
 * Runs a GET request on a background thread, using the caller's name-value parameters and the game
 * id from OtherManager, then reports back on the UI thread. doRequest stores either the response
 * text in result or the caught BaseException in error, and returns which one applies.
 * onPostExecute reads that Boolean and calls onSuccess or onfailure, but makes no callback once
 * the cancelled flag has been set.
 */
package com.beltato.supersdk.async;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.impl.OtherManager;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.request.GetWithParamsRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class GameIdTask extends AsyncTask {

    private String result;
    private Context mContext;
    private boolean cancelled = false;
    private BaseException error;

    private List<NameValuePair> params;
    private KPRequestCallBack callback;

    public GameIdTask(List<NameValuePair> param, KPRequestCallBack cb,
                      Context context) {
        this.params = param;
        this.callback = cb;
        this.mContext = context;
    }

    /**
     * If cancellation is already recorded, this returns true without sending a request and leaves
     * result null; the cancelled check in onPostExecute keeps that null from reaching the
     * callback.
     */
    private Boolean doRequest() {
        if (cancelled) {
            return true;
        }

        try {
            GetWithParamsRequest req = new GetWithParamsRequest(mContext);
            req.setGameid("");
            // The game id is read from OtherManager on the background thread when the task runs,
            // not when it is constructed.
            req.setGameid(OtherManager.getInstance().getGameId());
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
    protected final void onCancelled() {
        cancelled = true;
        super.onCancelled();
    }

    @TargetApi(11)
    @Override
    protected final void onCancelled(Object result) {
        cancelled = true;
        super.onCancelled((Boolean) result);
    }

    @Override
    protected final void onPostExecute(Object res) {
        Boolean result = (Boolean) res;
        super.onPostExecute(result);

        if (!cancelled) {
            if (callback != null) {
                if (result) {
                    callback.onSuccess(this.result);
                } else {
                    callback.onfailure(this.error);
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
