/*
 * Checks the forgot links of the SDK's login dialog. A password is found by account name or by
 * phone number, then by a code sent to the bound phone or email, then by a new password typed
 * twice. A lost account is found by its bound email, which gets a mail holding the account name.
 * Toasts or texts are asserted for an empty or unknown account, a bad number format, a wrong code,
 * mismatched passwords and an account with nothing bound. Each test starts a new account through
 * SdkUser.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SafetyApi;
import standin.State;
import start.App;

/** Finding a lost password and a lost account from the SDK's login dialog, by the bound phone or email. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	/** Opens the login dialog from the app's left menu and picks one of its "forgot" links. */
	private static void forgot(App app, String link) throws Exception {
		app.click("sign_show_left");
		// Nobody is logged in at this point, so the avatar opens the login dialog, which holds the
		// forgot links.
		app.click("topic");
		app.click(link);
	}

	@Test
	public void byTheAccountNameAndTheCodeSentToItsPhone() throws Exception {
		App app = new App();
		State.Account account = SdkUser.start(app, "13600000001", null);
		forgot(app, "忘记密码");
		app.click("下一步");
		// Next with an empty name is refused before any lookup.
		assertEquals("账号不能为空", app.toast());
		app.type("pay_find_pswd_username_et", account.name);
		app.click("下一步");
		// The account has a phone and no email, so the email option stays hidden.
		assertTrue(!app.find("beltato_check_email_bt").isShown());
		app.click("通过绑定的手机找回");
		app.click("获取验证码");
		app.type("beltato_check_checkcode_ed", "000000");
		app.click("下一步");
		assertEquals("验证码错误", app.toast());
		app.type("beltato_check_checkcode_ed", SafetyApi.codes.get("13600000001"));
		app.click("下一步");

		app.type("beltato_pay_findpwd_pwd_ed", "found123");
		// The confirmation differs from the new password by one character, so the reset is
		// refused.
		app.type("beltato_pay_findpwd_pwd_check_ed", "found124");
		app.click("完成");
		assertEquals("两次密码不一致，请重新输入", app.toast());
		app.type("beltato_pay_findpwd_pwd_check_ed", "found123");
		app.click("完成");
		assertEquals("密码重设成功，请用新密码登录", app.toast());
		assertEquals("found123", account.password);
		// After the reset the flow ends on the login form.
		assertTrue(app.find("beltato_pay_login_login_bt").isShown());
	}

	@Test
	public void byThePhoneNumberAndTheCodeSentToTheBoundEmail() throws Exception {
		App app = new App();
		State.Account account = SdkUser.start(app, "13600000002", "find2@inbox.example");
		forgot(app, "忘记密码");
		app.click("通过手机号找回");
		// Seven digits fails the eleven-digit phone check, so the number is never looked up.
		app.type("pay_find_pswd_phone_et", "1360000");
		app.click("下一步");
		assertEquals("您的手机号输入格式有误，请重新输入", app.toast());
		app.type("pay_find_pswd_phone_et", "13600000002");
		app.click("下一步");
		app.click("通过绑定的邮箱找回");
		// The email page shows the bound address itself, so the code is asked for without typing
		// one.
		assertEquals("find2@inbox.example", ((android.widget.TextView) app.find("beltato_check_email_value")).getText().toString());
		app.click("获取验证码");
		app.type("beltato_check_email_code_et", SafetyApi.codes.get("find2@inbox.example"));
		app.click("下一步");
		app.type("beltato_pay_findpwd_pwd_ed", "found456");
		app.type("beltato_pay_findpwd_pwd_check_ed", "found456");
		app.click("完成");
		assertEquals("found456", account.password);
	}

	@Test
	public void anAccountWithNothingBoundCannotBeFound() throws Exception {
		App app = new App();
		State.Account account = SdkUser.start(app, null, null);
		forgot(app, "忘记密码");
		// A name that no account has is refused before the account is looked up for its bindings.
		app.type("pay_find_pswd_username_et", "nobody-here");
		app.click("下一步");
		assertEquals("账号不存在", app.toast());
		app.type("pay_find_pswd_username_et", account.name);
		app.click("下一步");
		// An account with no phone and no email gets a text on the page, not a toast, and no way
		// to go on.
		assertTrue(app.find("该账号未绑定手机或邮箱，无法自助找回密码，请联系客服。").isShown());
	}

	@Test
	public void aLostAccountIsSentToItsEmail() throws Exception {
		App app = new App();
		State.Account account = SdkUser.start(app, null, "lost@inbox.example");
		forgot(app, "忘记账号");
		// "lost@" has no domain, so the format check refuses it before any lookup.
		app.type("beltato_check_email_ed", "lost@");
		app.click("提交");
		assertEquals("请输入正确的邮箱", app.toast());
		app.type("beltato_check_email_ed", "nobody@inbox.example");
		app.click("提交");
		assertEquals("该邮箱未绑定账号", app.toast());
		app.type("beltato_check_email_ed", "lost@inbox.example");
		app.click("提交");
		assertTrue(app.find("lost@inbox.example").isShown());
		// The newest sent mail must go to the bound address and hold the account's name.
		SafetyApi.Sent mail = SafetyApi.sent.get(SafetyApi.sent.size() - 1);
		assertEquals("lost@inbox.example", mail.to);
		assertTrue(mail.text.contains(account.name));
	}
}
