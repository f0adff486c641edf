/*
 * Checks that BaseResultChecker.checkCode treats reply codes 201 and 202 as an ended session. For
 * those codes it returns false and clears the stored LoginResult, and for 201 the registered
 * logout callback's onLogout runs; codes 0 and 1 return true and leave both alone. setUp stores a
 * fresh LoginResult and a callback that appends to heard, so each test reads from that buffer
 * which callback ran.
 */
package com.zalrezo.pay.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Result codes that end the session. */
@RunWith(RobolectricTestRunner.class)
public class BaseResultCheckerTest {

	private final StringBuilder heard = new StringBuilder();
	private BaseResultChecker checker;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// The anonymous subclass adds nothing, so checkCode runs as BaseResultChecker defines it.
		checker = new BaseResultChecker(context) {
		};
		// A login must be present before each test, because the tests detect a cleared session by
		// getLoginResult returning null.
		UserUtil.setLoginResult(new LoginResult());
		CallbackManager.getInstance().setLogoutCallBack(new LogoutCallBack() {
			@Override
			public void onLogout() {
				// The two callbacks append different words, so the buffer shows which one ran and
				// how often.
				heard.append("logout");
			}

			@Override
			public void onSwitch() {
				heard.append("switch");
			}
		});
	}

	private ResultWrapper<Object> reply(int code) {
		ResultWrapper<Object> wrapper = new ResultWrapper<Object>();
		wrapper.setCode(code);
		wrapper.setMsg("登录已过期");
		return wrapper;
	}

	@Test
	public void codes201And202EndTheSessionAndTellTheGame() {
		assertFalse(checker.checkCode(reply(201), RuntimeEnvironment.getApplication()));
		assertNull(UserUtil.getLoginResult());
		assertEquals("logout", heard.toString());

		// The 201 check cleared the login, so it is stored again; without this the null assertion
		// for 202 would hold even if 202 did nothing.
		UserUtil.setLoginResult(new LoginResult());
		assertFalse(checker.checkCode(reply(202), RuntimeEnvironment.getApplication()));
		assertNull(UserUtil.getLoginResult());
	}

	@Test
	public void otherCodesLeaveTheSession() {
		assertTrue(checker.checkCode(reply(1), RuntimeEnvironment.getApplication()));
		assertTrue(checker.checkCode(reply(0), RuntimeEnvironment.getApplication()));
		assertNotNull(UserUtil.getLoginResult());
		// An empty buffer means neither onLogout nor onSwitch ran for codes 1 or 0.
		assertEquals("", heard.toString());
	}
}
