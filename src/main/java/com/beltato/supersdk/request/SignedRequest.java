/*
 * Base for the SDK's signed HTTP requests. Each instance owns one parameter list. An add step
 * fills it with channel, game, user and device values. A sign step sorts the list by name, hashes
 * the joined values with a salt picked by index r, appends a sign entry and re-encodes the values,
 * and buildUrl or a POST then sends it. Every step only appends, so repeating them on one instance
 * adds duplicate entries.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.KPAppSetting;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.impl.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * T is only a nominal return type: every method returning T returns null.
 */
public class SignedRequest<T> {
	protected Context mContext;
	/**
	 * Public and changed in place by subclasses; after signing it holds the re-encoded values and
	 * the sign entry that are sent.
	 */
	public List<NameValuePair> params = new ArrayList<NameValuePair>();
	// 设备类型
	private String devicetype = "android";
	// 设备的imei
	private String imei = KPSuperConstants.IMEI;
	// 加密索引
	private int r = new Random().nextInt(KPSuperConstants.keys.length);
	// 渠道标志
	private String tag = KPSuperConstants.TAG;
	/**
	 * Like the other field defaults, this is read from KPSuperConstants once at construction, so
	 * later changes to those constants do not reach this instance.
	 */
	private String tagid = KPSuperConstants.TAG_ID;
	// 游戏服务器
	private String gameserver = "";
	private String channelname = KPSuperConstants.PARAM;
	// 渠道游戏版本名
	private String version = KPSuperConstants.APP_VERSION;
	private String appid = KPSuperConstants.APPID;
	// 渠道key
	private String channelkey = KPSuperConstants.CHANNEL_KEY;
	// 游戏id
	private String gameid = KPSuperConstants.GAME_ID;

	private String superjarver = KPSuperConstants.JAR_VERSION;

	// 用户的token和openid
	private String token = KPSuperConstants.USER_TOKEN;
	private String openid = KPSuperConstants.USER_OPENID;

	private String sign;

	public SignedRequest(Context context) {
		this.mContext = context;
	}

	/**
	 * Salt is KPSuperConstants.keys[r]. Only the values are joined, in name order, then the salt
	 * is appended before MD5: appid=9 and imei=123 give "9123"+salt. The sort is stable, so
	 * duplicate names keep insertion order. Any exception is wrapped in BaseException and rethrown
	 * unchecked.
	 */
	public T signWithKeys() {
		try {
			String salt = KPSuperConstants.keys[r];
			Collections.sort(params, new ParamNameComparator(this));
			StringBuilder sb1 = new StringBuilder();
			for (int i = 0; i < params.size(); i++) {
				sb1.append(params.get(i).getValue());
				LogUtil.out(params.get(i).getName());
			}
			LogUtil.out("sign加密之前:" + sb1.length());
			sign = MD5Util.MD5(sb1.toString() + salt);
			// Added after hashing, so sign is not part of its own input.
			params.add(new BasicNameValuePair("sign", sign));
			// Values are re-encoded only after hashing, so the hash covers the raw values;
			// removing and adding at i keeps each entry in its place.
			for (int i = 0; i < params.size(); i++) {
				String name = params.get(i).getName();
				String value = params.get(i).getValue();
				// 按UTF-8转换参数值
				value = JsonHelper.getUTF8XMLString(value);
				params.remove(i);
				params.add(i, new BasicNameValuePair(name, value));
			}
		} catch (Exception e) {
			throw sneakyThrow(new BaseException(e));
		}
		return null;
	}

	/**
	 * Adds the shared channel, game and user fields without device details. It redraws r over the
	 * range of oauthkeys before sending it, so the r parameter matches the salt that
	 * signWithOauthKeys will use; call it first.
	 */
	public final T addCommonParams() {
		this.params.add(new BasicNameValuePair("devicetype", this.devicetype));
		this.params.add(new BasicNameValuePair("imei", this.imei));
		this.params.add(new BasicNameValuePair("tag", this.tag));
		this.params.add(new BasicNameValuePair("tagid", this.tagid));
		this.params.add(new BasicNameValuePair("gameserver", this.gameserver));
		this.params.add(new BasicNameValuePair("channelname", this.channelname));
		this.params.add(new BasicNameValuePair("version", this.version));
		this.params.add(new BasicNameValuePair("appid", this.appid));
		this.params.add(new BasicNameValuePair("channelkey", this.channelkey));
		this.params.add(new BasicNameValuePair("gameid", this.gameid));
		this.params.add(new BasicNameValuePair("jarver", PayConstants.JAR_VERSION));
		this.params.add(new BasicNameValuePair("superjarver", this.superjarver));
		this.r = new Random().nextInt(KPSuperConstants.oauthkeys.length);
		this.params.add(new BasicNameValuePair("r", "" + this.r));
		// 用户的token和openid
		this.params.add(new BasicNameValuePair("token", this.token));
		this.params.add(new BasicNameValuePair("openid", this.openid));
		return null;
	}

