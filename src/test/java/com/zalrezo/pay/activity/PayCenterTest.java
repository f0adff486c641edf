/*
 * Runs KPSuperSDK.pay end to end against the test server, whose PayCenterApi keeps each order and
 * its payment parts in a static map and never marks an order paid on its own. start registers an
 * account, saves it as the SDK's remembered login and calls loginDefault; logIn also dismisses the
 * screens shown after login. pay submits fixed game params and collects what the callback hears,
 * and lastOrder finds the account's latest order. Static SDK state (login result, dialogs, screen
 * type) is reset around each test.
 */
package com.zalrezo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.dialog.AfterLanding.MyVouchersDialog;
import com.zalrezo.pay.dialog.AfterLanding.PayRecordDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PayCenterApi;
import standin.State;
import start.App;

/**
 * Paying through the SDK as a game does (KPSuperSDK.pay) on the stand-in, a billing stand-in whose
 * orders stay unpaid: each channel, a voucher, coin top-ups from the app, my vouchers and the pay
 * records of the account centre.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {
	static final String PASSWORD = "pw123456";
	/**
	 * Static counter that makes each registered name unique and gives pay's game order id the
	 * number of the latest account.
	 */
	private static int count;

	@After
	public void logOut() {
		// The app's user and the SDK's login result are both held statically, so both are cleared
		// after each test.
		UserInfoManager.getInstance().setUserInfo(null);
		UserUtil.setLoginResult(null);
	}

	/** As start, and the adverts after the log-in left (返回游戏) and the bind prompt skipped. */
	public static State.Account logIn(App app) throws Exception {
		State.Account a = start(app);
		app.click("返回游戏");
		app.click("跳过");
		return a;
	}

	/**
	 * A new account and the app started (not its first run) with that account logged in to the SDK,
	 * as a game's start does (KPSuperSDK.loginDefault with the saved account).
	 */
	public static State.Account start(App app) throws Exception {
		// Dialogs, the progress dialog, floating windows and both login holders live in singletons
		// that outlive an App, so leftovers from an earlier test are cleared first.
		DialogManager.getInstance().closeAllDialog();
		DialogManager.getInstance().closeProgressDialog();
		FloatWindowManager2.getInstance().removeAllViews();
		UserUtil.setLoginResult(null);
		UserInfoManager.getInstance().setUserInfo(null);
		State.Account a = app.server.state.register("payer" + (++count), PASSWORD, null);
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		app.launch();
		// Saving the name with its DES-encoded password before loginDefault lets the default login
		// find a remembered account without any input.
		com.zalrezo.pay.database.AccountManager.saveAccount(app.activity(), "login_from_name", a.name,
				DesUtil.encode(PASSWORD));
		KPSuperSDK.loginDefault(app.activity(), new KPLoginCallBack() {
			public void onLoginSuccess(UserInfo userInfo) {
			}

			public void onLoginFailed() {
			}

			public void onLoginCanceled() {
			}
		});
		// Lets the login's requests and callbacks finish; the assertion fails the test early if
		// the login did not complete.
		app.settle(3000);
		assertTrue(KPSuperSDK.isLogin());
		return a;
	}

	/** What the pay callback heard, in order. */
	static List<String> pay(App app, double amount) throws Exception {
		// Final so the anonymous callback can add to it; only callbacks delivered within the 3000
		// ms settle are returned.
		final List<String> heard = new ArrayList<String>();
		PayParams params = new PayParams();
		// Amount 6 with proportion 10 gives the "购买60元宝" title checked in the first test.
		params.setAmount(amount);
		// Reuses the account counter, so a test can match the server order's gameOrderId against
		// it.
		params.setOrderid("game-order-" + count);
		params.setGamename("演示游戏");
		params.setGameserver("一区");
		params.setRolename("勇者");
		params.setCurrencyname("元宝");
		params.setProportion(10);
		KPSuperSDK.pay(app.activity(), params, new KPPayCallBack() {
			public void onPaySuccess() {
				heard.add("success");
			}

			public void onPayFailed() {
				heard.add("failed");
			}

			public void onPayCancle() {
				heard.add("cancel");
			}
		});
		app.settle(3000);
		return heard;
	}

	static PayCenterApi.Order lastOrder(State.Account a) {
		PayCenterApi.Order last = null;
		for (PayCenterApi.Order o : PayCenterApi.orders.values()) {
			// Keeps the last match in the map's iteration order; the result is null when the
			// account has no orders.
			last = o.userId.equals(a.userId) ? o : last;
		}
		return last;
	}

	@Test
	public void payByWebPageShowsTheOrderUnpaidAndLeavingItCancels() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		List<String> heard = pay(app, 6);
		String screen = app.screen();
		// A new account starts with two usable vouchers and a coin balance of 0.
		assertTrue(screen, screen.contains("购买60元宝") && screen.contains("2张可用") && screen.contains("(余额￥0)"));

		app.click("确认支付");
		assertEquals(PayWebActivity.class, app.activity().getClass());
		PayCenterApi.Order order = lastOrder(a);
		assertEquals("game-order-" + count, order.gameOrderId);
		// Part type "1" is the web-page channel. The other tests show "10" for WeChat, "8" for
		// coins and "9" for a voucher.
		assertEquals("1", order.parts.get(0).get("type"));
		String url = shadowOf((WebView) app.find("beltato_pay_wb")).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://config.vendor.example/sdk/k79?"));
		// the page that the web view shows: the order, unpaid
		String page = HttpToolkit.getInstance().doGet(url);
		assertTrue(page, page.contains(order.id) && page.contains("未支付"));

		app.click("返回游戏");
		// Leaving the unpaid page reports cancel exactly once.
		assertEquals("[cancel]", heard.toString());
		assertFalse(order.paid);
	}

	@Test
	public void payByWeChatGoesToThePlugInWhichAnswersUnpaid() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		List<String> heard = pay(app, 6);
		app.click("微信支付");
		app.click("确认支付");
		assertEquals("[failed]", heard.toString());
		// The WeChat plug-in answers unpaid, so the callback hears failed and the pay screen
		// closes back to the main activity.
		assertEquals(MainActivity2.class, app.activity().getClass());
		assertEquals("10", lastOrder(a).parts.get(0).get("type"));
		assertFalse(lastOrder(a).paid);
	}

	@Test
	public void weChatPaidIsReportedOnceWhenTheSuccessPageIsLeft() throws Exception {
		App app = new App();
		logIn(app);
		List<String> heard = pay(app, 6);
		// the plug-in's answer for a paid order, given here in its place
		shadowOf(app.activity()).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("respCode", "00"));
		app.settle(2000);
		assertEquals(RechargeSuccessActivity.class, app.activity().getClass());
		app.click("返回游戏");
		// A single "success" shows it is reported once, on leaving the success page, and not also
		// on the activity result.
		assertEquals("[success]", heard.toString());
	}

	@Test
	public void coinsAloneAreAnsweredUnpaid() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		// Coins set on the server account appear as the balance once pay fetches it.
		a.coins = 100;
		List<String> heard = pay(app, 6);
		assertTrue(app.screen().contains("(余额￥100)"));
		app.click("靠谱币支付");
		app.click("确认支付");
		// With the order unpaid, the coin channel stays on the pay screen with a toast and sends
		// no callback at all.
		assertTrue(ShadowToast.showedToast("订单未支付"));
		assertEquals(PayCenterActivity.class, app.activity().getClass());
		assertEquals("8", lastOrder(a).parts.get(0).get("type"));
		assertEquals("[]", heard.toString());
	}

	@Test
	public void aVoucherWorthMoreThanTheOrderPaysItAlone() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		List<String> heard = pay(app, 6);
		app.click("使用代金券");
		assertEquals(SelectVouchersActivity.class, app.activity().getClass());
		// The code is "KP", then the user id zero-padded to 9 digits, then the voucher number
		// padded to 5. For user id 42 and voucher 2 that gives KP00000004200002.
		String code = String.format("KP%09d%05d", Long.parseLong(a.userId), 2);
		assertTrue(app.screen().contains("面值:￥100"));
		app.click(code);
		app.click("确定");
		String screen = app.screen();
		// The ￥100 voucher covers the whole ￥6, so 6.0 is deducted and nothing is left to pay.
		assertTrue(screen, screen.contains("已抵用¥6.0") && screen.contains("¥ 0"));

		// the stand-in leaves orders unpaid: here the order is paid when it is charged
		app.server.route("/sdk/k79", request -> {
			lastOrder(a).paid = true;
			return PayCenterApi.charge.answer(request);
		});
		// The original charge route is put back in finally, even if the click throws.
		try {
			app.click("确认支付");
		} finally {
			app.server.route("/sdk/k79", PayCenterApi.charge);
		}
		PayCenterApi.Order order = lastOrder(a);
		// Because the voucher covers the whole sum, the order has a voucher part only and no money
		// channel.
		assertEquals(1, order.parts.size());
		assertEquals("9", order.parts.get(0).get("type"));
		assertEquals(code, order.parts.get(0).get("code"));
		assertEquals(RechargeSuccessActivity.class, app.activity().getClass());
		app.click("返回游戏");
		assertEquals("[success]", heard.toString());
	}

	@Test
	public void aVoucherTakenBackIsNotSpent() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		pay(app, 6);
		String code = String.format("KP%09d%05d", Long.parseLong(a.userId), 1);
		app.click("使用代金券");
		app.click(code);
		app.click("确定");
		// Voucher 1 is the ￥5 one, the same row that is clicked off below.
		assertTrue(app.screen().contains("已抵用¥5"));
		// the list again, its code filled in: the chosen voucher's row is clicked off and the list left
		app.click("使用代金券");
		app.click("面值:￥5");
		app.click("beltato_pay_return");
		String screen = app.screen();
		// The deduction returns to 0 and the full 6.0 is due again. Confirming therefore goes to
		// the web page with a single web-page part.
		assertTrue(screen, screen.contains("已抵用¥0") && screen.contains("¥ 6.0"));

		app.click("确认支付");
		assertEquals(PayWebActivity.class, app.activity().getClass());
		PayCenterApi.Order order = lastOrder(a);
		assertEquals(1, order.parts.size());
		assertEquals("1", order.parts.get(0).get("type"));
	}

	@Test
	public void aLandscapeGameChoosesTheVoucherInTheGrid() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		// The pay screens read this static to choose the landscape grid. It is set back to
		// portrait in finally, so later tests get the portrait lists.
		PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;
		try {
			pay(app, 6);
			app.click("使用代金券");
			app.click(String.format("KP%09d%05d", Long.parseLong(a.userId), 1));
			app.click("确定");
			String screen = app.screen();
			// ￥5 off ￥6 leaves 1.0, the same sum as in portrait.
			assertTrue(screen, screen.contains("已抵用¥5") && screen.contains("¥ 1.0"));
		} finally {
			PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_PORT;
		}
	}

	@Test
	public void payWhenLoggedOutAsksToLogInFirst() throws Exception {
		App app = new App();
		DialogManager.getInstance().closeAllDialog();
		UserUtil.setLoginResult(null);
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		app.launch();
		// The count is compared after pay, to show that no order was created while logged out.
		int orders = PayCenterApi.orders.size();
		pay(app, 6);
		assertEquals(MainActivity2.class, app.activity().getClass());
		// The SDK's login button on the main screen shows that pay turned into a login prompt.
		assertTrue(app.screen().contains("<beltato_pay_login_login_bt>"));
		assertEquals(orders, PayCenterApi.orders.size());
	}

	@Test
	public void topUpCoinsFromTheLeftMenu() throws Exception {
		App app = new App();
		State.Account a = logIn(app);
		// logIn signs in only the SDK; this call also sets the app's own user for the left menu.
		App.loggedIn(a);
		app.click("sign_show_left");
		app.click("kp_coin");
		app.click("50元");
		app.click("立即充值");
		assertEquals(PayCenterActivity.class, app.activity().getClass());
		String screen = app.screen();
		// A top-up of coins leaves out the coin channel.
		assertTrue(screen, screen.contains("购买50靠谱币") && !screen.contains("靠谱币支付"));
		app.click("微信支付");
		app.click("确认支付");
		assertEquals(MainActivity2.class, app.activity().getClass());
		PayCenterApi.Order order = lastOrder(a);
		assertEquals(50.0, order.amount, 0);
		assertEquals("10", order.parts.get(0).get("type"));
		assertFalse(order.paid);
		// The order stays unpaid, so the account's coins remain 0.
		assertEquals(0, a.coins);
	}

	@Test
	public void myVouchersFromTheAccountCentre() throws Exception {
		App app = new App();
		logIn(app);
		KPSuperSDK.showAccountCenterView(app.activity(), 1);
		app.settle(2000);
		app.click("beltato_account_vouchers_bt");
		// The most recently opened dialog must be the vouchers dialog.
		assertTrue(app.dialogs().get(app.dialogs().size() - 1) instanceof MyVouchersDialog);
		String screen = app.screen();
		assertTrue(screen, screen.contains("可用(2)") && screen.contains("面值:￥5") && screen.contains("面值:￥100"));
		app.click("beltato_my_voucher_nouse");
		screen = app.screen();
		// The unusable tab holds one ￥10 voucher, so together with the two usable ones a new
		// account has three.
		assertTrue(screen, screen.contains("不可用(1)") && screen.contains("面值:￥10"));
	}

	@Test
	public void payRecordsShowEachOrderMade() throws Exception {
		App app = new App();
		logIn(app);
		pay(app, 6);
		app.click("微信支付");
		app.click("确认支付");
		KPSuperSDK.showAccountCenterView(app.activity(), 1);
		app.settle(2000);
		app.click("beltato_topup_recard_bt");
		assertTrue(app.dialogs().get(app.dialogs().size() - 1) instanceof PayRecordDialog);
		String screen = app.screen();
		// The WeChat order made just before is listed with its amount 6.0 and its channel.
		assertTrue(screen, screen.contains("6.0") && screen.contains("微信支付"));
	}
}
