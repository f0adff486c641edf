package standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The welfare servers: the daily task board, the points lottery, the egg page, chips compounded
 * into vouchers, the vouchers, the points and coins history (State.Account.history) and the
 * feedback page.
 */
public class WelfareApi {
	/** Eggs a day on the egg page, and the points each one gives. */
	static final int EGGS_A_DAY = 3;
	static final int EGG_POINTS = 10;
	/** Games a day played for points (counted by State.today(account, "game", 1)). */
	public static final int GAMES_A_DAY = 5;
	/** A draw's price (half after giving a prize up), and the luck (chance in %) to start with. */
	static final int DRAW_POINTS = 10;
	static final int BASE_LUCK = 10;
	/** Chips to a voucher, its value in yuan (twice on a crit) and the chance of a crit in %. */
	static final int CHIPS_A_VOUCHER = 5;
	static final int VOUCHER_YUAN = 5;
	static final int CRIT_CHANCE = 10;
	/** The wheel's prizes: chips, or a thing sent by post (0 chips); a user's first draw wins the first. */
	static final String[] PRIZES = { "碎片×5", "碎片×2", "移动电源" };
	static final int[] PRIZE_CHIPS = { 5, 2, 0 };

	/** A user's welfare data: chips, the lottery's luck, draws and price, vouchers (in VoucherInfo's keys). */
	public static class Welfare {
		public int chips;
		public int luck = BASE_LUCK;
		public int draws;
		public boolean halfPrice;
		public final List<Map<String, Object>> vouchers = new ArrayList<Map<String, Object>>();
	}

	/** A prize won on the wheel (newest last). */
	static class Win {
		String guid;
		String userId;
		String userName;
		int prize;
		long time = System.currentTimeMillis();
	}

	static final Map<String, Welfare> welfare = new HashMap<String, Welfare>();
	static final List<Win> wins = new ArrayList<Win>();
	/** Feedback by user id. */
	static final Map<String, List<String>> feedback = new HashMap<String, List<String>>();
	private static int serial = 1;
	private static final Random RANDOM = new Random();

	public static synchronized Welfare of(State.Account a) {
		Welfare w = welfare.get(a.userId);
		if (w == null) {
			w = new Welfare();
			welfare.put(a.userId, w);
		}
		return w;
	}

	static String money(int n) {
		return n + ".00";
	}

	static String name(State.Account a) {
		return a.name != null ? a.name : a.phone;
	}

	static Object chipInfo() {
		return Replies.map("ChipCount", String.valueOf(CHIPS_A_VOUCHER), "Denomination", money(VOUCHER_YUAN),
				"CirProbability", String.valueOf(CRIT_CHANCE));
	}

	static int price(Welfare w) {
		return w.halfPrice ? DRAW_POINTS / 2 : DRAW_POINTS;
	}

	/** Rows from..from+size of a list, and the page info (Pags) that goes with them. */
	static Map<String, Object> page(StandInServer.Request request, String key, List<?> rows) {
		int current = Math.max(1, Integer.parseInt(request.get("CurrentPage")));
		int size = Integer.parseInt(request.get("PageSize"));
		int from = Math.min(rows.size(), (current - 1) * size);
		int to = Math.min(rows.size(), from + size);
		return Replies.map("Pags", Replies.map("CurrentPage", current, "IsLastPage", to >= rows.size() ? 1 : 0),
				key, new ArrayList<Object>(rows.subList(from, to)));
	}

	/** The history lines of one kind, newest first: earned (Type 1) or spent (2), today, this week or this month. */
	static Object history(State state, StandInServer.Request request, String kind, String amountKey, String listKey) {
		State.Account a = state.accounts.get(request.get("UserID"));
		if (a == null) {
			return Replies.app(0, "用户不存在", null);
		}
		boolean earned = "1".equals(request.get("Type"));
		long days = "3".equals(request.get("TimeType")) ? 30 : "2".equals(request.get("TimeType")) ? 7 : 1;
		long since = days == 1 ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
				: System.currentTimeMillis() - days * 86400000L;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<Object> rows = new ArrayList<Object>();
		synchronized (state) {
			for (int i = a.history.size() - 1; i >= 0; i--) {
				State.Line line = a.history.get(i);
				if (line.kind.equals(kind) && line.amount > 0 == earned && line.time >= since) {
					rows.add(Replies.map("OperName", line.text, "AddTime", format.format(new Date(line.time)),
							amountKey, money(line.amount), "Type", earned ? "1" : "2"));
				}
			}
		}
		return Replies.app(1, "", page(request, listKey, rows));
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}

