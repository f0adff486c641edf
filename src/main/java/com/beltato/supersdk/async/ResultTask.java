/*
 * Fetches text with a timeout-checked GET request on a background thread, parses it with Jackson
 * into a ResultWrapper, and gives that or a BaseException to the callback on the UI thread.
 * Callers stop the task through onCancel. Both onCancelled variants also set the cancelled flag,
 * and onPostExecute skips the callback whenever that flag is set.
 */
package com.beltato.supersdk.async;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.callback.RequestCallBack;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.beltato.supersdk.request.TimeoutCheckedGetRequest;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public final class ResultTask extends AsyncTask {

    private ResultWrapper wrapper;
    private Context mContext;
    private BaseException error;
    private boolean cancelled = false;
    private RequestCallBack callback;

    public ResultTask(RequestCallBack cb, Context context) {
        this.callback = cb;
        this.mContext = context;
    }

    private Boolean doRequest() {

        try {
            TimeoutCheckedGetRequest req = new TimeoutCheckedGetRequest(mContext);
            String result = req.fetch(null);

            ObjectMapper mapper = new ObjectMapper();
            // getBytes uses the platform default charset, so the parser receives the text encoded
            // that way.
            wrapper = mapper.readValue(result.getBytes(), ResultWrapper.class);

            return true;
        } catch (BaseException e) {
            error = e;
            return false;
        } catch (IOException e) {
            error = new BaseException("数据解析错误");
            return false;
        }

    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return doRequest();
    }

    public final void onCancel() {
        this.cancelled = true;
        // Passing true lets AsyncTask interrupt the worker thread if the request is still running.
        ResultTask.this.cancel(true);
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
                    callback.onSuccess(this.wrapper);
                } else {
                    callback.onfailure(this.error);
                }
            }
        }
    }
}
