package com.zalrezo.ikaopu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.manager.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Replies;
import standin.State;
import standin.WelfareApi;
import start.App;

/** The welfare jobs: the task board and its red dot, the lottery, the egg page, chips, vouchers, histories, feedback. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
	/**
	 * Static, so that account names stay unique across the new instance JUnit creates for each
	 * test.
	 */
	private static int users;
	/**
	 * A new harness per test instance, built in the constructor.
	 */
	private final App app;

	public WelfareTest() throws Exception {
		app = new App();
	}

	/** A new account on the stand-in with the points and chips given. */
	private State.Account account(int points, int chips) {
		// Pre-increment: the first account in a run is "welfare1".
		State.Account a = app.server.state.register("welfare" + ++users, "secret", null);
		a.points = points;
		WelfareApi.of(a).chips = chips;
		return a;
	}

	/** A later run of the app, with the account logged in. */
	private State.Account start(State.Account a) throws Exception {
		// Skips the guide, and the account is logged in before launch so the app starts as that
		// user.
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		App.loggedIn(a);
		app.launch();
		return a;
	}

	@After
	public void logOut() {
		UserInfoManager.getInstance().setUserInfo(null);
	}

	/**
	 * Reads a TextView that the harness finds by the given name.
	 */
	private String text(String name) {
		return ((TextView) app.find(name)).getText().toString();
	}

	private int redDot() {
		// The welfare red dot's visibility, as a View constant.
		return app.activity().findViewById(R.id.red_dot).getVisibility();
	}

	// 1. The task board and its red dot

	@Test
	public void theTaskBoardShowsTheDaysTasksAndTheRedDotUntilAllAreDone() throws Exception {
		State.Account a = start(account(100, 2));
		assertEquals(View.VISIBLE, redDot());
		app.click("福利");
		assertEquals("去签到", text("text_sign_btn"));
		assertEquals("去砸蛋（0/3）", text("text_lackly_btn"));
		assertEquals("去挑战（0/5）", text("text_game_btn"));
		assertEquals("2", text("user_ChipCount"));
		assertEquals("每5个碎片可合成5元代金券", text("tips_cue"));
		assertEquals("10积分一次抽奖", text("dailywelfare_lotterinterget"));
		// 30 points are still to be collected while no task is done.
		assertEquals("30", text("no_get_interger"));

		a.lastSignInDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		app.server.state.today(a, "egg", 3);
		// Egg and game counts at their limits of 3 and 5 mark those tasks done. After the restart
		// each button says collected, nothing is left to collect and the dot is gone.
		app.server.state.today(a, "game", 5);
		app.restart();
		assertEquals("已领取", text("text_sign_btn"));
		assertEquals("已领取", text("text_lackly_btn"));
		assertEquals("已领取", text("text_game_btn"));
		assertEquals("0", text("no_get_interger"));
		assertEquals(View.GONE, redDot());
	}

	// 2. The points lottery

	@Test
	public void theFirstDrawWinsAPrizeThatCanBeGivenUpForAHalfPriceDraw() throws Exception {
		State.Account a = start(account(100, 0));
		app.click("福利");
		app.click("lottery");
		assertEquals(LotteryActivity.class, app.activity().getClass());
		// The luck boost starts at 10%.
		assertEquals("10%", text("lottery_buff"));
		app.click("top_click");
		// Lets the draw's animation and reply finish before the result is read.
		app.settle(5000);
		assertEquals("碎片×5", text("lottery_prize_name"));
		assertEquals(5, WelfareApi.of(a).chips);
		assertEquals(90, a.points);
		assertEquals("90", text("lottery_myinterger"));
		// One draw costs 10 points: points go from 100 to 90, the chip prize raises chips from 0
		// to 5, and history logs -10.
		assertEquals("-10 积分抽奖", a.history.get(0).amount + " " + a.history.get(0).text);

		app.click("放弃");
		assertTrue(text("view_cue_content").startsWith("你放弃了领奖"));
		// Giving up the prize takes back the 5 chips, raises luck to 11 and sets the half-price
		// flag for the next draw.
		assertEquals(0, WelfareApi.of(a).chips);
		assertEquals(11, WelfareApi.of(a).luck);
		assertTrue(WelfareApi.of(a).halfPrice);
	}

	@Test
	public void aMissRaisesTheLuckAndTooFewPointsGetTheServersAnswer() throws Exception {
		State.Account a = start(account(100, 0));
		WelfareApi.of(a).draws = 1;
		// One earlier draw and zero luck make this draw a miss, after which the boost reads 1%.
		WelfareApi.of(a).luck = 0;
		app.click("福利");
		app.click("lottery");
		app.click("top_click");
		app.settle(5000);
		assertTrue(text("view_cue_content").startsWith("很遗憾，你没有中奖。"));
		assertEquals("1%", text("lottery_buff"));

		a.points = 5;
		app.click("知道了");
		app.click("top_click");
		app.settle(5000);
		assertEquals("你的积分不足10，无法抽奖", text("view_cue_content"));
		// With 5 points, below the 10-point cost, the server's answer is shown and the points stay
		// at 5.
		assertEquals(5, a.points);
	}

	// 3. The egg page and its bridge

	@Test
	public void theEggPageGetsTheUserAndItsBridgeDownloadsOrOpensAGame() throws Exception {
		State.Account a = start(account(50, 0));
		app.click("福利");
		app.click("text_lackly_btn");
		WebView page = (WebView) app.find("activity_clickegg_webview");
		// The egg page URL carries the user id, the name and the current points, here 50.
		assertEquals("http://jfapi.example/LuckyLottery?userid=" + a.userId + "&username=" + a.name + "&integral=50",
				shadowOf(page).getLastLoadedUrl());
		ClickEggActivity.JavascriptInterface bridge = (ClickEggActivity.JavascriptInterface) shadowOf(page)
				.getJavascriptInterface("JsInterface");
		String game = "com.example.sanguo";
		String apk = "http://dl.store.example/Business/Interfaces/GetDownload/101";
		// A game that is not installed gets the download label.
		assertEquals("下载", bridge.getVersion(game, "1.0"));
		// another download of the app ends before this page started one
		app.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
		app.settle(100);
		bridge.getdownurl(apk, game, "下载", "101");
		app.settle(3000);
		// After the bridge's download, the game is installed with version 1.0.
		assertEquals("1.0", app.app.getPackageManager().getPackageInfo(game, 0).versionName);

		// Reloads the installed apps, so the bridge's version check sees the new install.
		BaseApplication.getInstance().getAllApp(); // as the app reads the installed apps when it starts
		assertEquals("更新", bridge.getVersion(game, "1.1"));
		// A newer server version, 1.1, gives the update label. The same version, 1.0, gives the
		// open label.
		assertEquals("打开", bridge.getVersion(game, "1.0"));
		bridge.getdownurl(apk, game, "打开", "101");
		app.settle(1000);
		// Open hands out a launch intent for the game's package as the latest intent.
		assertEquals(game, app.handedOut.get(app.handedOut.size() - 1).getComponent().getPackageName());
	}

	// 4. Chips into vouchers

	@Test
	public void chipsCompoundIntoAVoucher() throws Exception {
		State.Account a = start(account(0, 7));
		app.click("福利");
		app.click("have_chips");
		assertEquals("7", text("ticketsNum"));
		assertEquals("暴击概率：10%", text("cirProbability"));
		app.click("mergeButton");
		// One merge takes 5 chips, going from 7 to 2, adds one voucher and shows the popup.
		assertEquals("2", text("ticketsNum"));
		assertEquals(1, WelfareApi.of(a).vouchers.size());
		assertTrue(app.screen().contains("-- popup"));
	}

	@Test
	public void tooFewChipsGetTheServersAnswer() throws Exception {
		State.Account a = start(account(0, 4));
		app.click("福利");
		app.click("have_chips");
		app.click("mergeButton");
		assertEquals("碎片不足5个，无法合成", ShadowToast.getTextOfLatestToast());
		// With 4 chips, below the 5 a merge needs, the server's toast is shown and the chips stay
		// at 4.
		assertEquals(4, WelfareApi.of(a).chips);
	}

	// 5. My vouchers, usable and used

	@Test
	public void myVouchersShowTheUsableAndTheUsedOnes() throws Exception {
		State.Account a = account(0, 0);
		WelfareApi.of(a).vouchers.add(Replies.map("VoucherNumber", "KP1", "Price", "5.00", "Blance", "5.00",
				"BeginTime", "2020-01-01", "EndTime", "2999-01-01"));
		// KP1 still has balance 5.00, so it is usable. KP2 has balance 0.00, so it counts as used.
		WelfareApi.of(a).vouchers.add(Replies.map("VoucherNumber", "KP2", "Price", "10.00", "Blance", "0.00",
				"BeginTime", "2020-01-01", "EndTime", "2999-01-01"));
		start(a);
		app.click("sign_show_left");
		app.click("我的代金券");
		assertEquals(CassCauconActivity.class, app.activity().getClass());
		assertEquals("面额：5.00", text("item_cash_price"));
		assertEquals("KP1", text("item_voucherNumber"));
		// Switches to the used tab, which shows KP2.
		app.click("duobao_done");
		assertEquals("KP2", text("item_voucherNumber"));
	}

	// 6. Points and coin history

	@Test
	public void thePointsHistoryShowsWhatWasEarnedAndWhatWasSpent() throws Exception {
		State.Account a = account(0, 0);
		app.server.state.log(a, "points", 10, "每日签到");
		// One earned line of +10 and one spent line of -20. The first tab shows the earned one and
		// the second tab the spent one.
		app.server.state.log(a, "points", -20, "积分抽奖");
		start(a);
		app.click("sign_show_left");
		app.click("积分明细");
		assertEquals("每日签到", text("prize_name"));
		assertEquals("10", text("interger_coin"));
		app.click("duobao_done");
		assertEquals("积分抽奖", text("prize_name"));
		assertEquals("-20", text("interger_coin"));
	}

	@Test
	public void theCoinHistoryShowsAnEmptyPageWithNoLines() throws Exception {
		State.Account a = account(0, 0);
		app.server.state.log(a, "coins", -1, "夺宝");
		start(a);
		app.click("sign_show_left");
		app.click("靠谱币明细");
		// The first tab has no lines, so it shows the empty-record label. The logged -1 coin spend
		// appears on the second tab.
		assertTrue(app.find("暂无记录").isShown());
		app.click("duobao_done");
		assertEquals("夺宝", text("prize_name"));
		assertEquals("-1", text("interger_coin"));
	}

	// 7. Feedback

	@Test
	public void theFeedbackPageGetsTheUserId() throws Exception {
		State.Account a = start(account(0, 0));
		app.click("sign_show_left");
		app.click("意见反馈");
		WebView page = (WebView) app.find("activity_redicule_webview");
		// The feedback page URL carries only the user id.
		assertEquals("http://api.example/Feedback/Index?userid=" + a.userId, shadowOf(page).getLastLoadedUrl());
	}
}
