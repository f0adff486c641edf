package com.zalrezo.core.http.vollery.inf;

/**
 * Parser of an ActivityHttpHelper request. It runs while Volley parses the response, off the main
 * thread, before IUIDataListener.uiDataSuccess; an exception thrown here reaches uiDataError.
 */
public interface IAnalysisJson {
	/**
	 * 解析接口返回的json
	 * 
	 * @param json
	 *            服务器返回的内容，按UTF-8解码
	 * @return 交给uiDataSuccess的对象
	 */
	Object getData(String json);
}
