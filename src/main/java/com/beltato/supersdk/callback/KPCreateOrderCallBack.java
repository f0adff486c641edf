/*
 * Reports order creation: a failure, or success with the order id and its result JSON.
 */
package com.beltato.supersdk.callback;

public interface KPCreateOrderCallBack {

	public void onCreateFailed();

	public void onCreateSuccess(String orderId, String resultJson);
}
