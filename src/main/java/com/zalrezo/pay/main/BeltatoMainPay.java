/*
 * A static entry point for a game payment SDK. Most public calls first ask
 * CheckUtil.checkMethValid for a per-method key and go ahead only when it returns "1"; otherwise
 * they show a toast or print a message. authorization copies app metadata and arguments into
 * static PayConstants fields, prepares a bundled resource file, moves stored accounts into
 * LoginAccountStore and calls fetchServerAddresses. The isAuth flag can change only through
 * setAuth, and it gates login, loginDefault and pay. Login state is UserUtil's login result, and
 * logout and release clear it along with floating views, dialogs, callbacks and the activity
 * stack.
 */
package com.zalrezo.pay.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.activity.GuideActivity;
import com.zalrezo.pay.base.CrashHandler;
import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.database.AccountManager;
import com.zalrezo.pay.database.LoginAccountStore;
import com.zalrezo.pay.database.UserInfoDao;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.CoinPayManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.FileUtil;
import com.zalrezo.pay.util.KPAppSetting;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.zalrezo.pay.util.ParamUtil;
import com.zalrezo.pay.util.TelephoneUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;

public class BeltatoMainPay {

	/**
	 * Gate for login, loginDefault and pay. It starts false and is changed only through setAuth
	 * with the matching caller string. authorization never sets it, and release puts it back to
	 * false.
	 */
	private static boolean isAuth = false;

	/** 跳转至购币界面 */
	private static void gotoPayActivity(Context context,
			PayOrder kaopupayOrder, PaySetting beltatoSetting) {
		// Reached only from pay, after a login result exists and the pay parameters have passed
		// ParamUtil.
		CoinPayManager.startPayCenter(context, kaopupayOrder, beltatoSetting);
	}

	/** 自动登录 */
	private static void autoLogin(Activity context) {
		// Shared by login and by pay when no login result exists yet.
		UserUtil.userlogin(context);
	}

	/** 初始化机型等基本参数 */
	private static void initStatDeviceData(Context context) {
		// Each device property is written under its own fixed key through KPAppSetting.
		// authorization calls this before anything else, even before the app metadata is checked.
		KPAppSetting.getInstance(context).saveKey("DeviceBrandName",
				TelephoneUtil.getDeviceBrandName());
		KPAppSetting.getInstance(context).saveKey("DeviceName",
				TelephoneUtil.getDeviceModel());
		 KPAppSetting
		 .getInstance(context)
		 .saveKey("Resolution",
		 TelephoneUtil.getDisplayMetrics(context));
		KPAppSetting.getInstance(context).saveKey("OSTypeVersion",
				TelephoneUtil.getSystemVersion());
		KPAppSetting.getInstance(context).saveKey("MobileNetworkTypeId",
				TelephoneUtil.getNetType(context));
		KPAppSetting.getInstance(context).saveKey("ProductSDKVersion",
				TelephoneUtil.getAndroidSDKVersion() + "");
		KPAppSetting.getInstance(context).saveKey("devicemac",
				TelephoneUtil.getLocalMacAddress(context));
		KPAppSetting.getInstance(context).saveKey("networkoperator",
				TelephoneUtil.getNetworkOperators(context));
	}

	public static void initResourceApk(Context context)
			throws FileNotFoundException {
		// The target is the app's private files directory joined with KP_RES_URI. An existing file
		// is kept only if its MD5 matches the fixed digest; otherwise it is deleted and copied
		// again from the asset KP_RES_NAME. A missing file is copied straight away.
		// FileNotFoundException goes to the caller: startGuide catches it itself, and
		// authorization's general catch absorbs it.
		String filePath = context.getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ "/" + PayConstants.KP_RES_URI;
		File file = new File(filePath);
		if (file.exists()) {
			// 资源文件校验不通过时重新拷贝
			if (!MD5Util.getMd5ByFile(file).equals("C8A16DA2B7F3CD6053E62E77FF2A145D")) {
				file.delete();

				FileUtil.assetFile2sd(context,
						PayConstants.KP_RES_NAME, filePath);
			}
		} else {
			FileUtil.assetFile2sd(context,
					PayConstants.KP_RES_NAME, filePath);
		}

	}

