/*
 * Runs one ApiRequest on an AsyncTask worker thread and reports the outcome to a TaskCallback on
 * the UI thread. doInBackground turns the outcome into a code: 0 for success, 1 for a
 * BaseException, 2 for a cancelled task or no network. onPostExecute sends that code on to
 * onSuccess, onfailure or onCancle. The callback's own doInBackground and onPreExecute are not
 * called here.
 */
package com.zalrezo.pay.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;

import java.util.List;

import org.apache.http.NameValuePair;

public class ApiTask extends AsyncTask<Void, Integer, Integer> {
    private TaskCallback callback;
    private String urlKey;
    private BaseException exception;
    private List<NameValuePair> params;
    private List<NameValuePair> noSignParams;
    private String result = "";
    private Context mContext;
    /**
     * Set by onCancel and by both onCancelled overloads. It is checked before the request starts
     * and again before any result is delivered.
     */
    private boolean cancelled = false;
    private boolean signed;
    /**
     * Chooses getRequest over postRequest; only the seven-argument constructor can set it to true.
     */
    private boolean useGet = false;

    public ApiTask(List<NameValuePair> params, TaskCallback callback, Context context, String urlKey, boolean signed) {
        this.callback = callback;
        this.mContext = context;
        this.urlKey = urlKey;
        this.params = params;
        this.signed = signed;
        this.useGet = false;
    }

    public ApiTask(List<NameValuePair> params, List<NameValuePair> noSignParams, TaskCallback callback,
                   Context context, String urlKey, boolean signed) {
        this.callback = callback;
        this.mContext = context;
        this.urlKey = urlKey;
        this.params = params;
        this.noSignParams = noSignParams;
        this.signed = signed;
        this.useGet = false;
    }

    public ApiTask(List<NameValuePair> params, List<NameValuePair> noSignParams, TaskCallback callback,
                   Context context, String urlKey, boolean signed, boolean isGetFunc) {
        this.callback = callback;
        this.mContext = context;
        this.urlKey = urlKey;
        this.params = params;
        this.noSignParams = noSignParams;
        this.signed = signed;
        this.useGet = isGetFunc;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer code = 0;

        if (cancelled) {
            return 2;
        } else {
            if (!CheckUtil.checkNetworkConnection(mContext)) {
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_net_noconnect"), mContext);
                return 2;
            }

            try {
                // A fresh ApiRequest is created on each run because its params list keeps every
                // pair it is given.
                ApiRequest request = new ApiRequest(mContext, urlKey);
                if (useGet) {
                    result = request.getRequest(this.params, this.noSignParams, signed);
                } else {
                    result = request.postRequest(this.params, this.noSignParams, signed);
                }
                code = 0;
            } catch (BaseException e) {
                exception = e;
                code = 1;
            }

        }
        return code;
    }

    @Override
    protected void onPostExecute(Integer code) {
        super.onPostExecute(code);
        // A cancelled task or a missing callback gets no notification at all, not even onCancle.
        if (cancelled || callback == null) {
            return;
        }
        switch (code) {
            case 0:
                callback.onSuccess(result);
                break;
            case 1:
                callback.onfailure(exception);
                break;
            case 2:
                callback.onCancle(null);
                break;
        }
    }

    /**
     * The flag stops a request that has not started yet, and cancel(true) may also interrupt the
     * worker thread.
     */
    public void onCancel() {
        cancelled = true;
        this.cancel(true);
    }

    protected void onCancelled() {
        cancelled = true;
        super.onCancelled();
    }

    @TargetApi(11)
    @Override
    protected void onCancelled(Integer result) {
        cancelled = true;
        super.onCancelled(result);
    }

}