	static void register(final StandInServer server, final State state) {
		// the daily task board, with its sign-in state, task counts, chips and recent winners
		server.route("/api/GetTaskBark", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				Welfare w = of(a);
				int eggs = state.today(a, "egg", 0);
				List<Object> winners = new ArrayList<Object>();
				synchronized (WelfareApi.class) {
					for (int i = wins.size() - 1; i >= 0 && winners.size() < 10; i--) {
						winners.add(Replies.map("UserName", "恭喜" + wins.get(i).userName + "抽中" + PRIZES[wins.get(i).prize]));
					}
				}
				return Replies.app(1, "", Replies.map(
						"SignInfo", Replies.map("IsSign", AppApi.today().equals(a.lastSignInDay) ? "1" : "0"),
						"LuckyLotteryInfo", Replies.map("PlayCount", String.valueOf(eggs), "AllCount", String.valueOf(EGGS_A_DAY)),
						"GameInfo", Replies.map("PlayCount", String.valueOf(Math.min(GAMES_A_DAY, state.today(a, "game", 0))),
								"AllCount", String.valueOf(GAMES_A_DAY)),
						"HistoryWinList", winners, "ChipInfo", chipInfo(), "UserChipCount", String.valueOf(w.chips),
						"CanGetIntegral", money((EGGS_A_DAY - eggs) * EGG_POINTS),
						"LotteryIntegral", String.valueOf(price(w))));
			}
		});
		// the wheel: its prizes, the user's luck and price, and the latest winners
		server.route("/api/GetIntegralAwardInfo", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				Welfare w = of(a);
				List<Object> prizes = new ArrayList<Object>();
				for (String prize : PRIZES) {
					prizes.add(Replies.map("PrizeName", prize));
				}
				List<Object> lucky = new ArrayList<Object>();
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				synchronized (WelfareApi.class) {
					for (int i = wins.size() - 1; i >= 0 && lucky.size() < 10; i--) {
						Win win = wins.get(i);
						lucky.add(Replies.map("PrizeName", PRIZES[win.prize], "AddTime", format.format(new Date(win.time)),
								"UserName", win.userName));
					}
				}
				return Replies.app(1, "", Replies.map("LotteryIntegral", String.valueOf(price(w)), "UserID", a.userId,
						"Lucky", String.valueOf(w.luck), "RuleRemark", "每次抽奖消耗" + DRAW_POINTS + "积分，首次抽奖必中，幸运值即中奖概率；"
								+ "未中奖幸运值加1%；放弃领奖幸运值加1%，且下次抽奖积分减半。",
						"PrizeList", prizes, "LuckyPrizeList", lucky));
			}
		});
		// a draw: the user id as the app encrypts it, the app's six random digits pick win (under
		// the luck) and prize
		server.route("/api/IntegralLottery", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				Welfare w = of(a);
				int price = price(w);
				if (a.points < price) {
					return Replies.app(0, "你的积分不足" + price + "，无法抽奖", null);
				}
				String type = w.halfPrice ? "2" : "1";
				a.points -= price;
				state.log(a, "points", -price, "积分抽奖");
				w.halfPrice = false;
				int random = Integer.parseInt(request.get("random"));
				Map<String, Object> reply = Replies.map("UserID", a.userId, "LotteryType", type,
						"LotteryIntegral", String.valueOf(price(w)), "Integral", money(a.points));
				if (w.draws++ == 0 || random % 100 < w.luck) {
					Win win = new Win();
					win.userId = a.userId;
					win.userName = name(a);
					win.prize = w.draws == 1 ? 0 : random / 100 % PRIZES.length;
					synchronized (WelfareApi.class) {
						win.guid = "W" + serial++;
						wins.add(win);
					}
					w.chips += PRIZE_CHIPS[win.prize];
					if (PRIZE_CHIPS[win.prize] == 0) {
						a.lotteryPrizes.add(0, Replies.map("PrizeID", win.guid, "Title", PRIZES[win.prize], "Description",
								"积分抽奖奖品，填写收货地址后寄出", "SendStatus", "0", "ExpressName", "", "ExpressNumber", ""));
					}
					w.luck = BASE_LUCK;
					reply.putAll(Replies.map("PrizeType", "1", "PrizeName", PRIZES[win.prize], "GuidId", win.guid));
				} else {
					w.luck++;
					reply.put("PrizeType", "0");
				}
				reply.put("Lucky", String.valueOf(w.luck));
				return Replies.app(1, "", reply);
			}
		});
		// giving a prize up: it goes back, the luck goes up and the next draw costs half
		server.route("/api/CancelIntegralLottery", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				Win win = null;
				synchronized (WelfareApi.class) {
					for (Win w : wins) {
						if (a != null && w.userId.equals(a.userId) && w.guid.equals(request.get("GuidId"))) {
							win = w;
						}
					}
					wins.remove(win);
				}
				if (win == null) {
					return Replies.app(0, "没有这个奖品", null);
				}
				Welfare w = of(a);
				w.chips -= PRIZE_CHIPS[win.prize];
				final String guid = win.guid;
				a.lotteryPrizes.removeIf(prize -> guid.equals(prize.get("PrizeID")));
				w.luck++;
				w.halfPrice = true;
				return Replies.app(1, "", Replies.map("LotteryIntegral", String.valueOf(price(w)), "UserID", a.userId,
						"Lucky", String.valueOf(w.luck)));
			}
		});
		// the egg page (the user id and name as the app encrypts them), and an egg smashed on it
		server.route("/LuckyLottery", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("userid"));
				if (a == null) {
					return html("砸金蛋", "<p>用户不存在</p>");
				}
				int eggs = state.today(a, "egg", 0);
				String[] game = GameApi.STORE_GAMES[0];
				return html("砸金蛋", "<p>" + name(a) + "，你有" + a.points + "积分，今日还可砸" + (EGGS_A_DAY - eggs)
						+ "个金蛋，每个" + EGG_POINTS + "积分。</p><p><a href=\"/LuckyLottery/Smash?userid=" + a.userId
						+ "\">砸蛋</a></p><p>推荐游戏：" + game[1] + " <button onclick=\"JsInterface.getdownurl('" + GameApi.STORE
						+ game[0] + "','" + game[2] + "',JsInterface.getVersion('" + game[2] + "','1.0'),'" + game[0]
						+ "')\">下载/打开</button></p>");
			}
		});
		server.route("/LuckyLottery/Smash", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("userid"));
				if (a == null) {
					return html("砸金蛋", "<p>用户不存在</p>");
				}
				if (state.today(a, "egg", 0) >= EGGS_A_DAY) {
					return html("砸金蛋", "<p>今日的金蛋已砸完，明天再来。</p>");
				}
				state.today(a, "egg", 1);
				a.points += EGG_POINTS;
				state.log(a, "points", EGG_POINTS, "砸金蛋");
				return html("砸金蛋", "<p>恭喜获得" + EGG_POINTS + "积分！</p><p><a href=\"/LuckyLottery?userid=" + a.userId
						+ "\">继续</a></p>");
			}
		});
		// the user's chips and the compounding rule
		server.route("/api/GetChipInfo", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				return Replies.app(1, "", Replies.map("UserChipCount", of(a).chips, "ChipInfo", chipInfo(), "IsCrit", 0));
			}
		});
		// compounding chips into a voucher (the user id as the app encrypts it)
		server.route("/api/ChipCompound", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				Welfare w = of(a);
				if (w.chips < CHIPS_A_VOUCHER) {
					return Replies.app(0, "碎片不足" + CHIPS_A_VOUCHER + "个，无法合成", null);
				}
				w.chips -= CHIPS_A_VOUCHER;
				boolean crit = RANDOM.nextInt(100) < CRIT_CHANCE;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String price = money(crit ? 2 * VOUCHER_YUAN : VOUCHER_YUAN);
				synchronized (WelfareApi.class) {
					w.vouchers.add(0, Replies.map("VoucherNumber", "KP" + (100000 + serial++), "Price", price,
							"Blance", price, "BeginTime", format.format(new Date()),
							"EndTime", format.format(new Date(System.currentTimeMillis() + 30 * 86400000L))));
				}
				return Replies.app(1, "", Replies.map("UserChipCount", w.chips, "ChipInfo", chipInfo(), "IsCrit", crit ? 1 : 0));
			}
		});
		// the vouchers: usable (Type 1: money left, not expired) or used (2)
		server.route("/api/MyVoucherList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserId"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				boolean usable = "1".equals(request.get("Type"));
				List<Object> rows = new ArrayList<Object>();
				synchronized (WelfareApi.class) {
					for (Map<String, Object> v : of(a).vouchers) {
						boolean left = !"0.00".equals(v.get("Blance")) && AppApi.today().compareTo((String) v.get("EndTime")) <= 0;
						if (left == usable) {
							rows.add(v);
						}
					}
				}
				return Replies.app(1, "", page(request, "VoucherList", rows));
			}
		});
		server.route("/api/GetMyIntegralOperLog", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return history(state, request, "points", "Integral", "IntegralOperList");
			}
		});
		server.route("/api/GetMyKPBOperLog", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return history(state, request, "coins", "Kpb", "KPBOperList");
			}
		});
		// the feedback page, and what its form sends
		server.route("/Feedback/Index", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("userid"));
				if (a == null) {
					return html("意见反馈", "<p>用户不存在</p>");
				}
				String text = request.get("content");
				if (text != null && !text.isEmpty()) {
					synchronized (WelfareApi.class) {
						feedback.computeIfAbsent(a.userId, k -> new ArrayList<String>()).add(text);
					}
					return html("意见反馈", "<p>谢谢你的反馈，我们会尽快处理。</p>");
				}
				return html("意见反馈", "<p>" + name(a) + "，欢迎提出意见和建议。</p><form method=\"post\" action=\"/Feedback/Index?userid="
						+ a.userId + "\"><textarea name=\"content\"></textarea><button type=\"submit\">提交</button></form>");
			}
		});
	}
}
