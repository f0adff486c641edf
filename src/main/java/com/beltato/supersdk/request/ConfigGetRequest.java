/*
 * Fetches configuration with a signed GET to the address stored under key "19". fetch adds the
 * shared device parameters, the base class sorts and signs them, and they go out as the query
 * string. The response body is returned as is.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;

public final class ConfigGetRequest extends SignedRequest {
	public ConfigGetRequest(Context context) {
		super(context);
	}

	public final String fetch(Object obj) {
		super.addDeviceParams(obj);
		return sendRequest();
	}

	/**
	 * Routes the base entry point into the full request; fetch reaches the base version through
	 * super, so the two do not loop.
	 */
	@Override
	public final Object addDeviceParams(Object params) {
		return fetch(params);
	}

	private String sendRequest() {
		try {
			super.signWithKeys();
			// Built after signing, so the query already holds the sign entry.
			String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("19"));
			return HttpToolkit.getInstance().doGet(url);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final Object signWithKeys() {
		return sendRequest();
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
