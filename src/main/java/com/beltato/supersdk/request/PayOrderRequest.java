/*
 * Creates a payment order: fetch turns PayParams into order fields, adds the shared device
 * parameters, signs everything and POSTs it as the request body to the address under key "50". The
 * response body is returned.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.model.params.PayParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 生成支付订单
 */
public final class PayOrderRequest extends SignedRequest {
	public PayOrderRequest(Context context) {
		super(context);
	}

	@Override
	public final Object signWithKeys() {
		return sendRequest();
	}

	@Override
	public final Object addDeviceParams(Object params) {
		return fetch(params);
	}

	public final String fetch(Object obj) {

		// obj must be a PayParams; any other type throws ClassCastException.
		PayParams params = (PayParams) obj;
		List<NameValuePair> cacheParams = new ArrayList<NameValuePair>();

		// 添加订单的其他信息
		cacheParams.add(new BasicNameValuePair("amount", "" + params.getAmount()));
		cacheParams.add(new BasicNameValuePair("orderid", params.getOrderid()));
		cacheParams.add(new BasicNameValuePair("gamename", params.getGamename()));
		cacheParams.add(new BasicNameValuePair("rolename", params.getRolename()));
		// Must come before super.addDeviceParams, which copies gameserver into its parameter at
		// that moment; setting it later would not reach the request.
		super.setGameserver(params.getGameserver());
		super.addDeviceParams(obj);
		// Order fields are added after the device parameters, but the sort in signWithKeys sets
		// the final order anyway.
		this.params.addAll(cacheParams);
		return sendRequest();
	}

	private String sendRequest() {
		try {
			super.signWithKeys();
			String url = NetAddressUriSetting.getInstance(mContext).loadKey("50");
			return HttpToolkit.getInstance().doPost(url, super.params);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
