package com.zalrezo.ikaopu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrezo.ikaopu.activity.DeposerDetail;
import com.zalrezo.ikaopu.activity.FindLookImageViewActivity;
import com.zalrezo.ikaopu.activity.GetGoodsActivity;
import com.zalrezo.ikaopu.activity.HistorySunList;
import com.zalrezo.ikaopu.activity.IndianaRecordsActivity;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.activity.PostedActivity;
import com.zalrezo.ikaopu.activity.ShowRegisterCodeActivity;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.pay.manager.DialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.App;
import standin.Replies;
import standin.SnatchApi;
import standin.State;

/**
 * The snatch jobs on the stand-in, from the snatch tab: browsing the rounds, a round that fills and
 * ends in its winner, a round's detail, joining (too few points, logged out), the records with
 * their claim codes, the "you won" prompt, the prizes with the delivery address, and show-off
 * posts. Each test has its own account and fills rounds of goods that no other test fills.
 */
@RunWith(RobolectricTestRunner.class)
public class SnatchTest {
	private static int users;

	private App app;
	/** When this test filled a round, whose winner the snatch tab counts down to. */
	private long filled;

	/** Starts the app at the snatch tab, logged in to a new account with the points (logged out below 0). */
	private State.Account start(int points) throws Exception {
		app = new App();
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		State.Account account = null;
		if (points >= 0) {
			account = app.server.state.register("snatcher" + ++users, "pw", null);
			account.points = points;
			App.loggedIn(account);
		}
		app.launch();
		app.click("main_duobao_tv");
		return account;
	}

	/** Joins the round of the goods from its row of the grid, with the count of entries. */
	private void join(String goods, String count) throws Exception {
		app.click(goods + "/item_bt_tv");
		app.type("view_deposer_num_tv", count);
		app.click("view_deposer_play_bt");
	}

	/** Joins the round of the goods with all the entries it has left, which draws its winner. */
	private void fill(String goods) throws Exception {
		join(goods, "999");
		filled = System.currentTimeMillis();
	}

	/** Logs out (the SDK's login dialog too), and lets the countdown of a round filled here end, so that no later test gets its winner's prompt. */
	@After
	public void logOutAndLetTheDrawEnd() throws Exception {
		UserInfoManager.getInstance().setUserInfo(null);
		DialogManager.getInstance().closeLoginDialog();
		waitForTheDraw();
	}

	/** Waits until the winner of the round filled here is announced. */
	private void waitForTheDraw() throws Exception {
		Thread.sleep(Math.max(0, filled + SnatchApi.DRAW_SECONDS * 1000 - System.currentTimeMillis()));
	}

	@Test
	public void theTabShowsTheRoundsAndAFilledRoundEndsInItsWinner() throws Exception {
		State.Account a = start(1000);
		assertTrue(app.screen().contains("Apple iPhone 6s 64G\n  0次\n  50次"));
		assertTrue(app.screen().contains("小米手环2\n  开奖进度"));

		app.click("立即夺宝");
		app.type("view_deposer_num_tv", "999");
		app.click("view_deposer_play_bt");
		filled = System.currentTimeMillis();
		assertTrue(app.screen().contains("下注成功\n  夺宝成功，您获得了50个夺宝码"));
		assertEquals(0, a.points);
		app.click("view_exchange_success_play_bt");
		app.settle(11000);
		assertTrue(app.screen().contains(a.name + "\n  只花了1000积分就获得了：\n  Apple iPhone 6s 64G"));
	}

	@Test
	public void aRoundIsJoinedFromTheGridAndFromItsDetail() throws Exception {
		State.Account a = start(100);
		join("50元话费充值卡", "2");
		assertTrue(app.screen().contains("下注成功\n  夺宝成功，您获得了2个夺宝码"));
		assertEquals(90, a.points);
		app.click("view_exchange_success_play_bt");

		app.click("50元话费充值卡/pic_phone");
		assertEquals(DeposerDetail.class, app.activity().getClass());
		assertTrue(app.screen().contains("全国通用，中奖后3个工作日内充值到账。"));
		app.click("detail_button_layout");
		app.click("view_deposer_play_bt");
		assertTrue(app.screen().contains("下注成功\n  夺宝成功，您获得了1个夺宝码"));
		assertEquals(85, a.points);
	}

