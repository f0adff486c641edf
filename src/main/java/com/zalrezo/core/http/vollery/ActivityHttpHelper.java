package com.zalrezo.core.http.vollery;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Volley请求帮助类，解析交给IAnalysisJson，结果交给IUIDataListener
 * 
 */
public class ActivityHttpHelper {

	/**
	 * One queue for the whole application, made on the first request that brings a context.
	 */
	private static RequestQueue mRequestQueue;

	private IUIDataListener mUIDataListener;

	private IAnalysisJson mAnalysisJson;

	public ActivityHttpHelper(IUIDataListener uiDataListener,
			IAnalysisJson analysisJson) {
		this.mUIDataListener = uiDataListener;
		this.mAnalysisJson = analysisJson;
	}

	/**
	 * get请求，Activity也走这里
	 * 
	 * @param context
	 * @param url
	 */
	public void sendGetRequest(Context context, String url) {
		addRequest(getRequestQueue(context), new AnalysisRequest(
				Request.Method.GET, url, null));
	}

	/**
	 * get请求，用Fragment所在的Activity
	 * 
	 * @param fragment
	 * @param url
	 */
	public void sendGetRequest(Fragment fragment, String url) {
		addRequest(getRequestQueue(fragment.getActivity()),
				new AnalysisRequest(Request.Method.GET, url, null));
	}

	/**
	 * get请求，用View的Context
	 * 
	 * @param view
	 * @param url
	 */
	public void sendGetRequest(View view, String url) {
		addRequest(getRequestQueue(view.getContext()),
				new AnalysisRequest(Request.Method.GET, url, null));
	}

	/**
	 * For a caller that is neither a Context, a Fragment nor a View, so it gives no context: the
	 * request goes to the queue an earlier request made, so one with a context must have run
	 * first.
	 * 
	 * @param caller
	 * @param url
	 */
	public void sendGetRequest(Object caller, String url) {
		addRequest(mRequestQueue, new AnalysisRequest(Request.Method.GET, url,
				null));
	}

	/**
	 * post请求，params作为表单提交(UTF-8)
	 * 
	 * @param context
	 * @param url
	 * @param params
	 */
	public void sendPostRequest(Context context, String url,
			Map<String, String> params) {
		addRequest(getRequestQueue(context), new AnalysisRequest(
				Request.Method.POST, url, params));
	}

	/**
	 * 取消这个helper发出、还没回调的请求，之后不会再回调IUIDataListener
	 */
	public void stopRequest() {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
		}
	}

	private static RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context
					.getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * Requests are tagged with this helper, so stopRequest cancels exactly its own.
	 */
	private void addRequest(RequestQueue queue, Request<Object> request) {
		request.setTag(this);
		queue.add(request);
	}

	private final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			mUIDataListener.uiDataError(error);
		}
	};

	/**
	 * Decodes the body as UTF-8 whatever the Content-Type says (Volley's own default is
	 * ISO-8859-1) and parses it with IAnalysisJson during Volley's parse step; the parsed object
	 * is delivered to uiDataSuccess on the main thread.
	 */
	private class AnalysisRequest extends Request<Object> {

		private Map<String, String> mParams;

		public AnalysisRequest(int method, String url, Map<String, String> params) {
			super(method, url, mErrorListener);
			this.mParams = params;
		}

		@Override
		protected Map<String, String> getParams() {
			return mParams;
		}

		@Override
		protected Response<Object> parseNetworkResponse(NetworkResponse response) {
			String json = new String(response.data, Charset.forName("UTF-8"));
			return Response.success(mAnalysisJson.getData(json),
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(Object response) {
			mUIDataListener.uiDataSuccess(response);
		}
	}
}
