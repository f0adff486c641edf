package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The pay SDK's user centre after and around login: which phone and email an account has bound,
 * codes sent by SMS and by mail, binding a phone or an email, changing and resetting the password,
 * finding an account by its email, the user's messages, the coin balance (State.Account.coins) and
 * the SDK's help list. It is also the SMS and mail service: what it sends is kept in {@link #sent},
 * the newest code for each phone or mailbox in {@link #codes}, and printed, so that a run reads a
 * code as a user reads a message. Codes come from a fixed seed, so a run that repeats the same
 * steps gets the same codes.
 */
public class SafetyApi {
	static final String MAIL_LINK = "http://config.vendor.example/sdk/mail?token=";

	/** An SMS or a mail that went out. */
	public static class Sent {
		public String to;
		public String text;
	}

	/** Everything sent, oldest first. */
	public static final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());
	/** The newest code sent to each phone number or email address. */
	public static final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
	/** The mail links that went out (token to user id) and the ones a user opened. */
	static final Map<String, String> links = Collections.synchronizedMap(new HashMap<String, String>());
	static final Set<String> opened = Collections.synchronizedSet(new HashSet<String>());
	/** Each user's messages, by user id, newest first. */
	public static final Map<String, List<Map<String, Object>>> messages = new HashMap<String, List<Map<String, Object>>>();
	/** The SDK's help list (title, content). */
	static final List<Map<String, Object>> help = new ArrayList<Map<String, Object>>();
	static {
		help.add(Replies.map("title", "忘记密码怎么办？", "content", "在登录框点击“忘记密码”，通过绑定的手机或邮箱重设密码。"));
		help.add(Replies.map("title", "如何绑定手机？", "content", "登录后进入账号中心的“账号安全”，验证身份后绑定手机。"));
		help.add(Replies.map("title", "忘记账号怎么办？", "content", "在登录框点击“忘记账号”，输入绑定的邮箱，账号会发到该邮箱。"));
	}
	private static final Random RANDOM = new Random(12);
	private static int nextMessageId = 1;

	/** Sends an SMS or a mail: keeps it and prints it. */
	static synchronized void send(String to, String text) {
		Sent s = new Sent();
		s.to = to;
		s.text = text;
		sent.add(s);
		System.out.println("-- 发给 " + to + "：" + text);
	}

	/** Sends a new code to a phone or a mailbox. */
	static synchronized void sendCode(String to) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		codes.put(to, code);
		send(to, "您的验证码是" + code + "，请勿告诉他人。");
	}

	/** Whether the code is the newest one sent to the phone or mailbox. */
	static boolean codeMatches(String to, String code) {
		return to != null && code != null && code.equals(codes.get(to));
	}

	/** Puts a message into the user's message list, unread. */
	public static void post(State.Account a, String title, String content) {
		synchronized (messages) {
			List<Map<String, Object>> list = messages.get(a.userId);
			if (list == null) {
				list = new ArrayList<Map<String, Object>>();
				messages.put(a.userId, list);
			}
			list.add(0, Replies.map("mid", String.valueOf(nextMessageId++), "mtitle", title, "mcontent", content,
					"mtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "mstatus", 0));
		}
	}

	static State.Account byEmail(State state, String email) {
		synchronized (state) {
			for (State.Account a : state.accounts.values()) {
				if (email != null && email.equalsIgnoreCase(a.email)) {
					return a;
				}
			}
		}
		return null;
	}

	static State.Account byPhone(State state, String phone) {
		synchronized (state) {
			for (State.Account a : state.accounts.values()) {
				if (phone != null && phone.equals(a.phone)) {
					return a;
				}
			}
		}
		return null;
	}

	/** A user-centre route: null answers success, any other text fails with it. */
	interface Check {
		String answer(StandInServer.Request request) throws Exception;
	}

	static void uc(StandInServer server, String path, final Check check) {
		server.route(path, new StandInServer.Route() {
			public Object answer(StandInServer.Request request) throws Exception {
				String error = check.answer(request);
				return Replies.uc(error == null, error == null ? "" : error, null);
			}
		});
	}

	static void register(final StandInServer server, final State state) {
		// which phone and email the account (a name, or a phone) has bound
		server.route("/sdk/k41", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byName(request.get("Account"));
				if (a == null) {
					return Replies.uc(false, "账号不存在", null);
				}
				return Replies.uc(true, "", Replies.map("Tel", a.phone == null ? "" : a.phone,
						"Email", a.email == null ? "" : a.email, "ValidTel", a.phone == null ? 0 : 1,
						"ValidEmail", a.email == null ? 0 : 1));
			}
		});
		// an SMS code: BusType 1 registers, 2 binds a new phone, 3 and 5 check the bound phone
		uc(server, "/sdk/k43", new Check() {
			public String answer(StandInServer.Request request) {
				String phone = request.get("Mobile");
				String type = request.get("BusType");
				boolean taken = byPhone(state, phone) != null;
				if (("1".equals(type) || "2".equals(type)) && taken) {
					return "该手机号已被其他账号使用";
				}
				if (("3".equals(type) || "5".equals(type)) && !taken) {
					return "该手机号未绑定账号";
				}
				sendCode(phone);
				return null;
			}
		});
		uc(server, "/sdk/k44", new Check() {
			public String answer(StandInServer.Request request) {
				return codeMatches(request.get("Mobile"), request.get("Code")) ? null : "验证码错误";
			}
		});
		// binds the phone to the logged-in account
		uc(server, "/sdk/k31", new Check() {
			public String answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("Ucid"));
				String phone = request.get("Tel");
				if (a == null) {
					return "账号不存在";
				}
				if (!codeMatches(phone, request.get("Code"))) {
					return "验证码错误";
				}
				State.Account other = byPhone(state, phone);
				if (other != null && other != a) {
					return "该手机号已被其他账号使用";
				}
				codes.remove(phone);
				a.phone = phone;
				post(a, "手机绑定成功", "您的账号已绑定手机" + phone + "。");
				return null;
			}
		});
		// a mail code: BusType 1 binds a new email, 2 finds the password of the account bound to it
		uc(server, "/sdk/k64", new Check() {
			public String answer(StandInServer.Request request) {
				String email = request.get("Email");
				State.Account owner = byEmail(state, email);
				if ("1".equals(request.get("BusType")) && owner != null
						&& !owner.userId.equals(request.get("Ucid"))) {
					return "该邮箱已被其他账号绑定";
				}
				if ("2".equals(request.get("BusType")) && owner == null) {
					return "该邮箱未绑定账号";
				}
				sendCode(email);
				return null;
			}
		});
		uc(server, "/sdk/k65", new Check() {
			public String answer(StandInServer.Request request) {
				return codeMatches(request.get("Email"), request.get("Code")) ? null : "验证码错误";
			}
		});
		uc(server, "/sdk/k66", new Check() {
			public String answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("Ucid"));
				String email = request.get("Email");
				if (a == null) {
					return "账号不存在";
				}
				if (!codeMatches(email, request.get("Code"))) {
					return "验证码错误";
				}
				codes.remove(email);
				a.email = email;
				post(a, "邮箱绑定成功", "您的账号已绑定邮箱" + email + "。");
				return null;
			}
		});
		// the password: by the old one (33), by the bound phone's code while logged in (34) or
		// not (36), by the bound email's code (67)
		uc(server, "/sdk/k33", new Check() {
			public String answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("Ucid"));
				if (a == null) {
					return "账号不存在";
				}
				if (!a.password.equals(request.get("Oldpassword"))) {
					return "原密码错误";
				}
				return setPassword(a, request.get("Newpassword"));
			}
		});
		uc(server, "/sdk/k34", new Check() {
			public String answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("Ucid"));
				String phone = request.get("Tel");
				if (a == null || phone == null || !phone.equals(a.phone)) {
					return "该手机号未绑定此账号";
				}
				return codeMatches(phone, request.get("Checkcode")) ? setPassword(a, request.get("Newpassword"))
						: "验证码错误";
			}
		});
		uc(server, "/sdk/k36", new Check() {
			public String answer(StandInServer.Request request) {
				String phone = request.get("Tel");
				State.Account a = byPhone(state, phone);
				if (a == null) {
					return "该手机号未绑定账号";
				}
				return codeMatches(phone, request.get("Checkcode")) ? setPassword(a, request.get("Newpassword"))
						: "验证码错误";
			}
		});
		uc(server, "/sdk/k67", new Check() {
			public String answer(StandInServer.Request request) {
				String email = request.get("Email");
				State.Account a = byEmail(state, email);
				if (a == null) {
					return "该邮箱未绑定账号";
				}
				return codeMatches(email, request.get("Code")) ? setPassword(a, request.get("Newpassword"))
						: "验证码错误";
			}
		});
		// finds the accounts bound to an email: their names go to that mailbox
		uc(server, "/sdk/k39", new Check() {
			public String answer(StandInServer.Request request) {
				String email = request.get("Email");
				List<String> names = new ArrayList<String>();
				synchronized (state) {
					for (State.Account a : state.accounts.values()) {
						if (email != null && email.equalsIgnoreCase(a.email)) {
							names.add(a.name);
						}
					}
				}
				if (names.isEmpty()) {
					return "该邮箱未绑定账号";
				}
				send(email, "您在本邮箱绑定的账号：" + String.join("、", names));
				return null;
			}
		});
		// a mail with a link to the bound email, before changing the email (47), the phone (45)
		// or the password (35); 46 asks whether the user opened the link of 45
		for (final String key : new String[] { "47", "45", "35" }) {
			uc(server, "/sdk/k" + key, new Check() {
				public String answer(StandInServer.Request request) {
					State.Account a = state.accounts.get(request.get("Ucid"));
					if (a == null || a.email == null) {
						return "账号未绑定邮箱";
					}
					String token = key + (100000 + RANDOM.nextInt(900000));
					links.put(token, a.userId);
					send(a.email, "请打开链接完成验证：" + MAIL_LINK + token);
					return null;
				}
			});
		}
		uc(server, "/sdk/k46", new Check() {
			public String answer(StandInServer.Request request) {
				synchronized (links) {
					for (String token : opened) {
						if (token.startsWith("45") && links.get(token).equals(request.get("Ucid"))) {
							opened.remove(token);
							links.remove(token);
							return null;
						}
					}
				}
				return "请先打开验证邮件中的链接";
			}
		});
		server.route("/sdk/mail", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				if (!links.containsKey(request.get("token"))) {
					return "链接已失效";
				}
				opened.add(request.get("token"));
				return "验证成功，请回到游戏继续操作";
			}
		});
		// the coin balance (read as Data.Coin)
		server.route("/sdk/k68", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("Ucid"));
				return a == null ? Replies.uc(false, "账号不存在", null)
						: Replies.uc(true, "", Replies.map("Coin", String.valueOf(a.coins)));
			}
		});
		// the user's messages (8) and marking one read (21), by the login token
		server.route("/sdk/k8", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				int size = Integer.parseInt(request.get("pagesize"));
				int from = (Integer.parseInt(request.get("currentpage")) - 1) * size;
				synchronized (messages) {
					List<Map<String, Object>> list = messages.containsKey(a.userId) ? messages.get(a.userId)
							: new ArrayList<Map<String, Object>>();
					return Replies.pay(request, 1, "", Replies.map("rdata", new ArrayList<Object>(
							list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())))));
				}
			}
		});
		server.route("/sdk/k21", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				synchronized (messages) {
					List<Map<String, Object>> list = messages.get(a.userId);
					for (int i = 0; list != null && i < list.size(); i++) {
						if (list.get(i).get("mid").equals(request.get("msgid"))) {
							list.get(i).put("mstatus", 1);
							return Replies.pay(request, 1, "", null);
						}
					}
				}
				return Replies.pay(request, 0, "消息不存在", null);
			}
		});
		server.route("/api/OpenApi/GetSdkHelpList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return Replies.GSON.toJson(help);
			}
		});
	}

	static String setPassword(State.Account a, String password) {
		if (password == null || password.length() < 6 || password.length() > 29) {
			return "密码长度为6-29位";
		}
		a.password = password;
		codes.remove(a.phone);
		codes.remove(a.email);
		post(a, "密码已修改", "您的账号密码已修改，如非本人操作请及时找回密码。");
		return null;
	}
}
