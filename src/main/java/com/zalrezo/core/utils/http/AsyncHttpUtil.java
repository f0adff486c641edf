/*
 * Static GET and POST wrappers that send each request through one AsyncHttpClient created when the
 * class loads. Calls return at once, and each result reaches the caller only through the response
 * handler it passed in.
 */
package com.zalrezo.core.utils.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * android-async-http的封装，全局共用一个AsyncHttpClient
 */
public class AsyncHttpUtil {

	private static AsyncHttpClient mClient = new AsyncHttpClient();

	/**
	 * get请求
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		mClient.get(url, responseHandler);
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mClient.post(url, params, responseHandler);
	}
}
