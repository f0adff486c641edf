/*
 * Runs the callback's own doInBackground on an AsyncTask worker thread. It calls onPreExecute on
 * the UI thread before the work and dispatches the result afterwards. The codes match ApiTask: 0
 * passes the returned object to onSuccess, 1 passes a caught BaseException to onfailure, and 2,
 * for a pre-cancelled task or missing network, calls onCancle.
 */
package com.zalrezo.pay.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;

public class CallbackTask extends AsyncTask<Void, Integer, Integer> {
    private TaskCallback callback;
    private Object result;
    private BaseException exception;
    private boolean cancelled = false;
    private Context mContext;

    public CallbackTask(TaskCallback callback, Context context) {
        this.callback = callback;
        this.mContext = context;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer code = 0;
        try {

            if (cancelled) {
                code = 2;
            } else {
                if (!CheckUtil.checkNetworkConnection(mContext)) {
                    ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_net_noconnect"),
                            mContext);
                    return 2;
                }
                if (callback != null) {
                    // With no callback, result stays null and the code is still 0.
                    result = callback.doInBackground();
                }
                code = 0;
            }
        } catch (BaseException e) {
            exception = e;
            code = 1;
        }

        return code;

    }

    @Override
    protected void onPostExecute(Integer code) {
        super.onPostExecute(code);
        // Unlike ApiTask, cancelled is not checked again here, so calling setCancelled(true) after
        // the work has begun still lets the result through.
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
     * Setting this before execute makes doInBackground skip the callback and report code 2. The
     * flag is read only once, at the start.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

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
