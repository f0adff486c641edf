/*
 * Holds one HTTP request: URL, optional parameters, context, handler and response handler.
 * HttpManager records these to send the request and can later cancel it through the response
 * handler.
 */
package com.zalrezo.core.http;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpInfo {
    private Context mContext;
    private String mUrl;
    /**
     * Set only through setParams, since no constructor takes parameters; postHttp sends them.
     */
    private RequestParams params;
    private Handler mHandler;
    private ResponseHandlerInterface mResponseHandlerInterface;

    /**
     * This is the only constructor that sets the Handler.
     */
    public HttpInfo(Context context, String Url, Handler h, ResponseHandlerInterface ResponseHandlerInterface) {
        this.mContext = context;
        this.mUrl = Url;
        this.mHandler = h;
        this.mResponseHandlerInterface = ResponseHandlerInterface;
    }

    /**
     * Handler stays null here.
     */
    public HttpInfo(Context context, String Url, ResponseHandlerInterface ResponseHandlerInterface) {
        this.mContext = context;
        this.mUrl = Url;
        this.mResponseHandlerInterface = ResponseHandlerInterface;
    }

    /**
     * Context and Handler stay null here.
     */
    public HttpInfo(String Url, ResponseHandlerInterface ResponseHandlerInterface) {
        this.mUrl = Url;
        this.mResponseHandlerInterface = ResponseHandlerInterface;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    public ResponseHandlerInterface getResponseHandlerInterface() {
        return mResponseHandlerInterface;
    }

    public void setResponseHandlerInterface(ResponseHandlerInterface ResponseHandlerInterface) {
        this.mResponseHandlerInterface = ResponseHandlerInterface;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams mParams) {
        this.params = mParams;
    }
}
