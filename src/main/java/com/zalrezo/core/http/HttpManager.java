/*
 * Records each request sent through it so all can be cancelled at once. getHttp and postHttp first
 * record the info, then send it through AsyncHttpUtil. closeHttp sends a cancel message to each
 * recorded response handler and drops the list.
 */
package com.zalrezo.core.http;

import com.zalrezo.core.utils.http.AsyncHttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP全局管理类***
 */
public class HttpManager implements IHttpHelp {

    private List<HttpInfo> mHttpInfos = new ArrayList<HttpInfo>();

    public HttpManager() {

    }

    @Override
    public void addHttp(HttpInfo info) {
        // 判断这个页面上的这个请求是否存在
        if (!mHttpInfos.contains(info)) {
            mHttpInfos.add(info);
        }
    }

    @Override
    public void removeHttp(HttpInfo info) {
        mHttpInfos.remove(info);
    }

    @Override
    public void closeHttp() {
        if (mHttpInfos != null) {
            for (int i = 0; i < mHttpInfos.size(); i++) {
                HttpInfo mHttpInfo = mHttpInfos.get(i);
                if (mHttpInfo != null && mHttpInfo.getResponseHandlerInterface() != null) {
                    mHttpInfo.getResponseHandlerInterface().sendCancelMessage();
                }
            }
            mHttpInfos.clear();
            // The list becomes null, so after closeHttp this manager must not be used for adding,
            // removing or sending.
            mHttpInfos = null;
        }
    }

    @Override
    public void getHttp(HttpInfo info) {
        addHttp(info);
        // The cast requires the response handler to be an AsyncHttpResponseHandler; any other
        // ResponseHandlerInterface throws ClassCastException.
        AsyncHttpUtil.get(info.getUrl(),
                (AsyncHttpResponseHandler) info.getResponseHandlerInterface());
    }

    @Override
    public void postHttp(HttpInfo info) {
        addHttp(info);
        AsyncHttpUtil.post(info.getUrl(), info.getParams(),
                (AsyncHttpResponseHandler) info.getResponseHandlerInterface());
    }

}
