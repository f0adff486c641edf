/*
 * Fetches the quick-login URL: fetchAuthUrl adds the common parameters, signWithOauthKeys signs
 * them with the oauth key table, and they go as a GET query to a fixed address.
 */
package com.beltato.supersdk.request;

import com.zalrezo.pay.http.HttpToolkit;

/**
 * 快速登录SDK登录的url请求
 */
public final class UserAuthUrlRequest extends SignedRequest {
	public UserAuthUrlRequest() {
		// No context is needed, because addCommonParams reads only constants.
		super(null);
	}

	@Override
	public final Object signWithKeys() {
		return sendRequest();
	}

	private String sendRequest() {
		try {
			super.signWithOauthKeys();
			String url = "http://auth.sdk.example/api/UserAuthUrl";
			String net_url = buildUrl(url);
			return HttpToolkit.getInstance().doGet(net_url);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final Object addDeviceParams(Object params) {
		return fetchAuthUrl();
	}

	/**
	 * 获取快登的URL
	 */
	public final String fetchAuthUrl() {
		super.addCommonParams();
		return sendRequest();
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
