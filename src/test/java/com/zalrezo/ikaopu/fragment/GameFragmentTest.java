/*
 * Drives the app, logged in to a freshly registered test-server account, from the games tab into a
 * game, then sends the runtime's game-message broadcast with a score. It checks that the toast,
 * the server-side account and the in-memory user all show the points earned. The @After step
 * clears the signed-in user held by the UserInfoManager singleton, so no later test starts logged
 * in.
 */
package com.zalrezo.ikaopu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.ikaopu.manager.UserInfoManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import start.App;

/** The games tab: a game played in the mini-game runtime earns its score's points. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

	@After
	public void logOut() {
		UserInfoManager.getInstance().setUserInfo(null);
	}

	@Test
	public void aGamesEndAddsItsScoresPoints() throws Exception {
		App app = new App();
		// Clears the first-run flag before launch, so the app starts as it would on a later run.
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		State.Account account = app.server.state.register("gamer-play", "pw", null);
		App.loggedIn(account);
		app.launch();
		app.click("mian_game_tv");
		app.click("无尽的奔跑：跑得越远，分数越高/开始");
		// the runtime fetched the game's package from the address in the list
		assertTrue(new File(app.app.getFilesDir(), "wuwansdk/13/1.0/wjtw.zip").exists());
		assertTrue(app.screen().contains("游戏加载100%"));

		// The flag 13 matches the directory the game was fetched into. Per the assertions below, a
		// message of "1250" earns 12 points.
		app.broadcast("com.h5pk.wuwansdk.GAME_MSG", "--ei", "flag", "13", "--es", "msg", "1250");
		assertTrue(ShadowToast.showedToast("恭喜你获得12积分"));
		// The points are checked in two places: on the server's account, and in the client's
		// cached user info.
		assertEquals(12, account.points);
		assertEquals("12", UserInfoManager.getInstance().getUserInfo().getIntegral());
	}
}
