package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in server's memory: the accounts that registered (the only ones that log in), with
 * their points and coins, and the switches that a run or a test sets (the answer of the
 * authorisation, the version on offer).
 */
public class State {

	public static class Account {
		public String userId;
		public String name;
		public String password;
		public String phone;
		public String email;
		public String token;
		public int points;
		public int coins;
		/** Days signed in a row, and the day (yyyy-MM-dd) of the last sign-in. */
		public int signInCount;
		public String lastSignInDay;
	}

	/** Accounts by user id, in the order they registered. */
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();

	/** The code that the authorisation (address key 19) answers; 1 authorises. */
	public int authCode = 1;

	/** The SDK version on offer (address key 23); null offers the version that the caller has. */
	public String sdkVersion;

	private int nextUserId = 10001;

	public synchronized Account register(String name, String password, String phone) {
		Account account = new Account();
		account.userId = String.valueOf(nextUserId++);
		account.name = name;
		account.password = password;
		account.phone = phone;
		account.token = "t" + account.userId + System.nanoTime();
		accounts.put(account.userId, account);
		return account;
	}

	public synchronized Account byName(String name) {
		for (Account a : accounts.values()) {
			if (name != null && (name.equals(a.name) || name.equals(a.phone))) {
				return a;
			}
		}
		return null;
	}

	public synchronized Account byToken(String token) {
		for (Account a : accounts.values()) {
			if (token != null && token.equals(a.token)) {
				return a;
			}
		}
		return null;
	}
}
