/*
 * Reports the outcome of a payment as success, failure or cancellation.
 */
package com.beltato.supersdk.callback;

public interface KPPayCallBack {

	public void onPaySuccess();

	public void onPayFailed();

	public void onPayCancle();
}
