package com.zalrezo.ikaopu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.api.KPSuperSDK;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.database.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.SafetyApi;
import standin.State;
import start.App;

/** The account jobs from the left menu: register, log in, auto log-in, log out, daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private static int users;
	private final App app;

	public AccountTest() throws Exception {
		app = new App();
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	/** Nobody logged in and no SDK dialog left open, by this test or an earlier one. */
	@Before
	@After
	public void logOut() {
		UserInfoManager.getInstance().setUserInfo(null);
		UserUtil.setLoginResult(null);
		DialogManager.getInstance().closeAllDialog();
	}

	private static String phone() {
		return String.format("1371234%04d", ++users);
	}

	/** An account registered by phone (named by it, as the server names it). */
	private State.Account phoneAccount(String password) {
		String phone = phone();
		return app.server.state.register(phone, password, phone);
	}

	/** Starts the app and opens the left menu. */
	private void menu() throws Exception {
		app.launch();
		app.click("sign_show_left");
	}

	private String text(String name) {
		return ((TextView) app.find(name)).getText().toString();
	}

	/** The menu and both SDKs show the account as the one logged in. */
	private void assertLoggedIn(State.Account a) {
		assertEquals(a.name, text("username"));
		assertEquals("积分：" + a.points, text("grade"));
		assertTrue(KPSuperSDK.isLogin());
		assertEquals(a.userId, UserInfoManager.getInstance().getUserId());
	}

	/** A first run where the account logged in: the account saved on the device and the app's user. */
	private void firstRunLoggedIn(State.Account a) throws Exception {
		app.launch();
		AccountManager.saveAccount(app.app, "login_from_tel", a.phone, DesUtil.encode(a.password));
		App.loggedIn(a);
	}

	/** A later run, and the left menu of the welfare tab that a day's later runs start on. */
	private void startAgain() throws Exception {
		app.restart();
		app.click("show_left");
	}

	// 1. Register

	@Test
	public void registeringByNameTakesThePictureCodeAndLogsIn() throws Exception {
		menu();
		app.click("topic");
		app.click("账号登录");
		app.click("注册");
		app.click("账号注册");
		String name = "zhanghao" + ++users;
		app.type("beltato_pay_reg_accout_ed", name);
		app.type("beltato_pay_reg_password_ed", "secret1");
		app.click("beltato_pay_reg_bt");
		// the server asks for the picture code; a fresh one replaces it
		app.click("beltato_check_email_code_refresh_tv");
		app.type("beltato_check_email_code_et", AccountApi.pictureCodes.get(PayConstants.IMEI));
		app.click("beltato_pay_reg_bt");
		State.Account a = app.server.state.byName(name);
		assertEquals("secret1", a.password);
		assertLoggedIn(a);
	}

	@Test
	public void registeringByPhoneTakesTheSmsCodeAndLogsIn() throws Exception {
		menu();
		app.click("topic");
		app.click("注册");
		String phone = phone();
		app.type("beltato_pay_reg_accout_ed", phone);
		app.click("获取验证码");
		app.type("beltato_pay_reg_checkcode_ed", SafetyApi.codes.get(phone));
		app.type("beltato_pay_reg_password_ed", "secret2");
		app.click("beltato_pay_reg_bt");
		assertLoggedIn(app.server.state.byName(phone));
	}

	// 2. Log in

	@Test
	public void loggingInByPhoneFromTheMenuShowsTheUserAndPoints() throws Exception {
		State.Account a = phoneAccount("secret3");
		a.points = 30;
		menu();
		app.click("topic");
		app.type("beltato_pay_login_accout_ed", a.phone);
		app.type("beltato_pay_login_pwd_ed", "secret3");
		app.click("登录");
		assertLoggedIn(a);
	}

	@Test
	public void loggingInByNamePicksASavedAccount() throws Exception {
		State.Account first = app.server.state.register("mingzi" + ++users, "secret4", null);
		State.Account last = app.server.state.register("mingzi" + ++users, "secret5", null);
		menu();
		// the accounts that logged in on this device before
		AccountManager.saveAccount(app.app, "login_from_name", first.name, DesUtil.encode(first.password));
		AccountManager.saveAccount(app.app, "login_from_name", last.name, DesUtil.encode(last.password));
		app.click("topic");
		// the last account comes filled in; the list holds both
		assertEquals(last.name, text("beltato_pay_login_accout_ed"));
		app.click("beltato_pay_login_moreaccount_bt");
		app.click(first.name);
		assertEquals("secret4", text("beltato_pay_login_pwd_ed"));
		app.click("登录");
		assertLoggedIn(first);
	}

	@Test
	public void theDialogsShowTheCodesOrTheServersMessage() throws Exception {
		State.Account a = app.server.state.register("mingzi" + ++users, "secret6", null);
		menu();
		app.click("topic");
		app.click("登录");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		app.click("账号登录");
		app.type("beltato_pay_login_accout_ed", a.name);
		app.type("beltato_pay_login_pwd_ed", "wrong66");
		app.click("登录");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(KPSuperSDK.isLogin());
		app.click("注册");
		app.click("账号注册");
		app.type("beltato_pay_reg_accout_ed", a.name);
		app.type("beltato_pay_reg_password_ed", "secret7");
		app.click("beltato_pay_reg_bt");
		assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(1, countNamed(a.name));
	}

	private int countNamed(String name) {
		int n = 0;
		for (State.Account a : app.server.state.accounts.values()) {
			n += name.equals(a.name) ? 1 : 0;
		}
		return n;
	}

	// 3. Auto log-in and the session check

	@Test
	public void theNextStartChecksTheSessionAndLogsInTheLastAccount() throws Exception {
		State.Account a = phoneAccount("secret8");
		firstRunLoggedIn(a);
		// points earned elsewhere since
		a.points = 77;
		startAgain();
		assertLoggedIn(a);
		assertEquals(a.userId, UserUtil.getLoginResult().getUserid());
	}

	// 4. Log out

	@Test
	public void loggingOutReachesTheAppsLogoutCallback() throws Exception {
		State.Account a = phoneAccount("secret9");
		firstRunLoggedIn(a);
		startAgain();
		assertTrue(KPSuperSDK.isLogin());
		KPSuperSDK.logoutAccount();
		app.settle(1000);
		assertFalse(KPSuperSDK.isLogin());
		assertFalse(UserInfoManager.getInstance().isLogin());
		assertEquals("点击登录", text("username"));
	}

	// 5. Daily sign-in

	private static String day(int daysAgo) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	@Test
	public void theSeventhDayInARowOpensTheTreasureBoxWithTheBonus() throws Exception {
		State.Account a = app.server.state.register("qiandao" + ++users, "secret", null);
		a.points = 100;
		a.signInCount = 6;
		a.lastSignInDay = day(1);
		App.loggedIn(a);
		menu();
		app.click("leftmenu_sign_tv");
		assertEquals(160, a.points);
		assertEquals("积分：160", text("grade"));
		assertEquals("+10", text("show_addinterger"));
		assertEquals("已签到7天", text("leftmenu_sign_tv"));
		app.click("view_treasure_box_image");
		assertEquals("50积分", text("intergral_text"));
	}

	@Test
	public void aSecondSignInOnTheSameDayGetsTheServersAlreadySignedAnswer() throws Exception {
		State.Account a = app.server.state.register("qiandao" + ++users, "secret", null);
		App.loggedIn(a);
		menu();
		// signed in on another device meanwhile
		a.lastSignInDay = day(0);
		a.signInCount = 1;
		a.points = 10;
		app.click("leftmenu_sign_tv");
		assertEquals(10, a.points);
		assertEquals(View.GONE, app.find("show_addinterger").getVisibility());
	}
}
