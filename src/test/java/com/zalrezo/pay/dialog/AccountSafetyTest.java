/*
 * Drives the account-safety pages of the account centre through App. It asserts both the toasts
 * that bad input gets and the state that SafetyApi and State.Account end up in. Each flow first
 * checks who the user is, by the password, a code sent to the bound phone, or a link in a mail
 * sent to the bound email. It then binds or changes the phone, or binds the email. Codes are read
 * from SafetyApi.codes, keyed by the phone number or address they went to.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.dialog.AfterLanding.AccountSafeView;
import com.zalrezo.pay.dialog.AfterLanding.AdvertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SafetyApi;
import standin.State;
import start.App;

/**
 * Account safety from the account centre: checking who the user is (the password, the bound phone
 * or the bound email), then binding or changing the phone or binding the email.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

	private static String text(App app, String name) {
		return ((TextView) app.find(name)).getText().toString();
	}

	private static Class<?> top(App app) {
		// dialogs() lists the newest last, so the last element is the dialog in front.
		return app.dialogs().get(app.dialogs().size() - 1).getClass();
	}

	@Test
	public void bindsAPhoneAfterThePasswordCheck() throws Exception {
		App app = new App();
		State.Account account = SdkUser.accountCentre(app, null, null);
		app.click("账号安全");
		// The account was made with no phone, so the label shows the unbound text.
		assertEquals("未绑定手机", text(app, "pay_phone_num"));
		app.click("beltato_modify_phonenum");
		// A wrong password is refused with a toast, and only the right one leads on to the phone
		// page.
		app.type("beltato_modify_oldpwd_et", "wrong1234");
		app.click("提交");
		assertEquals("密码错误", app.toast());
		app.type("beltato_modify_oldpwd_et", SdkUser.PASSWORD);
		app.click("提交");

		app.click("获取验证码");
		// Asking for a code with an empty number is refused before any code is sent.
		assertEquals("手机号不能为空", app.toast());
		app.type("beltato_phonenum_input_et", "13900000001");
		app.click("获取验证码");
		// A code that the assertion shows is rejected; the real one is read from SafetyApi.codes
		// only after it was sent to that number.
		app.type("beltato_check_code_input_et", "000000");
		app.click("提交");
		assertEquals("验证码错误", app.toast());
		app.type("beltato_check_code_input_et", SafetyApi.codes.get("13900000001"));
		app.click("提交");
		assertEquals("13900000001", account.phone);
		// After the bind the flow returns to AccountSafeView, and its phone label is refreshed
		// from the account.
		assertEquals(AccountSafeView.class, top(app));
		assertEquals("13900000001", text(app, "pay_phone_num"));
		// The bind also posts a message, which is the first in the account's list.
		assertEquals("手机绑定成功", SafetyApi.messages.get(account.userId).get(0).get("mtitle"));
	}

	@Test
	public void bindsAnEmailAfterTheBoundPhonesCode() throws Exception {
		App app = new App();
		// The account has a phone and no email, so the email can only be bound after the phone's
		// code.
		State.Account account = SdkUser.accountCentre(app, "13900000002", null);
		app.click("账号安全");
		app.click("beltato_modify_email");
		app.click("通过手机验证");
		// The phone page shows the bound number itself, so none is typed before asking for the
		// code.
		assertEquals("13900000002", text(app, "beltato_phone_tv"));
		app.click("获取验证码");
		app.click("提交");
		assertEquals("验证码不能为空", app.toast());
		app.type("beltato_check_code_input_et", SafetyApi.codes.get("13900000002"));
		app.click("提交");

		// An address without an at sign fails the email check, and no mail is sent for it.
		app.type("beltato_check_maill_et", "not-an-email");
		app.click("发送验证邮件");
		assertEquals("请输入正确的邮箱", app.toast());
		app.type("beltato_check_maill_et", "bind2@inbox.example");
		app.click("发送验证邮件");
		app.type("beltato_code_input_et", SafetyApi.codes.get("bind2@inbox.example"));
		app.click("验证");
		assertEquals("bind2@inbox.example", account.email);
		assertEquals(AccountSafeView.class, top(app));
		assertEquals("bind2@inbox.example", text(app, "beltato_edit_emaill_tv"));
		app.back();
		// Back from AccountSafeView leads to the account centre, not out of the SDK.
		assertEquals(AccountCenterView.class, top(app));
	}

	@Test
	public void changesThePhoneAfterTheLinkInTheMailToTheBoundEmail() throws Exception {
		App app = new App();
		// The account has both a phone and an email, so the phone can be changed after checking
		// the email.
		State.Account account = SdkUser.accountCentre(app, "13900000003", "change3@inbox.example");
		app.click("账号安全");
		app.click("beltato_modify_phonenum");
		app.click("通过邮箱验证");
		assertEquals("change3@inbox.example", text(app, "beltato_emaill_view_tv"));
		app.click("发送验证邮件");
		app.click("下一步");
		// Next is refused until the link in the mail has been opened.
		assertEquals("验证未通过，请打开验证邮件中的链接后重试", app.toast());
		// The link runs from the first "http" in the newest sent mail to the end of the text; open
		// fetches it the way a browser does, and after that Next passes.
		String mail = SafetyApi.sent.get(SafetyApi.sent.size() - 1).text;
		app.open(mail.substring(mail.indexOf("http")));
		app.click("下一步");

		app.type("beltato_phonenum_input_et", "13900000004");
		app.click("获取验证码");
		app.type("beltato_check_code_input_et", SafetyApi.codes.get("13900000004"));
		app.click("提交");
		assertEquals("13900000004", account.phone);
		assertEquals("13900000004", text(app, "pay_phone_num"));
		app.back();
		assertEquals(AccountCenterView.class, top(app));
	}

	@Test
	public void bindsAPhoneOrAnEmailFromThePromptAfterTheLogin() throws Exception {
		App app = new App();
		State.Account account = SdkUser.start(app, null, null);
		SdkUser.logIn(app, account.name, SdkUser.PASSWORD);
		// An advert dialog may show after the login; when it does, it is closed so that the bind
		// prompt is in front.
		if (top(app) == AdvertDialog.class) {
			app.click("返回游戏");
		}
		// The same field takes a phone or an email, and the next page depends on which one was
		// typed.
		app.type("beltato_binding_tel_or_email", "13900000005");
		app.click("下一步");
		assertEquals("13900000005", text(app, "beltato_pay_fasten_tel_tv"));
		app.click("获取验证码");
		app.click("绑定");
		assertEquals("验证码不能为空", app.toast());
		app.type("beltato_pay_fasten_checkcode_ed", SafetyApi.codes.get("13900000005"));
		app.click("绑定");
		assertEquals("手机绑定成功", app.toast());
		assertEquals("13900000005", account.phone);
		// No dialog stays open after a successful bind.
		assertTrue(app.dialogs().isEmpty());

		// a new user, logged in after switching the account from the float window, binds an email
		account = app.server.state.register("prompt-email", SdkUser.PASSWORD, null);
		// The second account is logged into from the float window's account page, by switching the
		// account.
		app.click("靠谱");
		app.click("账号");
		app.click("切换账号");
		app.type("beltato_pay_login_accout_ed", account.name);
		app.type("beltato_pay_login_pwd_ed", SdkUser.PASSWORD);
		app.click("beltato_pay_login_login_bt");
		if (top(app) == AdvertDialog.class) {
			app.click("返回游戏");
		}
		// An address typed into the prompt leads to the email bind page instead of the phone one.
		app.type("beltato_binding_tel_or_email", "lan_26@mailbox.example");
		app.click("下一步");
		assertEquals("lan_26@mailbox.example", text(app, "pay_binding_email_tv"));
		app.click("获取验证码");
		app.type("pay_binding_email_code_et", SafetyApi.codes.get("lan_26@mailbox.example"));
		app.click("绑定");
		assertEquals("邮箱绑定成功", app.toast());
		assertEquals("lan_26@mailbox.example", account.email);
		assertTrue(app.dialogs().isEmpty());
	}
}
