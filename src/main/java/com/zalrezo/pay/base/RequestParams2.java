/*
 * Gathers the common device, app and login fields for a request and signs them with one of several
 * keys chosen at random. It can also render them as a query URL. Order matters: buildParams
 * appends the common pairs, signAndEncode then sorts them, appends sign and rewrites each value,
 * and buildUrl renders whatever the list holds. Pairs added after signAndEncode are sent but not
 * covered by sign. The chosen key's index travels as the "r" pair and is also returned by getR.
 */
package com.zalrezo.pay.base;

import android.content.Context;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.KPAppSetting;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams2<T> {
	public List<NameValuePair> params = new ArrayList<NameValuePair>();
	protected Context mContext;

	private String sign;
	private String devicetype = "android";
	private String imei = PayConstants.IMEI;
	/**
	 * Drawn once per instance, so every signature made by this object uses the same key.
	 */
	private int keyIndex = randomKeyIndex();
	private String tag = PayConstants.TAG;
	private String tagid = PayConstants.TAG_ID;
	/**
	 * Stays empty unless setGameserver is called before buildParams, which is when the value is
	 * copied into the list.
	 */
	private String gameserver = "";
	private String channelname = PayConstants.PARAM;
	private String version = PayConstants.APP_VERSION;
	private String appid = PayConstants.APPID;
	private String channelkey = PayConstants.CHANNEL_KEY;
	private String gameid = PayConstants.GAME_ID;
	private String jarVersion = PayConstants.JAR_VERSION;

	public RequestParams2(Context context) {
		this.mContext = context;
	}

	/**
	 * Appends the common pairs and returns null; the params argument is not read.
	 */
	public T buildParams(Object params) throws BaseException {
		addCommonParams();
		return null;
	}

	public T signAndEncode() throws BaseException {
		try {
			signParams();
			// Pairs are immutable, so each one is replaced at the same index with its value passed
			// through Utils.getUTF8XMLString. This runs after signing, so sign covers the
			// unconverted values.
			for (int i = 0; i < params.size(); i++) {
				String key = params.get(i).getName();
				String value = Utils.getUTF8XMLString(params.get(i).getValue());
				params.remove(i);
				params.add(i, new BasicNameValuePair(key, value));
			}

		} catch (Exception e) {
			throw new BaseException(e);
		}
		return null;
	}

	public String postProcess(String response) {
		return response;
	}

	private void addCommonParams() {
		params.add(new BasicNameValuePair("devicetype", devicetype));
		params.add(new BasicNameValuePair("imei", imei));
		params.add(new BasicNameValuePair("tag", tag));
		params.add(new BasicNameValuePair("tagid", tagid));
		params.add(new BasicNameValuePair("gameserver", gameserver));
		params.add(new BasicNameValuePair("channelname", channelname));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("appid", appid));
		params.add(new BasicNameValuePair("channelkey", channelkey));
		params.add(new BasicNameValuePair("gameid", gameid));
		params.add(new BasicNameValuePair("jarver", jarVersion));
		params.add(new BasicNameValuePair("r", keyIndex + ""));

		// token and openid are sent only when a login result exists.
		if (UserUtil.getLoginResult() != null) {
			params.add(new BasicNameValuePair("token", UserUtil.getLoginResult().getAccesstoken()));
			params.add(new BasicNameValuePair("openid", UserUtil.getLoginResult().getOpenid()));
		}
		// These KPAppSetting values are read by key while the list is built and are sent as
		// stored.
		params.add(new BasicNameValuePair("devicebrandName",
				KPAppSetting.getInstance(mContext).loadKey("DeviceBrandName")));
		params.add(new BasicNameValuePair("devicename", KPAppSetting.getInstance(mContext).loadKey("DeviceName")));
		params.add(new BasicNameValuePair("resolution", KPAppSetting.getInstance(mContext).loadKey("Resolution")));
		params.add(new BasicNameValuePair("ostypeversion", KPAppSetting.getInstance(mContext).loadKey("OSTypeVersion")));
		params.add(new BasicNameValuePair("networktype", KPAppSetting.getInstance(mContext)
				.loadKey("MobileNetworkTypeId")));
		params.add(new BasicNameValuePair("productsdkversion", KPAppSetting.getInstance(mContext).loadKey(
				"ProductSDKVersion")));
		params.add(new BasicNameValuePair("devicemac", KPAppSetting.getInstance(mContext).loadKey("devicemac")));
		params.add(new BasicNameValuePair("networkoperator", KPAppSetting.getInstance(mContext)
				.loadKey("networkoperator")));
	}

	/**
	 * nextInt(n) returns 0 to n-1, so with three keys the index is 0, 1 or 2. An empty keys array
	 * makes nextInt throw.
	 */
	private int randomKeyIndex() {
		Random random = new Random();
		return random.nextInt(PayConstants.keys.length);
	}

	private void signParams() {
		String key = PayConstants.keys[keyIndex];
		Collections.sort(params, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByName((NameValuePair) lhs, (NameValuePair) rhs);
			}

			public int compareByName(NameValuePair name1, NameValuePair name2) {
				return name1.getName().compareTo(name2.getName());
			}

		});

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getValue());
			LogUtil.out(params.get(i).getName());
		}
		LogUtil.out("sign加密之前:" + sb.length());
		// A single MD5 over the name-sorted values plus the chosen key, unlike the double MD5 in
		// ApiRequest. For example, a=1 and b=2 with key K hash "12K".
		sign = MD5Util.MD5(sb.toString() + key);
		params.add(new BasicNameValuePair("sign", sign));
	}

	/**
	 * Builds url + "?" + name=value& for each pair, then drops the last character. With a=1 this
	 * gives url?a=1, and an empty list returns url unchanged. Values are not URL-encoded here.
	 */
	public String buildUrl(String url) {
		StringBuilder sb = new StringBuilder(url);
		sb.append("?");
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
		}
		return sb.substring(0, sb.length() - 1);
	}

	public void setGameserver(String gameserver) {
		this.gameserver = gameserver;
	}

	/**
	 * The index into PayConstants.keys that was used for sign; it is also sent as "r".
	 */
	public int getR() {
		return keyIndex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
