/*
 * Sends the device parameters plus pairs supplied by the caller as a signed POST body to the
 * address under key "22" and returns the response body. No query string is built; the signed list
 * itself is posted.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 带附加参数的签名POST请求
 */
public final class PostWithParamsRequest extends SignedRequest {
	public PostWithParamsRequest(Context context) {
		super(context);
	}

	@Override
	public final Object signWithKeys() {
		return sendRequest();
	}

	private String sendRequest() {
		try {
			super.signWithKeys();
			String url = NetAddressUriSetting.getInstance(mContext).loadKey("22");
			return HttpToolkit.getInstance().doPost(url, super.params);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	public final String fetch(Object obj) {
		super.addDeviceParams(obj);
		// obj must be a List of NameValuePair; these pairs are added after the device set and so
		// are included in the signature.
		List<NameValuePair> cacheParams = (List<NameValuePair>) obj;
		super.params.addAll(cacheParams);
		return sendRequest();
	}

	@Override
	public final Object addDeviceParams(Object params) {
		return fetch(params);
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