	@Test
	public void tooFewPointsGetTheServersAnswer() throws Exception {
		start(4);
		join("50元话费充值卡", "1");
		assertTrue(app.screen().contains("下注失败\n  积分不足，本次夺宝需要5积分，您还有4积分"));
	}

	@Test
	public void loggedOutTheSnatchButtonAsksToLogIn() throws Exception {
		start(-1);
		app.click("50元话费充值卡/item_bt_tv");
		assertFalse(app.screen().contains("每次5积分"));
		assertFalse(app.dialogs().isEmpty());
	}

	@Test
	public void theRecordsListOngoingAndFinishedRoundsWithTheClaimCodes() throws Exception {
		State.Account a = start(100);
		join("50元话费充值卡", "2");
		app.click("view_exchange_success_play_bt");
		fill("小米移动电源10000mAh");
		app.click("view_exchange_success_play_bt");
		app.click("show_left");
		app.click("夺宝记录");
		assertEquals(IndianaRecordsActivity.class, app.activity().getClass());
		app.click("50元话费充值卡/btn_sign");
		assertEquals(ShowRegisterCodeActivity.class, app.activity().getClass());
		assertEquals(2, app.screen().split("\n  100000").length - 1);
		app.back();
		app.click("duobao_done");
		assertTrue(app.screen().contains("小米移动电源10000mAh"));
		assertTrue(app.screen().contains(a.name));
	}

	@Test
	public void aWinIsAnnouncedOnTheTabAtTheNextStart() throws Exception {
		start(100);
		fill("小米手环2");
		waitForTheDraw();
		app.restart();
		app.click("main_duobao_tv");
		assertTrue(app.screen().contains("-- popup\n  小米手环2\n  去领奖"));
		app.click("adress_bt");
		assertEquals(GetGoodsActivity.class, app.activity().getClass());
	}

	@Test
	public void thePrizesListTheWinsAndTheAddressIsSavedWhenComplete() throws Exception {
		State.Account a = start(0);
		a.coins = 20;
		a.lotteryPrizes.add(Replies.map("PrizeID", "1", "Title", "蓝牙音箱", "SendStatus", "0", "ImgUrl", null));
		fill("京东E卡100元");
		app.click("view_exchange_success_play_bt");
		app.click("show_left");
		app.click("获得的商品");
		assertTrue(app.screen().contains("京东E卡100元"));
		app.click("show_button_layout");
		app.click("view_indianarecording_edit_tv");
		app.type("view_indianarecording_phone_edit", "13800138000");
		app.type("view_indianarecording_adress_edit", "北京市海淀区1号");
		app.click("view_indianarecording_edit_tv");
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		app.type("view_indianarecording_name_edit", "张三");
		app.click("view_indianarecording_edit_tv");
		assertEquals("更新地址成功", ShadowToast.getTextOfLatestToast());
		app.click("ecchange_interger");
		assertTrue(app.screen().contains("蓝牙音箱"));

		app.back();
		app.click("获得的商品");
		app.click("show_button_layout");
		assertTrue(app.screen().contains("张三"));
	}

	@Test
	public void aPostWithPhotosShowsInTheListAndItsViewer() throws Exception {
		State.Account a = start(100);
		fill("腾讯Q币10个");
		app.click("view_exchange_success_play_bt");
		app.click("show_left");
		app.click("获得的商品");
		app.click("腾讯Q币10个/btn_sign");
		assertEquals(PostedActivity.class, app.activity().getClass());
		app.click("topic");
		app.pick("src/main/res/drawable/icon_add.png");
		app.type("activity_show_detail", "第一次就中了");
		app.click("activity_pasted_send");
		assertTrue(ShadowToast.showedToast("晒单成功，获得10积分"));
		assertEquals(105, a.points);
		assertEquals(GetGoodsActivity.class, app.activity().getClass());

		app.back();
		assertEquals(MainActivity2.class, app.activity().getClass());
		app.click("更多晒单");
		assertEquals(HistorySunList.class, app.activity().getClass());
		assertTrue(app.screen().contains(a.name + "\n"));
		assertTrue(app.screen().contains("第一次就中了"));
		app.click("iamge_one");
		assertEquals(FindLookImageViewActivity.class, app.activity().getClass());
	}
}
