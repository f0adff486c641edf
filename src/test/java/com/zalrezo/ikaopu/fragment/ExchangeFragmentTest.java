package com.zalrezo.ikaopu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.ikaopu.activity.CommodityDetail;
import com.zalrezo.ikaopu.activity.GetGoodsActivity;
import com.zalrezo.ikaopu.manager.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeApi;
import standin.State;

import start.App;

/** The exchange tab: gift packs (browse, search, exchange), physical goods, and my exchanges. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest {
	/**
	 * Static, so that account names stay unique across test instances.
	 */
	private static int sUsers;

	/** Starts the app logged in as a new account with the points, on the exchange tab. */
	private static App onExchangeTab(int points) throws Exception {
		App app = new App();
		State.Account a = app.server.state.register("exchange" + (++sUsers), "secret", null);
		a.points = points;
		App.loggedIn(a);
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		app.launch();
		app.click("mian_duihuan_tv");
		return app;
	}

	@After
	public void logOut() {
		UserInfoManager.getInstance().setUserInfo(null);
	}

	private static State.Account account(App app) {
		return app.server.state.accounts.get(UserInfoManager.getInstance().getUserId());
	}

	private static int rows(App app) {
		// The number of rows the exchange list's adapter holds.
		return ((ListView) app.find("view_exchange_listview")).getAdapter().getCount();
	}

	@Test
	public void browsesTheGiftPacksPageByPageAndSearchesThem() throws Exception {
		App app = onExchangeTab(0);
		// The unfiltered list's first page holds 10 packs.
		assertEquals(10, rows(app));
		app.type("搜索游戏", "神武");
		// Gives the search's request time to reply before the rows are counted.
		app.settle(2000);
		app.scroll();
		// the search's one page, and no list page after it
		assertEquals(1, rows(app));
		// none left: the row says so and its button opens nothing
		app.click("已兑完");
		assertFalse(app.screen().contains("-- popup"));

		app.type("搜索游戏", "没有这个游戏");
		app.settle(2000);
		assertEquals(0, rows(app));

		app.click("取消");
		// Cancelling the search brings back the first page of 10, and a scroll then loads the next
		// page, making 12.
		assertEquals(10, rows(app));
		app.scroll();
		assertEquals(12, rows(app));
	}

	@Test
	public void exchangesPointsForAGiftKeyAndStartsTheGame() throws Exception {
		ExchangeApi.Pack pack = ExchangeApi.packs.get(0);
		// Installed before launch, so the app sees the game on the device and offers to start it
		// after the exchange.
		install(pack.packageName);
		App app = onExchangeTab(500);
		// The pack's key count before the exchange, used to check that one key is taken.
		int keys = pack.keys.size();
		app.click("兑换");
		assertTrue(app.screen().contains("确定兑换" + pack.game + "的礼包吗？"));
		app.click("view_exchange_cue_play_bt");

		assertTrue(app.screen().contains("兑换成功"));
		assertEquals(500 - pack.cost, account(app).points);
		assertEquals(keys - 1, pack.keys.size());
		// The menu's points line updates to the balance after the pack's cost is taken.
		assertEquals("积分：" + (500 - pack.cost), ((TextView) app.find("grade")).getText().toString());
		app.click("启动游戏");
		// Starting the game hands out a launch intent for the pack's package.
		assertEquals(pack.packageName, app.handedOut.get(app.handedOut.size() - 1).getComponent().getPackageName());
	}

	/** Installs another app (a game) with a launcher activity on the device. */
	private static void install(String packageName) {
		PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo p = new PackageInfo();
		p.packageName = packageName;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		// Registers the package, then a main activity with a launcher filter, so that a launch
		// intent for the package resolves.
		shadowOf(pm).installPackage(p);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addActivityIfNotPresent(main);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void tooFewPointsGetTheServersAnswer() throws Exception {
		App app = onExchangeTab(50);
		app.click("兑换");
		app.click("view_exchange_cue_play_bt");
		String screen = app.screen();
		assertTrue(screen.contains("兑换失败"));
		assertTrue(screen.contains("用户积分不够"));
		// With 50 points the server refuses the exchange, and the points stay at 50.
		assertEquals(50, account(app).points);
	}

	@Test
	public void opensAndExchangesPhysicalGoods() throws Exception {
		App app = onExchangeTab(2500);
		ExchangeApi.Goods goods = ExchangeApi.goods.get(0);
		// Stock before the exchange, so the drop to one less can be checked.
		int stock = goods.stock;
		app.click("实物兑换");
		app.click("pic_prize");
		assertEquals(CommodityDetail.class, app.activity().getClass());
		assertTrue(app.screen().contains(goods.name));
		assertTrue(app.screen().contains(goods.remark));
		app.back();

		app.click(goods.name + "/兑换");
		assertTrue(app.screen().contains("确定兑换" + goods.name + "吗？"));
		app.click("view_exchange_cue_play_bt");
		assertTrue(app.screen().contains("恭喜你兑换成功！"));
		assertEquals(2500 - goods.cost, account(app).points);
		assertEquals(stock - 1, goods.stock);
		// the list comes again: taken for today, the row's button opens nothing
		app.click("view_suess_close");
		app.click(goods.name + "/兑换");
		// After a successful exchange, the same goods' button opens no popup.
		assertFalse(app.screen().contains("-- popup"));
	}

	@Test
	public void listsMyExchangedGoodsAndAsksForTheAddress() throws Exception {
		App app = onExchangeTab(0);
		ExchangeApi.Goods goods = ExchangeApi.goods.get(4);
		ExchangeApi.record(account(app), goods.id, goods.name, null, true);
		app.click("获得的商品");
		assertEquals(GetGoodsActivity.class, app.activity().getClass());
		app.click("积分兑换");
		assertTrue(app.screen().contains(goods.name));
		assertTrue(app.screen().contains("未发送"));
		// The item shows as not sent, and the app asks for an address with a toast.
		assertTrue(ShadowToast.showedToast("你还未填写过地址，请及时添加地址信息"));
	}
}
