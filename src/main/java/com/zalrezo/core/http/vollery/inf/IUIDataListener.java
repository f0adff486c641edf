package com.zalrezo.core.http.vollery.inf;

import com.android.volley.VolleyError;

/**
 * UI side of an ActivityHttpHelper request; both methods are called on the main thread.
 */
public interface IUIDataListener {
	/**
	 * 请求成功，data为IAnalysisJson.getData返回的对象
	 * 
	 * @param data
	 */
	void uiDataSuccess(Object data);

	/**
	 * 请求失败
	 * 
	 * @param error
	 */
	void uiDataError(VolleyError error);
}
