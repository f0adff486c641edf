/*
 * Single-method listener that receives the raw ResultWrapper of the query, with no type argument.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.ResultWrapper;

/**
 * 密保查询结果回调
 */
public interface QueryMsgCallBack {
	void onQuerySuccess(ResultWrapper result);
}
