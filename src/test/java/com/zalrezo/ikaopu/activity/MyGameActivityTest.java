/*
 * Runs the my-games screen through the App harness for a logged-in account that has played
 * nothing. That screen shows recommended games. Downloading one hands out an APK install intent,
 * and its row then opens the game by package. After going back and opening the menu again, the
 * game's server row is listed and the other recommendation is gone.
 */
package com.zalrezo.ikaopu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalrezo.ikaopu.manager.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import start.App;

/** My games: a recommended game downloads, installs and opens, and is then among my games. */
@RunWith(RobolectricTestRunner.class)
public class MyGameActivityTest {

	@After
	public void logOut() {
		// Clears the shared user so that a later test does not start logged in.
		UserInfoManager.getInstance().setUserInfo(null);
	}

	@Test
	public void aRecommendedGameDownloadsInstallsOpensAndBecomesMine() throws Exception {
		App app = new App();
		// Marks the first run as done, so the launch goes straight past the guide.
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		State.Account account = app.server.state.register("gamer-store", "pw", null);
		App.loggedIn(account);
		app.launch();
		app.click("sign_show_left");
		app.click("我的游戏");
		assertTrue(app.screen().contains("你还没有玩过游戏，为你推荐以下游戏"));

		app.click("靠谱三国/下载");
		// The first intent handed out is the install. It carries the Android package-archive MIME
		// type.
		Intent install = app.handedOut.get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// installed: its row opens it
		app.click("靠谱三国/打开");
		// The second handed-out intent launches the installed game's package.
		assertEquals("com.example.sanguo", app.handedOut.get(1).getComponent().getPackageName());

		app.back();
		app.click("sign_show_left");
		app.click("我的游戏");
		String screen = app.screen();
		// Once the game is played, the list holds its server row and no longer shows the other
		// recommended game.
		assertTrue(screen.contains("双线一区") && !screen.contains("仙侠奇缘"));
	}
}
