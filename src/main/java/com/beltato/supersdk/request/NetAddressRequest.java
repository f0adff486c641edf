/*
 * Requests the network address list with a GET to a fixed constant URL. It skips the base signing
 * step: the sign covers only tag, IMEI and the key chosen by r, so the query values are neither
 * hashed nor re-encoded.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.MD5Util;
import com.beltato.supersdk.api.KPSuperConstants;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求地址的
 */
public final class NetAddressRequest extends SignedRequest {
	public NetAddressRequest(Context context) {
		super(context);
	}

	public final String fetch(Object obj) {
		super.addDeviceParams(obj);
		return sendRequest();
	}

	@Override
	public final Object addDeviceParams(Object params) {
		return fetch(params);
	}

	private String sendRequest() {
		try {
			// Uses the same r already added as the "r" parameter by addDeviceParams.
			String sign = MD5Util.MD5(KPSuperConstants.TAG
					+ KPSuperConstants.IMEI
					+ KPSuperConstants.keys[super.getR()]);
			super.setSign(sign);
			super.params.add(new BasicNameValuePair("sign", super.getSign()));
			String url = buildUrl(KPSuperConstants.GET_NET_ADDRESS_URL);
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