	/**
	 * 从手机同步数据到KaoPu配置文件
	 */
	private static void UserDataCopyToSDcard(Context context) {

		// ------------------------tel
		SharedPreferences sp_traffic = context.getSharedPreferences(
				"kaopusdk_sp_tel", 0);

		// Migrates accounts out of two preference files: the phone-number file and the plain
		// account file. In each, ACCOUNT_KEY holds names joined by "&", each name is also the key
		// of its stored password, and LAST_ACCOUNT_KEY names the last used account.
		String tel_accounts = sp_traffic.getString(
				PayConstants.ACCOUNT_KEY, "");
		String tel_last_account = sp_traffic.getString(
				PayConstants.LAST_ACCOUNT_KEY, "");
		// ------------------------普通帐号

		SharedPreferences sp = context.getSharedPreferences("kaopusdk_sp", 0);
		String accounts = sp.getString(PayConstants.ACCOUNT_KEY, "");
		String lastaccount = sp.getString(
				PayConstants.LAST_ACCOUNT_KEY, "");

		// The reset flag is kept in the phone-number file only. Once it is true, migration never
		// runs again.
		boolean isReset = sp_traffic.getBoolean(
				PayConstants.ACCOUNT_RESET_KEY, false);
		// If both account lists are empty, nothing is copied and the flag is not set, so the check
		// runs again on the next authorization.
		if ((!TextUtils.isEmpty(accounts) || !TextUtils.isEmpty(tel_accounts))
				&& !isReset) {

			if (!TextUtils.isEmpty(tel_accounts)) {
				// For example, "a&b" with last account "b" saves ("login_from_tel", "a", pwdA,
				// false) and then ("login_from_tel", "b", pwdB, true).
				String[] accounts_tel = tel_accounts.split("&");
				for (String string : accounts_tel) {
					String psw_traffic = sp_traffic.getString(string, "");
					LoginAccountStore.saveAccountWithPackage("login_from_tel",
							string, psw_traffic, string.equals(tel_last_account));
				}
			}
			if (!TextUtils.isEmpty(accounts)) {
				String[] accounts_array = accounts.split("&");
				int length = accounts_array.length;
				for (int i = 0; i < length; i++) {
					String string = accounts_array[i];
					String psw = sp.getString(string, "");
					LoginAccountStore.saveAccountWithPackage("login_from_name",
							string, psw, string.equals(lastaccount));
				}
			}
			// commit writes the flag synchronously, so it is already stored before authorization
			// goes on.
			sp_traffic.edit().putBoolean(PayConstants.ACCOUNT_RESET_KEY, true)
					.commit();
		}
	}

	/**
	 * 清除过期的用户信息缓存
	 */
	private static void clearUserInfo(final Context context){
		UserInfoDao ud=new UserInfoDao(context);
		ud.removeStaleUsers();
	}

