package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
		/** The points and coins history, oldest first (see log). */
		public final List<Line> history = new ArrayList<Line>();
		/** Goods won in the points lottery, newest first, in the keys of LotteryPrizeInfo (the prize list shows them). */
		public final List<Map<String, Object>> lotteryPrizes = new ArrayList<Map<String, Object>>();
		/** Today's count of each daily task (see today), and the day they count. */
		public final Map<String, Integer> tasks = new HashMap<String, Integer>();
		public String tasksDay;
	}

	/** One line of the history: "points" or "coins", the amount (earned above 0, spent below), what for, when. */
	public static class Line {
		public String kind;
		public int amount;
		public String text;
		public long time = System.currentTimeMillis();
	}

	/** Accounts by user id, in the order they registered. */
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();

	/** The code that the authorisation (address key 19) answers; 1 authorises, a negative one fails the request (HTTP 500). */
	public int authCode = 1;

	/** The SDK version on offer (address key 23, a run sets it with -Dstandin.sdkVersion); null offers the version that the caller has. */
	public String sdkVersion = System.getProperty("standin.sdkVersion");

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

	/**
	 * Writes a line of the account's history: kind "points" or "coins", amount earned (above 0) or
	 * spent (below 0), and what for (a sign-in, a draw, a snatch, an exchange). The caller changes
	 * the balance itself.
	 */
	public synchronized void log(Account account, String kind, int amount, String text) {
		Line line = new Line();
		line.kind = kind;
		line.amount = amount;
		line.text = text;
		account.history.add(line);
	}

	/**
	 * Today's count of a daily task of the account after adding add to it: "game" (a game played
	 * for points), "egg" (an egg smashed on the egg page). Counts start at 0 each day.
	 */
	public synchronized int today(Account account, String task, int add) {
		if (!AppApi.today().equals(account.tasksDay)) {
			account.tasksDay = AppApi.today();
			account.tasks.clear();
		}
		int count = account.tasks.getOrDefault(task, 0) + add;
		account.tasks.put(task, count);
		return count;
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
