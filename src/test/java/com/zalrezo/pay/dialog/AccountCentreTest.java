/*
 * Drives the app through App and SdkUser to check the account centre dialog. After a login,
 * clicking the avatar opens AccountCenterView with the account name, its coins and an
 * unread-message badge, and the help and message pages sit behind it. Reading the one message
 * hides the badge and marks it read in SafetyApi. Switching the account clears both the SDK's
 * login and the app's, and shows the login form without the float window.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SafetyApi;
import standin.State;
import start.App;

/** The account centre that the avatar of the app's left menu opens: the account, help and messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

	private static String text(App app, String name) {
		return ((TextView) app.find(name)).getText().toString();
	}

	@Test
	public void showsTheAccountItsCoinsTheHelpAndTheMessagesWithTheUnreadBadge() throws Exception {
		App app = new App();
		State.Account account = SdkUser.start(app, null, null);
		// The coins are set before the login, so the value the centre shows must be this 12.
		account.coins = 12;
		// One unread message is posted so that the badge has something to count.
		SafetyApi.post(account, "欢迎", "欢迎来到靠谱");
		SdkUser.logIn(app, account.name, SdkUser.PASSWORD);
		app.click("topic");
		assertTrue(app.dialogs().get(app.dialogs().size() - 1) instanceof AccountCenterView);
		assertEquals(account.name, text(app, "beltato_pay_showaccount_tv"));
		assertEquals("12", text(app, "beltato_coin_value_tv"));
		// The badge has no id name here, so it is reached as the second child of the message
		// icon's parent.
		View badge = ((ViewGroup) app.find("beltato_msg_iv").getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());

		app.click("帮助");
		assertTrue(app.find("忘记密码怎么办？").isShown());

		app.click("消息");
		app.click("欢迎");
		assertTrue(app.find("欢迎来到靠谱").isShown());
		assertEquals(View.GONE, badge.getVisibility());
		// After the message is opened, its mstatus in SafetyApi is 1, which matches the badge
		// going away.
		assertEquals(1, SafetyApi.messages.get(account.userId).get(0).get("mstatus"));
	}

	@Test
	public void switchingTheAccountLogsOutAndOpensTheLogin() throws Exception {
		App app = new App();
		SdkUser.accountCentre(app, null, null);
		app.click("切换账号");
		assertNull(UserUtil.getLoginResult());
		assertTrue(!UserInfoManager.getInstance().isLogin());
		assertTrue(app.find("beltato_pay_login_login_bt").isShown());
		// screen() prints every float window under this marker, so its absence means no float
		// window is showing.
		assertFalse(app.screen().contains("-- float window"));
	}
}