	/**
	 * 判断是否登录 是--true 否--false
	 */
	public static boolean isLogin() {
		boolean isLogin = false;
		// Returns true only when the method key is "1" and a login result exists. A failed key
		// prints to stdout and returns false.
		String flag = CheckUtil.checkMethValid("kpsuper_isLogin");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			if (UserUtil.getLoginResult() != null) {
				isLogin = true;
			}
		} else {
			System.out.println("请调用KPSuperSDK的接口");
		}
		return isLogin;
	}

	/**
	 * 判断是否登录 是--true 否--false
	 */
	public static boolean isLogged(Context context) {
		// Delegates to the database AccountManager. The manager class with the same simple name is
		// always written fully qualified in this class.
		return AccountManager.isLogged(context);
	}

	/** 获取授权状态 */
	public static boolean getAuthStatus() {
		return isAuth;
	}

	/** 获取用户ID */
	public static String getUcid() {
		// Returns null while nobody is logged in.
		if (UserUtil.getLoginResult() == null) {
			return null;
		} else {
			return UserUtil.getLoginResult().getUcuid();
		}
	}

	/** 用户引导接口 */
	public static void startGuide(Context context) {
		// The package name and resource preparation are set before the key check, so they happen
		// even when the guide call is refused.
		PayConstants.PackageName = context.getPackageName();
	    //copy apk到sdcard上
		try {
			 BeltatoMainPay.initResourceApk(context);
			 // The guide flag is copied from the "login_from_tel" preferences only while
			 // KPAppSetting still holds false. Once it is true, it is never overwritten here.
			 if (!KPAppSetting.getInstance(context).loadBooleanKey("is_guide_key",false)) {
				 SharedPreferences sp = context.getSharedPreferences("login_from_tel", 0);
				 KPAppSetting.getInstance(context).saveBooleanKey("is_guide_key",sp.getBoolean("is_guide_key", false));
			 }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String flag = CheckUtil.checkMethValid("kpsuper_starGuide");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			// The guide activity opens only when the http.agent system property contains "MIUI"
			// and the guide flag is still false. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
			// context start it.
			if (System.getProperty("http.agent").contains("MIUI")) {
				boolean isGuide = KPAppSetting.getInstance(context).loadBooleanKey("is_guide_key",false);
				if (!isGuide) {
					// 跳转到引导界面
					Intent intent = new Intent(context,GuideActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		} else {
			ToastUtil.showToast("请调用KPSuperSDK的接口", context);
		}
	}

	/**
	 * （必须调用）预授权方法
	 * 
	 * @param context
	 *            调用类的content
	 * @param orientationMode
	 *            屏幕方向
	 * @param fullscreen
	 *            是否点击全屏模式
	 * @param listener
	 *            授权回调
	 */
	public static void authorization(final Context context,
			final String channel, final int orientationMode,
			final boolean fullscreen, final String gameName,
			final String param, final AuthCallBack listener)  {
		PayConstants.PackageName = context.getPackageName();
		try {
			// Everything runs inside one try. Any exception is only logged: an
			// InvocationTargetException is unwrapped to report its target's message, and others
			// report their own message.
			String flag = CheckUtil.checkMethValid("kpsuper_auth");
			if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
				// Device data, the resource file, account migration and the crash handler are all
				// set up before the metadata is read, so they run even when authorization later
				// fails.
				initStatDeviceData(context);
				initResourceApk(context);
				 UserDataCopyToSDcard(context);
				 CrashHandler.getInstance().init(context);

				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				// Without manifest metadata, a localized error toast is shown and no PayConstants
				// field is set.
				if (null == appInfo.metaData) {
					String s = ResourceHelper.getInstance(context)
							.getString("beltato_key_err_msg");
					ToastUtil.showToast(s, context);
				} else {
					// All four keys must be present. A missing one makes get return null, and the
					// toString call then ends in the outer catch before any global is written.
					String apptag = appInfo.metaData.get("BELTATO_APPKEY")
							.toString();
					String tagid = appInfo.metaData.get("BELTATO_SECRETKEY")
							.toString();
					String versionCode = appInfo.metaData.get(
							"BELTATO_APPVERSION").toString();
					String appid = appInfo.metaData.get("BELTATO_APPID")
							.toString();
					String c;
					// A null or empty channel falls back to "beltato".
					if (TextUtils.isEmpty(channel)) {
						c = "beltato";
					} else {
						c = channel;
					}
					// Static fields and the auth callback are written only after ParamUtil accepts
					// the arguments. A rejection shows a localized toast instead.
					if (ParamUtil.checkAuthParams(context, orientationMode,
							apptag, tagid, gameName, param, listener)) {
						PayConstants.IMEI = TelephoneUtil.getIMEI(context);
						// A null IMEI is stored as "NoImei", so later readers of PayConstants.IMEI
						// get a non-null value.
						if (PayConstants.IMEI == null) {
							PayConstants.IMEI = "NoImei";
						}
						PayConstants.TAG = apptag;
						PayConstants.FULL_SCREEN = fullscreen;
						PayConstants.TAG_ID = tagid;
						PayConstants.GAME_NAME = gameName;
						PayConstants.APP_VERSION = versionCode;
						PayConstants.APPID = appid;
						if (TextUtils.isEmpty(param)) {
							PayConstants.PARAM = "";
						} else {
							PayConstants.PARAM = param;
						}
						PayConstants.CURRENT_SCREEN_TYPE = orientationMode;
						PayConstants.CHANNEL_KEY = c;
						// The auth callback is stored before fetchServerAddresses, the last step,
						// is called.
						CallbackManager.getInstance().setAuthCallBack(listener);
						com.zalrezo.pay.manager.AccountManager.getInstance().fetchServerAddresses(context);
					} else {
						String errTip = ResourceHelper.getInstance(context)
								.getString("beltato_pay_auth_param");
						ToastUtil.showToast(errTip, context);
					}
				}
			} else {
				ToastUtil.showToast("请调用KPSuperSDK的接口", context);
			}
		} catch(Exception e){
			if (e instanceof InvocationTargetException) {
				InvocationTargetException ite = (InvocationTargetException) e;
				Throwable te = ite.getTargetException();
				LogUtil.out("反射异常： " + (te != null ? te.getMessage() : null));
			} else {
				LogUtil.out("非反射异常： " + e.getMessage());
			}
			e.printStackTrace();
		}

	}

	/**
	 * （必须调用）登录方法
	 * 
	 * @param loginListener
	 *            登录回调
	 * @param registerListener
	 *            注册回调
	 */
	public static void login(Activity activity, LoginCallBack loginListener,
			RegisterCallBack registerListener) {
		try {
			String flag = CheckUtil.checkMethValid("kpsuper_login");
			if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
				// Without isAuth, the call stops at a toast and neither callback is stored.
				if (!isAuth) {
					ToastUtil.showToast("网络异常，请重启应用！(auth)", activity);
				} else {
					if (ParamUtil.checkLoginParams(activity, loginListener,
							registerListener)) {
						CallbackManager.getInstance().setLoginCallBack(loginListener);
						CallbackManager.getInstance().setRegisterCallBack(registerListener);
						autoLogin(activity);
					}
				}
			} else {
				ToastUtil.showToast("请调用KPSuperSDK的接口", activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * （必须调用）默认登录
	 * 
	 * @param loginListener
	 *            登录回调
	 * @param registerListener
	 *            注册回调
	 */
	public static void loginDefault(Activity activity,
			LoginCallBack loginListener, RegisterCallBack registerListener) {
		try {
			// Uses the same method key as login. After the checks, it chooses between phone
			// registration and logging in again with a stored account.
			String flag = CheckUtil.checkMethValid("kpsuper_login");
			if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
				if (!isAuth) {
					ToastUtil.showToast("网络异常，请重启应用！(auth)", activity);
				} else {
					if (ParamUtil.checkLoginParams(activity, loginListener,
							registerListener)) {
						CallbackManager.getInstance().setLoginCallBack(loginListener);
						CallbackManager.getInstance().setRegisterCallBack(registerListener);
						// 判断是否存过帐号
						String lastTelAccount= AccountManager
								.getLastTelAccount(activity);
						String lastNotTelAccount=AccountManager
								.getLastAccount(activity);
						// When no last account of either kind is stored, UserUtil.userloginByTel
						// runs instead of a password login.
						if (TextUtils.isEmpty(lastNotTelAccount) && TextUtils.isEmpty(lastTelAccount)) {
							// 自动注册
							UserUtil.userloginByTel(activity);
						} else {

							// isLastAccountTel picks which stored account and which password
							// lookup to use. The stored value is decoded with DesUtil and sent to
							// the manager's login with type 2 for a plain account or 1 for a phone
							// account.
							if (!AccountManager.isLastAccountTel(activity)) {
								String psw = AccountManager
										.getAccountValue(lastNotTelAccount,activity);
								String pwd = DesUtil.decode(psw);
								com.zalrezo.pay.manager.AccountManager.getInstance().login(activity,
										lastNotTelAccount, pwd,2);
							} else {
								String psw = AccountManager
										.getTelAccountValue(lastTelAccount,activity);
								String pwd = DesUtil.decode(psw);
								com.zalrezo.pay.manager.AccountManager.getInstance().login(activity,
										lastTelAccount, pwd,1);
							}
						}
					}
				}
			} else {
				ToastUtil.showToast("请调用KPSuperSDK的接口", activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 购买比类（游戏方进入SDK）
	 * @param pay_order
	 *            订单信息
	 * @param pay_setting
	 *            默认支付设置
	 * @param listener
	 *            支付回调
	 */
	public static void pay(Activity activity, PayOrder pay_order,
			PaySetting pay_setting, PayCallBack listener) {
		// Unlike login, this method has no try block, so exceptions reach the caller.
		String flag = CheckUtil.checkMethValid("kpsuper_pay");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			if (!isAuth) {
				ToastUtil.showToast("网络异常，请重启应用！(auth)", activity);
			} else {
				if (ParamUtil.checkPayParams(activity, pay_order, pay_setting,
						listener)) {
					CallbackManager.getInstance().setPayCallBack(listener);
					// The pay callback is stored first. With no login result, autoLogin runs and
					// the pay center is not opened during this call.
					if (UserUtil.getLoginResult() != null) {
						gotoPayActivity(activity, pay_order, pay_setting);
					} else {
						autoLogin(activity);
					}
				} else {
					String errTip = ResourceHelper.getInstance(activity)
							.getString("beltato_pay_param_check");
					ToastUtil.showToast(errTip, activity);
				}
			}
		} else {
			ToastUtil.showToast("请调用KPSuperSDK的接口", activity);
		}
	}

	/** 注销登录 */
	public static void logoutAccount(Context context) {
		String flag = CheckUtil.checkMethValid("kpsuper_logoutAccount");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			// Order: floating views are removed, the login result is cleared, the optional logout
			// callback fires, and then every tracked activity is finished.
			FloatWindowManager2.getInstance().removeAllViews();
			UserUtil.setLoginResult(null);
			if (CallbackManager.getInstance().getLogoutCallBack() != null)
				CallbackManager.getInstance().getLogoutCallBack().onLogout();
			ActivityStackManager.getInstance().finishAll();
		}else {
			ToastUtil.showToast("请调用KPSuperSDK的接口", context);
		}
	}

	/** 注册注销回调 */
	public static void registerLogoutCallBack(LogoutCallBack logoutBack) {
		String flag = CheckUtil.checkMethValid("kpsuper_registerLogoutCallBack");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			// Replaces any previously stored logout callback. A refused key only prints to stdout.
			CallbackManager.getInstance().setLogoutCallBack(logoutBack);
		} else {
			System.out.println("请调用KPSuperSDK的接口");
		}
	}

	public static void setAuth(boolean isAuth,String auth) {
		// Any other caller string is silently ignored. auth must not be null, because equals is
		// called on it.
		if(auth.equals("example_sdk_made")) {
			BeltatoMainPay.isAuth = isAuth;
		}
	}

	/** 销毁 */
	public static void release() {
		String flag = CheckUtil.checkMethValid("kpsuper_release");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			// Clearing isAuth here means login, loginDefault and pay refuse to run until
			// setAuth(true, ...) is called again.
			setAuth(false,"example_sdk_made");
			FloatWindowManager2.getInstance().removeAllViews();
			UserUtil.setLoginResult(null);
			DialogManager.getInstance().closeAllDialog();
			CallbackManager.getInstance().reset();
			ActivityStackManager.getInstance().finishAll();
		} else {
			System.out.println("请调用KPSuperSDK的接口");
		}
	}

	/**
	 * 设置当前使用角色信息
	 * 
	 * @param context
	 *            application context
	 * @param roleName
	 *            当前的角色名称
	 * @param roleId
	 *            当前角色的id
	 * @param serverName
	 *            当前区服服务器名称
	 * @param levelNumber
	 *            当前角色的等级
	 */
	public static void setUserGameRole(final Context context,
			final String roleName, final String roleId,
			final String serverName, final int levelNumber) {
		String flag = CheckUtil.checkMethValid("kpsuper_setUserGameRole");
		if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
			// The arguments are passed in a different order from this method's parameters: server
			// name first, then role name, role id and level.
			com.zalrezo.pay.manager.AccountManager.getInstance().reportRole(context, serverName, roleName, roleId,
					levelNumber);
		} else {
			ToastUtil.showToast("请调用KPSuperSDK的接口", context);
		}
	}

	/**
	 * 收回悬浮球
	 * 
	 * @param caller
	 * 				此参数不为此规定时调用此方法将不生效。
	 */
	public static void closeSdkFloatWindow(final Context context, String caller) {
		// A caller equal to the fixed string skips the key check. Any other value, including null
		// or empty, needs key "1".
		if (TextUtils.isEmpty(caller) || !caller.equals("example_sdk_made")) {
			String flag = CheckUtil.checkMethValid("kpsuper_closeFloatView");
			if (TextUtils.isEmpty(flag) || !flag.equals("1")) {
				ToastUtil.showToast("请调用KPSuperSDK的接口", context);
				return;
			}
		}
		// Views are removed and ISACTIVE cleared only while the app is not in the foreground;
		// otherwise nothing changes.
		if (!Utils.isAppOnForeground(context)) {
			FloatWindowManager2.getInstance().removeAllViews();
			PayConstants.ISACTIVE = false;
		}
	}

	/**
	 * 显示悬浮球
	 * 
	 * @param caller
	 * 				此参数不为此规定时调用此方法将不生效。
	 */
	public static void showSdkFloatWindow(final Context context, String caller) {
		if (TextUtils.isEmpty(caller) || !caller.equals("example_sdk_made")) {
			String flag = CheckUtil.checkMethValid("kpsuper_showFloatView");
			if (TextUtils.isEmpty(flag) || !flag.equals("1")) {
				ToastUtil.showToast("请调用KPSuperSDK的接口", context);
				return;
			}
		}
		// 隐藏的时候就不显示了
		if (!DialogManager.getInstance().isAfterLandingShow()) {
			FloatWindowManager2.getInstance().showFloatView(context);
		}
		PayConstants.ISACTIVE = true;
	}

	/**
	 * 单纯的收回悬浮窗口，不去判断
	 */
	public static void closeSdkFloatWindowDontJuage() {
		// Removes views and clears ISACTIVE with no key, caller or foreground check.
		FloatWindowManager2.getInstance().removeAllViews();
		PayConstants.ISACTIVE = false;
	}

	/**
	 * 显示账号中心
	 */
	public static void showAccountCenterView(final Context context, int tab) {
		// Goes through isLogin, so the "kpsuper_isLogin" key must also be "1" before the account
		// center can open.
		if(!isLogin()) {
			ToastUtil.showToast("请先登陆", context);
		} else {
			DialogManager.getInstance().showAccountCenterDialog(context, tab);
		}
	}
}