	/**
	 * Same steps as signWithKeys but with oauthkeys[r]; r must lie within oauthkeys, which
	 * addCommonParams ensures.
	 */
	public final T signWithOauthKeys() {
		try {
			String salt = KPSuperConstants.oauthkeys[r];

			Collections.sort(params, new OauthParamNameComparator(this));
			StringBuilder sb1 = new StringBuilder();
			for (int i = 0; i < params.size(); i++) {
				sb1.append(params.get(i).getValue());
				LogUtil.out(params.get(i).getName());
			}
			LogUtil.out("sign加密之前:" + sb1.length());

			sign = MD5Util.MD5(sb1.toString() + salt);

			params.add(new BasicNameValuePair("sign", sign));

			for (int i = 0; i < params.size(); i++) {
				String name = params.get(i).getName();
				String value = params.get(i).getValue();
				// 按UTF-8转换参数值
				value = JsonHelper.getUTF8XMLString(value);
				params.remove(i);
				params.add(i, new BasicNameValuePair(name, value));
			}
		} catch (Exception e) {
			throw sneakyThrow(new BaseException(e));
		}
		return null;
	}

	/**
	 * Appends "?" and name=value& for each entry, then drops the last character: a=1,b=2 gives
	 * url?a=1&b=2, and an empty list gives url unchanged. Values go in as they stand, so call this
	 * after signing.
	 */
	public final String buildUrl(String url) {
		StringBuilder sb = new StringBuilder(url);
		sb.append("?");
		for (int i = 0; i < this.params.size(); i++) {
			sb.append(this.params.get(i).getName() + "="
					+ this.params.get(i).getValue() + "&");
		}
		String result = sb.substring(0, sb.length() - 1);
		return result;
	}

	// 添加设备参数
	public T addDeviceParams(Object params) {
		// The argument is unused. r is sent with its current value, drawn over the range of keys,
		// matching signWithKeys.
		this.params.add(new BasicNameValuePair("devicetype", this.devicetype));
		this.params.add(new BasicNameValuePair("imei", this.imei));
		this.params.add(new BasicNameValuePair("tag", this.tag));
		this.params.add(new BasicNameValuePair("tagid", this.tagid));
		this.params.add(new BasicNameValuePair("gameserver", this.gameserver));
		this.params.add(new BasicNameValuePair("channelname", this.channelname));
		this.params.add(new BasicNameValuePair("version", this.version));
		this.params.add(new BasicNameValuePair("appid", this.appid));
		this.params.add(new BasicNameValuePair("channelkey", this.channelkey));
		this.params.add(new BasicNameValuePair("gameid", this.gameid));
		this.params.add(new BasicNameValuePair("jarver", "5.1.1"));
		this.params.add(new BasicNameValuePair("superjarver", this.superjarver));
		this.params.add(new BasicNameValuePair("r", "" + this.r));
		// 用户的token和openid
		this.params.add(new BasicNameValuePair("token", this.token));
		this.params.add(new BasicNameValuePair("openid", this.openid));

		// Without a context, the device details read from KPAppSetting are left out.
		if (mContext != null) {
			this.params.add(new BasicNameValuePair("devicebrandName",
					KPAppSetting.getInstance(mContext).loadKey("DeviceBrandName")));
			this.params.add(new BasicNameValuePair("devicename",
					KPAppSetting.getInstance(mContext).loadKey("DeviceName")));
			this.params.add(new BasicNameValuePair("resolution",
					KPAppSetting.getInstance(mContext).loadKey("Resolution")));
			this.params.add(new BasicNameValuePair("ostypeversion",
					KPAppSetting.getInstance(mContext).loadKey("OSTypeVersion")));
			this.params.add(new BasicNameValuePair("networktype",
					KPAppSetting.getInstance(mContext).loadKey("MobileNetworkTypeId")));
			this.params.add(new BasicNameValuePair("productsdkversion",
					KPAppSetting.getInstance(mContext).loadKey("ProductSDKVersion")));
			this.params.add(new BasicNameValuePair("devicemac",
					KPAppSetting.getInstance(mContext).loadKey("devicemac")));
			this.params.add(new BasicNameValuePair("networkoperator",
					KPAppSetting.getInstance(mContext).loadKey("networkoperator")));
		}
		return null;
	}

	/**
	 * Lets a subclass sign on its own with the same key index that is sent as r.
	 */
	public final int getR() {
		return r;
	}

	public final String getSign() {
		return sign;
	}

	public final void setGameid(String gameid) {
		this.gameid = gameid;
	}

	/**
	 * Only reaches the gameserver parameter if called before addDeviceParams or addCommonParams.
	 */
	public final void setGameserver(String gameserver) {
		this.gameserver = gameserver;
	}

	public final void setSign(String sign) {
		this.sign = sign;
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// Never returns normally; the return type lets callers write throw sneakyThrow(...) so the
		// compiler sees the path end.
		throw (E) thrown;
	}

}
