/*
 * Holds the current login result for the whole process and opens the login dialog. userlogin picks
 * the phone or the name dialog from the last account type that AccountManager stored. Each entry
 * point reads the last account and its saved password, decodes the password with DesUtil, and
 * passes both to DialogManager to prefill the dialog. If either value is missing, it shows the
 * empty dialog instead.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.database.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LoginResult;

/**
 * 当前登录用户与登录界面的入口
 */
public class UserUtil {

	/**
	 * 当前登录结果，未登录或已注销时为null
	 */
	private static LoginResult loginResult;

	/**
	 * Static and shared by every caller, so any code that clears it with setLoginResult(null) logs
	 * the whole app out.
	 */
	public static LoginResult getLoginResult() {
		return loginResult;
	}

	public static void setLoginResult(LoginResult result) {
		loginResult = result;
	}

	/**
	 * 显示登录界面：上次用手机号登录（或从未登录）时为手机登录，否则为用户名登录
	 */
	public static void userlogin(Context context) {
		if (AccountManager.isLastAccountTel(context)) {
			userloginByTel(context);
		} else {
			userloginByName(context);
		}
	}

	/**
	 * 显示手机登录界面，填入上次的手机帐号与保存的密码
	 */
	public static void userloginByTel(Context context) {
		String account = AccountManager.getLastTelAccount(context);
		String pwd = AccountManager.getTelAccountValue(account, context);
		// Prefilling needs both values; an account without a saved password (or the reverse) falls
		// back to a blank dialog rather than a half-filled one.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			DialogManager.getInstance().showLoginDialog(context);
		} else {
			// The saved value is stored encoded and is decoded only here, just before it reaches
			// the dialog.
			DialogManager.getInstance().showLoginDialog(context, account, DesUtil.decode(pwd));
		}
	}

	/**
	 * 显示用户名登录界面，填入上次的帐号与保存的密码
	 */
	public static void userloginByName(Context context) {
		String account = AccountManager.getLastAccount(context);
		String pwd = AccountManager.getAccountValue(account, context);
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			DialogManager.getInstance().showLoginByNameDialog(context);
		} else {
			DialogManager.getInstance().showLoginByNameDialog(context, account, DesUtil.decode(pwd));
		}
	}
}
