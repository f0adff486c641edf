/*
 * Sends the signed device parameters as a GET query to the address under key "60" and returns the
 * body. A body exactly equal to "timeout" is turned into a BaseException instead. fetch adds the
 * parameters, and sendRequest signs, sends and checks.
 */
package com.beltato.supersdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;

/**
 * 签名GET请求，响应为"timeout"时抛出异常
 */
public final class TimeoutCheckedGetRequest extends SignedRequest {
	public TimeoutCheckedGetRequest(Context context) {
		super(context);
	}

	@Override
	public final Object signWithKeys() {
		return sendRequest();
	}

	private String sendRequest() {
		try {
			super.signWithKeys();
			String url = NetAddressUriSetting.getInstance(mContext).loadKey("60");
			String net_url = buildUrl(url);
			String response = HttpToolkit.getInstance().doGet(net_url);
			// Only the exact string matches; a null, empty or other body is returned as is.
			if (!TextUtils.isEmpty(response) && response.equals("timeout")) {
				throw new BaseException("网络请求超时,请重试");
			}
			return response;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public final String fetch(Object obj) {
		super.addDeviceParams(obj);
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
