package com.zalrezo.pay.dialog;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

import standin.State;
import start.App;

/** Accounts of the stand-in for the SDK's dialogs, each new, and logging in as their users do. */
final class SdkUser {
	static final String PASSWORD = "abc123456";
	private static int count;

	/**
	 * A new account with the given phone and email (either may be null), and the app started on
	 * its main screen with nobody logged in to the SDK; the SDK's dialogs of an earlier test are
	 * closed.
	 */
	static State.Account start(App app, String phone, String email) throws Exception {
		DialogManager.getInstance().closeAllDialog();
		DialogManager.getInstance().closeCheckTelDialog();
		DialogManager.getInstance().closeCheckEmailDialog();
		DialogManager.getInstance().closeChangePasswdDialog();
		DialogManager.getInstance().closeFindAccountToEmailDialog();
		DialogManager.getInstance().closeFindAccountSuccessDialog();
		UserUtil.setLoginResult(null);
		State.Account account = app.server.state.register("safety" + (++count), PASSWORD, phone);
		account.email = email;
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		app.launch();
		return account;
	}

	/** Opens the SDK's login from the app's left menu and logs in by name. */
	static void logIn(App app, String name, String password) throws Exception {
		app.click("sign_show_left");
		app.click("topic");
		app.click("账号登录");
		app.type("beltato_pay_login_accout_ed", name);
		app.type("beltato_pay_login_pwd_ed", password);
		app.click("beltato_pay_login_login_bt");
	}

	/** A new account, logged in, with the account centre open from the avatar of the left menu. */
	static State.Account accountCentre(App app, String phone, String email) throws Exception {
		State.Account account = start(app, phone, email);
		logIn(app, account.name, PASSWORD);
		app.click("topic");
		return account;
	}
}
