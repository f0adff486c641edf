/*
 * Checks changing the password from the account centre, after either the old password or a code
 * sent to the bound phone. The field beltato_modify_oldpwd_et takes the old password first and
 * then the new one. The new password is checked for being empty and for its length before
 * State.Account holds it. The first test then switches the account to show that only the new
 * password logs in.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalrezo.pay.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SafetyApi;
import standin.State;
import start.App;

/** Changing the password from the account centre, after the old password or the bound phone's code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	@Test
	public void afterTheOldPasswordTheNewOneIsTheOneThatLogsIn() throws Exception {
		App app = new App();
		State.Account account = SdkUser.accountCentre(app, null, null);
		app.click("修改密码");
		app.type("beltato_modify_oldpwd_et", SdkUser.PASSWORD);
		app.click("提交");
		// The second submit has nothing typed for the new password, so it hits the empty check.
		app.click("提交");
		assertEquals("密码不能为空", app.toast());
		// Five characters is one short of the minimum length of 6.
		app.type("beltato_modify_oldpwd_et", "12345");
		app.click("提交");
		assertEquals("密码长度为6-29位", app.toast());
		app.type("beltato_modify_oldpwd_et", "changed1");
		app.click("提交");
		assertEquals("changed1", account.password);

		app.click("切换账号");
		// The login form is reached by switching the account, and only the password is typed into
		// it; the old password is refused and no login is stored.
		app.type("beltato_pay_login_pwd_ed", SdkUser.PASSWORD);
		app.click("beltato_pay_login_login_bt");
		assertEquals("密码错误", app.toast());
		assertNull(UserUtil.getLoginResult());
		app.type("beltato_pay_login_pwd_ed", "changed1");
		app.click("beltato_pay_login_login_bt");
		assertNotNull(UserUtil.getLoginResult());
	}

	@Test
	public void afterTheBoundPhonesCode() throws Exception {
		App app = new App();
		State.Account account = SdkUser.accountCentre(app, "13700000001", null);
		app.click("修改密码");
		// The account was made with a phone, so the phone check is offered in place of the old
		// password.
		app.click("通过手机验证");
		app.click("获取验证码");
		app.type("beltato_check_code_input_et", SafetyApi.codes.get("13700000001"));
		app.click("提交");
		app.type("beltato_modify_oldpwd_et", "changed2");
		app.click("提交");
		assertEquals("密码修改成功", app.toast());
		assertEquals("changed2", account.password);
	}
}
