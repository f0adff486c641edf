/*
 * Reports a request's success, failure or cancellation, each with a message object.
 */
package com.beltato.supersdk.callback;

public interface KPRequestCallBack {

	public void onSuccess(Object message);

	public void onfailure(Object message);

	public void onCancle(Object message);
}
