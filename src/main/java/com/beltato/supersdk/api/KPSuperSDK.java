/*
 * Exposes the SDK to the game as static methods that each forward to a singleton helper or
 * manager. Startup runs through auth, which initialises SDKManager with the game's map and then
 * authenticates through JsonHelper. Login, logout and release go through managers that do nothing
 * when their service component was never loaded, and their callbacks then never fire. Login
 * success is handled by channel, as reported by getDeepChannel: only "beltato" stores the user's
 * openid and token, while other channels report to ServiceManager.
 */
package com.beltato.supersdk.api;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPGetCheckUrlCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.SDKManager;
import com.beltato.supersdk.core.ServiceManager;
import com.beltato.supersdk.impl.FloatViewHelper;
import com.beltato.supersdk.impl.GetInfoHelper;
import com.beltato.supersdk.impl.JsonHelper;
import com.beltato.supersdk.impl.LoginManager;
import com.beltato.supersdk.impl.OtherManager;
import com.beltato.supersdk.impl.PayManager;
import com.beltato.supersdk.ini.IniFile;
import com.beltato.supersdk.model.params.PayParams;

import java.util.HashMap;

/**
 * 
 * sdk接入类, 调用接口时，只需调用此类中的static方法
 * 
 */
public class KPSuperSDK {
	/**
	 * sdk 登陆接口
	 * 
	 * @param activity
	 *            游戏Activity
	 * @param callBack
	 *            登陆回调接口
	 */
	public static void login(Activity activity, KPLoginCallBack callBack) {
		// The game's callBack is stored in CallBackManager and wrapped in LoginCallbackImpl, which
		// decides per channel what happens on success.
		LoginManager.getInstance().Login(activity, callBack);
	}

	/**
	 * Same flow as login, but calls the login service's LoginDefault with a
	 * LoginDefaultCallbackImpl wrapper.
	 */
	public static void loginDefault(Activity activity, KPLoginCallBack callBack) {
		LoginManager.getInstance().LoginDefault(activity, callBack);
	}

	/**
	 * 返回游戏对应的 appid
	 */
	public static String getAppId() {
		return KPSuperConstants.APPID;
	}

	/**
	 * 返回是否已登陆
	 */
	public static boolean isLogged(Context context) {
		// Unlike isLogin, this passes the context to the login service. Both return false before
		// the login service is loaded, and both record the same kpsuper_isLogin flag.
		return LoginManager.getInstance().isLogged(context);
	}

	/**
	 * 获取SessionId
	 * 
	 * @return SessionId
	 */
	public static String getSessionId() {
		// Returns null if OtherManager has no service loaded; getUserId behaves the same way.
		return OtherManager.getInstance().getSessionId();
	}

	/**
	 * 获取用户ID
	 */
	public static String getUserId() {
		return OtherManager.getInstance().getUserId();
	}

	/**
	 * 获取渠道名
	 */
	public static String getDeepChannel() {
		// Login success and pay compare this with "beltato", so a null here makes them throw.
		return SDKManager.getInstance().getDeepChannel();
	}

	/**
	 * 
	 * 获取游戏的其他参数
	 * 
	 */
	public static String getOtherParam() {
		return SDKManager.getInstance().getOtherParam();
	}

	/**
	 * 
	 * 获取当前屏幕类型
	 * 
	 */
	public static int getScreenType() {
		return SDKManager.getInstance().getScreenType();
	}

	/**
	 * 判断是否为全屏 true 表示全屏, false表示非全屏
	 * 
	 */
	public static boolean getFullScreen() {
		return SDKManager.getInstance().getFullScreen();
	}

	/**
	 * 
	 * 获取下一个渠道
	 */
	public static String getNextChannel() {
		return SDKManager.getInstance().getNextChannel();
	}

	/**
	 * 
	 * 流水号对照地址
	 */
	public static String getPayCallBackUrl(Context context) {
		// Returns whatever NetAddressUriSetting has stored under key "51" for this context.
		String callBackUrl = NetAddressUriSetting.getInstance(context)
				.loadKey("51");
		return callBackUrl;
	}

	/**
	 * 
	 * 游戏申请平台审核的code
	 */
	public static void getCheckUrl() {
		ServiceManager.getInstance().flushLog();
	}

