/*
 * Drives the SDK's non-payment entry points on a simulated app built by App and logged in through
 * PayCenterTest. Tests click views by text or resource name, settle the main looper for a given
 * time, and read the dialog stack, the screen dump and the recording server API. Each test builds
 * its own App, but DialogManager, FloatWindowManager2 and UserUtil are shared singletons, so some
 * tests reset them first.
 */
package com.beltato.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.webkit.WebView;

import com.beltato.supersdk.callback.KPGetCheckUrlCallBack;
import com.zalrezo.pay.activity.PayCenterTest;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.dialog.AfterLanding.AdvertDialog;
import com.zalrezo.pay.dialog.AfterLanding.AdvertWebDialog;
import com.zalrezo.pay.dialog.AfterLanding.BindingHomeDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PayCenterApi;
import standin.State;
import start.App;

/**
 * The SDK's calls that a game makes besides paying: the float window and the account centre, the
 * adverts and the bind prompt after a log-in, the role report, the check URL and release.
 */
@RunWith(RobolectricTestRunner.class)
public class KPSuperSDKTest {

	/**
	 * The dialog list is in showing order, so the last entry is the dialog on top.
	 */
	private static Object top(App app) {
		return app.dialogs().get(app.dialogs().size() - 1);
	}

	@Test
	public void theFloatWindowOpensTheAccountCentreAndComesBackAfterIt() throws Exception {
		App app = new App();
		PayCenterTest.logIn(app);
		// The screen dump lists the float window as a line, so its presence is checked by that
		// text.
		assertTrue(app.screen().contains("-- float window"));
		app.click("靠谱");
		app.click("消息");
		assertTrue(top(app) instanceof AccountCenterView);
		assertFalse(app.screen().contains("-- float window"));
		// Leaving the account centre must both close it and restore the float window it hid.
		app.click("beltato_pay_return");
		assertFalse(DialogManager.getInstance().isAccountCenterDialogShow());
		assertTrue(app.screen().contains("-- float window"));

		// a game closes it when it leaves the front (onStop), and shows it again
		ActivityManager manager = (ActivityManager) app.app.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the importance of the app's own process is changed, so Utils.isAppOnForeground
		// reports the app as not in the foreground, as happens after a game's onStop.
		RunningAppProcessInfo process = new RunningAppProcessInfo(app.app.getPackageName(), 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		// The shadow holds this same object, so the finally block puts the app back in the
		// foreground for the showFloatView call below even if an assertion fails.
		try {
			KPSuperSDK.closeFloatView(app.activity());
			app.settle(500);
			assertFalse(app.screen().contains("-- float window"));
		} finally {
			process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		KPSuperSDK.showFloatView(app.activity());
		app.settle(500);
		assertTrue(app.screen().contains("-- float window"));
	}

	@Test
	public void theAccountCentreAsksToLogInFirstWhenLoggedOut() throws Exception {
		App app = new App();
		// Resetting the shared singletons before launch makes the test start logged out regardless
		// of earlier tests.
		DialogManager.getInstance().closeAllDialog();
		FloatWindowManager2.getInstance().removeAllViews();
		UserUtil.setLoginResult(null);
		app.launch();
		KPSuperSDK.showAccountCenterView(app.activity(), 1);
		app.settle(1000);
		// The account centre must only show a toast and not open while no one is logged in.
		assertTrue(ShadowToast.showedToast("请先登陆"));
		assertFalse(DialogManager.getInstance().isAccountCenterDialogShow());
	}

	@Test
	public void advertsAfterLogInThenTheBindPrompt() throws Exception {
		App app = new App();
		PayCenterTest.start(app);
		assertTrue(top(app) instanceof AdvertDialog);

		app.click("beltato_advert_image_left");
		// The web dialog is second from top because a loading spinner sits above it, and one click
		// on advert 201 must be recorded.
		assertTrue(app.dialogs().get(app.dialogs().size() - 2) instanceof AdvertWebDialog);
		assertEquals(Integer.valueOf(1), PayCenterApi.clicks.get("201"));
		assertEquals("http://config.vendor.example/sdk/ad?id=201",
				shadowOf((WebView) app.find("beltato_advert_wb")).getLastLoadedUrl());
		// the page loads under a spinner, which the back key cancels with the page
		app.back();
		assertTrue(top(app) instanceof AdvertDialog);
		app.click("返回游戏");
		assertTrue(top(app) instanceof BindingHomeDialog);
		app.click("跳过");
		// After skipping the bind prompt no dialog may remain; the screen dump is the failure
		// message.
		assertTrue(app.screen(), app.dialogs().isEmpty());
	}

	@Test
	public void theRoleReportSendsEachValueInItsOwnField() throws Exception {
		App app = new App();
		State.Account a = PayCenterTest.logIn(app);
		// Role id, name, server and level are distinct values, so a swap between any two fields
		// shows up as a wrong field.
		KPSuperSDK.setUserGameRole(app.activity(), "role-7", "勇者", "s2", 30);
		app.settle(2000);
		Map<String, String> role = PayCenterApi.roles.get(a.userId);
		assertEquals("s2", role.get("gameserver"));
		assertEquals("勇者", role.get("rolename"));
		assertEquals("role-7", role.get("uopenid"));
		assertEquals("30", role.get("rolelevel"));
	}

	@Test
	public void theCheckUrlLetsTheGameServerCheckTheLogIn() throws Exception {
		App app = new App();
		State.Account a = PayCenterTest.logIn(app);
		final List<String> heard = new ArrayList<String>();
		KPSuperSDK.setGetCheckUrlCallBack(new KPGetCheckUrlCallBack() {
			public void onGetCheckUrlSuccess(String url) {
				heard.add(url);
			}

			public void onGetCheckUrlFailed() {
				heard.add("failed");
			}
		});
		KPSuperSDK.getCheckUrl();
		app.settle(2000);
		// Exactly one callback proves success and failure are not both reported.
		assertEquals(1, heard.size());
		assertTrue(heard.get(0), heard.get(0).startsWith("http://auth.sdk.example/api/CheckLogin?"));
		// Fetching the returned URL plays the game server's part: the answer must carry code 1 and
		// the logged-in user's id.
		String check = HttpToolkit.getInstance().doGet(heard.get(0));
		assertTrue(check, check.contains("\"code\":1") && check.contains(a.userId));
	}

	@Test
	public void theGuideShowsOnceOnMiui() throws Exception {
		App app = new App();
		// The preference is written before launch, so the app starts with it already set.
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		app.launch();
		String agent = System.getProperty("http.agent");
		// The user agent gets a MIUI marker appended for this test only, and the finally block
		// restores it because system properties outlive the test.
		System.setProperty("http.agent", agent + " MIUI/V8.2");
		try {
			KPSuperSDK.startGuide(app.activity());
			app.settle(1000);
			assertEquals(com.zalrezo.pay.activity.GuideActivity.class, app.activity().getClass());
			app.click("我知道了");
			assertFalse(app.activity() instanceof com.zalrezo.pay.activity.GuideActivity);
			// A second call after the guide was dismissed must not open it again.
			KPSuperSDK.startGuide(app.activity());
			app.settle(1000);
			assertFalse(app.activity() instanceof com.zalrezo.pay.activity.GuideActivity);
		} finally {
			System.setProperty("http.agent", agent);
		}
	}

	@Test
	public void releaseLogsOutAndTakesTheFloatWindowAway() throws Exception {
		App app = new App();
		PayCenterTest.logIn(app);
		// Release must clear the SDK login flag, the float window and the shared login result
		// together.
		KPSuperSDK.release();
		app.settle(1000);
		assertFalse(KPSuperSDK.isLogin());
		assertFalse(app.screen().contains("-- float window"));
		assertNull(UserUtil.getLoginResult());
	}
}
