/*
 * Waits for the service-side auth result. On success it runs the owner's auth provider with the
 * stored context and caller's callback; on failure it tells the caller directly.
 */
package com.beltato.supersdk.impl;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

final class AuthRetryCallBack implements KPAuthCallBack {

	private Context context;

	private KPAuthCallBack callBack;

	private JsonHelper owner;

	AuthRetryCallBack(JsonHelper owner, Context context, KPAuthCallBack callBack) {
		this.owner = owner;
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public final void onAuthSuccess() {
		owner.authProvider.auth(context, callBack);
	}

	@Override
	public final void onAuthFailed() {
		callBack.onAuthFailed();
	}

}