	/**
	 * 注册请求KP_Code成功与否的callback
	 * 
	 * @param callback
	 */
	public static void setGetCheckUrlCallBack(KPGetCheckUrlCallBack callback) {
		CallBackManager.getInstance().setGetCheckUrlCallBack(callback);
	}

	/**
	 * 打开用户中心
	 * 
	 */
	public static void showAccountCenterView(Context context, int screenType) {
		// isLogin is false both when logged out and when no login service is loaded, so in either
		// case only the toast is shown.
		if (isLogin() == false) {
			ToastUtil.showToast("请先登陆", context);
			return;
		}
		DialogManager.getInstance().showAccountCenterDialog(context,
				screenType);
	}

	/**
	 * 显示悬浮窗
	 * 
	 * @param context
	 */
	public static void showFloatView(Context context) {
		FloatViewHelper.getInstance().showFloatView(context);
	}

	/**
	 * 关闭悬浮窗
	 * 
	 *  游戏Activity
	 */
	public static void closeFloatView(Context Activity) {
		FloatViewHelper.getInstance().closeFloatView(Activity);
	}

	/**
	 * 退出账号
	 */
	public static void logoutAccount() {
		LoginManager.getInstance().logoutAccount();
	}

	/**
	 * 已登陆返回true,否则返回false
	 */
	public static boolean isLogin() {
		return LoginManager.getInstance().isLogin();
	}

	/**
	 * 注册注销回调
	 * 
	 * @param callBack
	 */
	public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
		LoginManager.getInstance().registerLogoutCallBack(callBack);
	}

	/**
	 * 初始化方法(用户验证接口)
	 * 
	 */
	public static void auth(Activity mActivity,
			HashMap<String, String> mHashMap, KPAuthCallBack kpAuthCallBack) {
		// The map is given to SDKManager before JsonHelper.auth starts, and kpAuthCallBack reaches
		// only the auth step.
		SDKManager.getInstance().init(mActivity, mHashMap);
		JsonHelper.getInstance().auth(mActivity, kpAuthCallBack);

	}

	/**
	 * @param payParams 充值参数
	 * @param payCallBack 充值回调
	 */
	public static void pay(Activity activity, PayParams payParams,
			KPPayCallBack payCallBack) {
		// If PayManager has no pay service loaded, nothing happens and payCallBack is never
		// called.
		PayManager.getInstance().Pay(activity, payParams, payCallBack);
	}

	/**
	 * 获取游戏名
	 */
	public static String getGameName() {
		return SDKManager.getInstance().getGameName();
	}

	/**
	 * 
	 * @return debug状态 true： 测试状态 false： 关闭
	 */
	public static boolean getDebug(Context context) {
		// Starts as true and stays true if reading the stored value throws. Otherwise
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" gives true
		// while "yes" or null give false.
		boolean isDebug = true;
		try {
			String debug = NetAddressUriSetting.getInstance(context).loadKey(
					"99999");
			isDebug = Boolean.parseBoolean(debug);
		} catch (Exception e) {
			isDebug = true;
			LogUtil.e("KPSuperSDK.getDebug()获取debug状态异常   " + e.getMessage());
		}
		return isDebug;
	}

	/**
	 * 进入游戏指南
	 */
	public static void startGuide(Context context) {

		// Records kpsuper_starGuide as "1" in the check-code section and saves it before the guide
		// opens.
		IniFile ini = new IniFile();
		ini.put("kpsuper_check_code", "kpsuper_starGuide", "1");
		ini.save();

		BeltatoMainPay.startGuide(context);
	}

	/**
	 * 释放服务
	 */
	public static void release() {
		// Does nothing unless OtherManager's service is loaded.
		OtherManager.getInstance().release();
	}

	/**
	 * 切换到主线程
	 * 
	 * @param mRunnable
	 */
	public static void runOnMainThread(Runnable mRunnable) {
		SDKManager.getInstance().runOnMainThread(mRunnable);
	}

	/**
	 * 角色数据采集接口
	 * 
	 * @param context
	 * @param role_id
	 *            游戏角色ID
	 * @param role_name
	 *            游戏角色名称
	 * @param server_id
	 *            服务器ID
	 * @param optType
	 *            操作类型
	 */
	public static void setUserGameRole(Context context, String role_id,
			String role_name, String server_id, int optType) {
		GetInfoHelper.getInstance().setUserGameRole(context, server_id, role_name, role_id, optType);
	}
}
