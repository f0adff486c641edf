package com.zalrezo.ikaopu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.pay.constants.PayConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.App;

/** The start path: guide on the first run, authorisation on later runs, main screen either way. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideAndLaterRunsAuthoriseOnTheStandIn() throws Exception {
		App app = new App().launch();
		assertEquals(GuideActivity.class, app.activity().getClass());
		app.swipe();
		app.swipe();
		app.swipe();
		app.click("立即体验");
		assertEquals(MainActivity2.class, app.activity().getClass());

		// Clearing the id first proves that the restart's authorisation is what sets it to "1".
		PayConstants.GAME_ID = "";
		app.restart();
		assertEquals("1", PayConstants.GAME_ID);
		assertEquals(MainActivity2.class, app.activity().getClass());
	}

	@Test
	public void failedAuthorisationShowsTheMessageAndReachesTheMainScreenLoggedOut() throws Exception {
		App app = new App();
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		app.server.state.authCode = 2;
		try {
			app.launch();
		} finally {
			app.server.state.authCode = 1;
		}
		assertTrue(ShadowToast.showedToast("游戏未授权"));
		// A refusal shows both the not-authorised toast and the poor-network toast.
		assertTrue(ShadowToast.showedToast("网络不佳"));
		assertEquals(MainActivity2.class, app.activity().getClass());
		// The user is not logged in after the failed authorisation.
		assertTrue(!UserInfoManager.getInstance().isLogin());

		// the authorisation's request fails, as with no network
		app.server.state.authCode = -1;
		try {
			app.restart();
		} finally {
			app.server.state.authCode = 1;
		}
		assertTrue(ShadowToast.showedToast("连接服务器失败，请重试"));
		assertEquals(MainActivity2.class, app.activity().getClass());
	}
}
