/*
 * Checks the two stores of logged-in accounts. AccountManager works per login type through the
 * context, and LoginAccountStore is called without one. A saved account becomes the last one
 * offered, and its password can be read back. Removing the last account moves that pointer back to
 * the one before. Saving an account again keeps a single entry that holds the newest password.
 */
package com.zalrezo.pay.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.zalrezo.pay.constants.PayConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Accounts that logged in are kept for the login forms: in preferences, and in the shared account file. */
@RunWith(RobolectricTestRunner.class)
public class StoredAccountsTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage is reported as mounted and PayConstants.PackageName is set before any save, so
		// every test starts with both in place.
		PayConstants.PackageName = context.getPackageName();
	}

	@Test
	public void theLastSavedAccountIsOfferedWithItsPassword() {
		// The login type decides the store: a tel save makes isLastAccountTel true and is read
		// back through the tel getters.
		AccountManager.saveAccount(context, "login_from_tel", "13800138000", "pwd-tel");

		assertTrue(AccountManager.isLastAccountTel(context));
		assertEquals("13800138000", AccountManager.getLastTelAccount(context));
		assertEquals("pwd-tel", AccountManager.getTelAccountValue("13800138000", context));
		assertTrue(AccountManager.isLogged(context));

		AccountManager.saveAccount(context, "login_from_name", "player01", "pwd-a");
		AccountManager.saveAccount(context, "login_from_name", "player02", "pwd-b");

		// Saving a name account after the phone one turns the last-account flag to the name side.
		assertFalse(AccountManager.isLastAccountTel(context));
		assertEquals("player02", AccountManager.getLastAccount(context));
		// Names are joined with "&" in save order, oldest first.
		assertEquals("player01&player02", AccountManager.getAccounts(context));
		assertEquals("pwd-a", AccountManager.getAccountValue("player01", context));
	}

	@Test
	public void aRemovedAccountIsForgottenAndTheLastOneMovesBack() {
		AccountManager.saveAccount(context, "login_from_name", "player01", "pwd-a");
		AccountManager.saveAccount(context, "login_from_name", "player02", "pwd-b");

		AccountManager.removeAccount(context, "login_from_name", "player02");

		assertEquals("player01", AccountManager.getAccounts(context));
		assertEquals("player01", AccountManager.getLastAccount(context));
		// The password of a removed account reads back as an empty string, not null.
		assertEquals("", AccountManager.getAccountValue("player02", context));

		// A name that is part of another one is an account of its own.
		AccountManager.saveAccount(context, "login_from_name", "player0", "pwd-c");
		// player0 is a prefix of player01, yet it gets its own entry, and removing it leaves
		// player01 whole; entries match by whole name, not by substring.
		assertEquals("player01&player0", AccountManager.getAccounts(context));
		AccountManager.removeAccount(context, "login_from_name", "player0");
		assertEquals("player01", AccountManager.getAccounts(context));
	}

	@Test
	public void theAccountFileKeepsEachAccountOnceWithItsLatestPassword() {
		LoginAccountStore.saveAccount("login_from_tel", "13800138000", "old");
		LoginAccountStore.saveAccount("login_from_name", "player01", "pwd-a");
		// The second save of the same phone account replaces its password and makes it the last
		// login again.
		LoginAccountStore.saveAccount("login_from_tel", "13800138000", "new");

		assertEquals("new", LoginAccountStore.getTelAccountPassword("13800138000"));
		assertEquals("pwd-a", LoginAccountStore.getNameAccountPassword("player01"));
		assertEquals("13800138000", LoginAccountStore.getTelAccount());
		assertTrue(LoginAccountStore.isLastLoginTel());
	}
}
