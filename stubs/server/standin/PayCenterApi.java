package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.pay.constants.PayConstants;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

/**
 * The pay centre of the pay SDK, a billing stand-in: the pay settings (address key 94), the vouchers
 * that an account holds (list 77, check 78, count 75), orders (76) with their charges (79) and coin
 * top-ups (69), which are created and answered unpaid, pay records (7), the adverts after log-in
 * (58, clicks 59), role reports (22), and the game SDK's check URL. The coin balance (68) is
 * SafetyApi's. Nothing here sets an order paid; only a test does, through Order.paid.
 */
public class PayCenterApi {
	static final String BASE = "http://config.vendor.example/sdk/";

	/** An order of a game (76) or a coin top-up (69). */
	public static class Order {
		public String id;
		public String userId;
		/** In yuan. */
		public double amount;
		public String gameOrderId;
		public String gameName;
		public String roleName;
		public String gameServer;
		/** Each part: its PayType ("type"), amount in yuan ("amount") and a voucher's "code". */
		public final List<Map<String, Object>> parts = new ArrayList<Map<String, Object>>();
		public final long time = System.currentTimeMillis();
		public boolean paid;
	}

	/** A voucher: code, face value and what is left of it (yuan), when it came and when it ends. */
	static class Voucher {
		String code;
		double price;
		double residual;
		long got;
		long timeout;

		boolean usable() {
			return residual > 0 && timeout > System.currentTimeMillis();
		}
	}

	/** Orders by id, in the order they were made. */
	public static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** The last role that each user reported, by user id: gameserver, rolename, uopenid, rolelevel. */
	public static final Map<String, Map<String, String>> roles = new HashMap<String, Map<String, String>>();
	/** Advert clicks by advert id. */
	public static final Map<String, Integer> clicks = new HashMap<String, Integer>();
	static final Map<String, List<Voucher>> vouchers = new HashMap<String, List<Voucher>>();
	/** The users who saw the log-in adverts, with the day: they show once a day. */
	static final Map<String, String> advertDay = new HashMap<String, String>();

	/** Charges an order (79): coins and vouchers alone answer unpaid, other channels go on to pay. */
	public static StandInServer.Route charge;

	/** The names of the pay types (PayType) in the pay records. */
	static final Map<String, Object> PAY_NAMES = Replies.map("1", "支付宝", "6", "银行卡", "8", "靠谱币", "9", "代金券",
			"10", "微信支付");

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** The vouchers of an account: each new account holds ¥5 and ¥100 ones, and a ¥10 one that ran out. */
	static synchronized List<Voucher> vouchers(State.Account a) {
		List<Voucher> list = vouchers.get(a.userId);
		if (list == null) {
			list = new ArrayList<Voucher>();
			long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
			double[] prices = { 5, 100, 10 };
			for (int i = 0; i < prices.length; i++) {
				Voucher v = new Voucher();
				v.code = String.format("KP%09d%05d", Long.parseLong(a.userId), i + 1);
				v.price = prices[i];
				v.residual = prices[i];
				v.got = now - 40 * day;
				v.timeout = i < 2 ? now + 30 * day : now - day;
				list.add(v);
			}
			vouchers.put(a.userId, list);
		}
		return list;
	}

	static Map<String, Object> json(Voucher v) {
		return Replies.map("vcode", v.code, "price", String.valueOf(v.price), "residual", String.valueOf(v.residual),
				"gettime", time(v.got), "timeout", time(v.timeout));
	}

	/** The user centre's Data parameter: JSON, DES-encoded with PayConstants.UC_DES_KEY (ApiRequest). */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> ucData(StandInServer.Request request) throws Exception {
		byte[] key = PayConstants.UC_DES_KEY.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
				new IvParameterSpec(key, 0, 8));
		String plain = new String(cipher.doFinal(Base64.getDecoder().decode(request.get("Data"))), "UTF-8");
		return Replies.GSON.fromJson(plain, Map.class);
	}

	static synchronized Order order(State.Account a, double amount) {
		Order o = new Order();
		o.id = "KP" + (1000001 + orders.size());
		o.userId = a.userId;
		o.amount = amount;
		orders.put(o.id, o);
		return o;
	}

	/** The WeChat channel's answer: the plug-in's pay request for the order (PayCenterActivity.payToWeiXin). */
	static String wechat(Order o) {
		return Replies.uc(true, "", Replies.map("WechatData", "mhtOrderNo=" + o.id + "&mhtOrderAmt="
				+ Math.round(o.amount * 100) + "&payChannelType=13", "OrderChargeID", o.id));
	}

	/** The page of a web channel (PayWebActivity): the order, unpaid, with the bridge's record link. */
	static String page(Order o, Object channel) {
		return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>订单 " + o.id + " ¥" + o.amount
				+ " " + ("2".equals(String.valueOf(channel)) ? "银行卡" : "支付宝") + "</p><p>未支付：此环境不接入支付渠道</p>"
				+ "<button onclick=\"beltato.showPayRecard()\">支付记录</button></body></html>";
	}

	static double number(Object o) {
		return o == null ? 0 : Double.parseDouble(String.valueOf(o));
	}

	static void register(final StandInServer server, final State state) {
		// the pay settings: channels to top up coins ("pay") and to buy in a game ("buy")
		server.route("/sdk/k94", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				if (state.byToken(request.get("token")) == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				return Replies.pay(request, 1, "", Replies.map("pay", "1,6,10", "buy", "1,6,10,8,9"));
			}
		});
		// the vouchers: count of usable ones, a page of them (vstauts 1 usable, 2 the others), one by code
		server.route("/sdk/k75", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				int available = 0;
				for (Voucher v : vouchers(a)) {
					available += v.usable() ? 1 : 0;
				}
				return Replies.pay(request, 1, "", Replies.map("available", available));
			}
		});
		server.route("/sdk/k77", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				List<Object> all = new ArrayList<Object>();
				for (Voucher v : vouchers(a)) {
					if (v.usable() == "1".equals(request.get("vstauts"))) {
						all.add(json(v));
					}
				}
				int size = Integer.parseInt(request.get("pagesize"));
				int from = Math.min(all.size(), (Integer.parseInt(request.get("currentpage")) - 1) * size);
				int to = Math.min(all.size(), from + size);
				return Replies.pay(request, 1, "", Replies.map("rdata", all.subList(from, to),
						"pages", Replies.map("isLastPage", to == all.size() ? "1" : "0", "dataCount", all.size())));
			}
		});
		server.route("/sdk/k78", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				for (Voucher v : vouchers(a)) {
					if (v.code.equals(request.get("code")) && v.usable()) {
						return Replies.pay(request, 1, "", json(v));
					}
				}
				return Replies.pay(request, 0, "代金券不存在或已失效", null);
			}
		});
		// an order: its parts ("pay") in fen must make up the amount, a voucher part must fit the voucher
		server.route("/sdk/k76", new StandInServer.Route() {
			@SuppressWarnings("unchecked")
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				double amount = Double.parseDouble(request.get("amount")), total = 0;
				List<Map<String, Object>> parts = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : (List<Map<String, Object>>) Replies.GSON.fromJson(request.get("pay"), List.class)) {
					String type = String.valueOf(Math.round(number(p.get("paytype"))));
					double yuan = number(p.get("payprice")) / 100;
					if ("9".equals(type)) {
						Voucher voucher = null;
						for (Voucher v : vouchers(a)) {
							voucher = v.code.equals(p.get("code")) && v.usable() && v.residual >= yuan - 0.001 ? v : voucher;
						}
						if (voucher == null) {
							return Replies.pay(request, 0, "代金券不可用", null);
						}
					}
					total += yuan;
					parts.add(Replies.map("type", type, "amount", yuan, "code", p.get("code")));
				}
				if (parts.isEmpty() || Math.abs(total - amount) > 0.001) {
					return Replies.pay(request, 0, "支付金额有误", null);
				}
				Order o = order(a, amount);
				o.gameOrderId = request.get("orderid");
				o.gameName = request.get("gamename");
				o.roleName = request.get("rolename");
				o.gameServer = request.get("gameserver");
				o.parts.addAll(parts);
				// the order answer carries its data in plain JSON (PayCenterActivity reads data.orderid)
				JsonObject reply = JsonParser.parseString(Replies.pay(request, 1, "", null)).getAsJsonObject();
				reply.add("data", Replies.GSON.toJsonTree(Replies.map("orderid", o.id)));
				return reply.toString();
			}
		});
		charge = new StandInServer.Route() {
			@SuppressWarnings("unchecked")
			public Object answer(StandInServer.Request request) throws Exception {
				Map<String, Object> data = ucData(request);
				State.Account a = state.accounts.get(data.get("UserID"));
				Order o = orders.get(data.get("OrderID"));
				if (a == null || o == null || !o.userId.equals(a.userId)) {
					return Replies.uc(false, "订单不存在", null);
				}
				Map<String, Object> charge = Replies.GSON.fromJson((String) data.get("ChargeData"), Map.class);
				long channel = Math.round(number(charge.get("OnlinePayType")));
				if (channel == 1 || channel == 2) {
					return page(o, channel);
				}
				if (channel == 3) {
					return wechat(o);
				}
				if (o.paid) {
					return Replies.uc(true, "", Replies.map("OrderChargeID", o.id));
				}
				return Replies.uc(false, number(charge.get("KPCoinNumber")) > a.coins ? "靠谱币余额不足" : "订单未支付", null);
			}
		};
		server.route("/sdk/k79", charge);
		// a coin top-up: WeChat (RechargeType 3) goes on to the plug-in, the others to their page
		server.route("/sdk/k69", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) throws Exception {
				Map<String, Object> data = ucData(request);
				State.Account a = state.accounts.get(data.get("UserID"));
				if (a == null) {
					return Replies.uc(false, "用户不存在", null);
				}
				String channel = String.valueOf(data.get("RechargeType"));
				Order o = order(a, number(data.get("Amount")) / 100);
				o.gameName = "靠谱币充值";
				o.parts.add(Replies.map("type", "3".equals(channel) ? "10" : "2".equals(channel) ? "6" : "1", "amount", o.amount));
				return "3".equals(channel) ? wechat(o) : page(o, channel);
			}
		});
		// the pay records of the last timetype days, newest first: every order made, paid or not
		server.route("/sdk/k7", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				long since = System.currentTimeMillis() - Long.parseLong(request.get("timetype")) * 24 * 3600 * 1000;
				List<Object> rdata = new ArrayList<Object>();
				for (Order o : new ArrayList<Order>(orders.values())) {
					if (o.userId.equals(a.userId) && o.time >= since) {
						List<Object> pay = new ArrayList<Object>();
						for (Map<String, Object> p : o.parts) {
							pay.add(Replies.map("payname", PAY_NAMES.get(p.get("type")), "payprice", String.valueOf(p.get("amount"))));
						}
						rdata.add(0, Replies.map("rtime", time(o.time), "amount", o.amount,
								"rtype", o.parts.size() == 1 ? Integer.parseInt((String) o.parts.get(0).get("type")) : 11, "pay", pay));
					}
				}
				return Replies.pay(request, 1, "", Replies.map("rdata", rdata));
			}
		});
		// adverts: two in the account centre (adtype 1), and two after log-in (2) on an account's first log-in of a day
		server.route("/sdk/k58", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				String type = request.get("adtype");
				if ("2".equals(type) && AppApi.today().equals(advertDay.put(a.userId, AppApi.today()))) {
					return Replies.pay(request, 1, "", new ArrayList<Object>());
				}
				List<Object> ads = new ArrayList<Object>();
				for (int i = 1; i <= 2; i++) {
					String id = type + "0" + i;
					ads.add(Replies.map("adid", id, "adimg", BASE + "ad.png?id=" + id, "adname", "活动" + i,
							"adurl", BASE + "ad?id=" + id, "position", String.valueOf(i), "pid", type));
				}
				return Replies.pay(request, 1, "", ads);
			}
		});
		server.route("/sdk/k59", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				if (state.byToken(request.get("token")) == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				synchronized (clicks) {
					clicks.merge(request.get("adid"), 1, Integer::sum);
				}
				return Replies.pay(request, 1, "", null);
			}
		});
		server.route("/sdk/ad", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return "<html><head><meta charset=\"utf-8\"><title>活动</title></head><body><p>活动 " + request.get("id")
						+ "</p></body></html>";
			}
		});
		server.route("/sdk/ad.png", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) throws Exception {
				BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = image.getGraphics();
				g.setColor(java.awt.Color.ORANGE);
				g.fillRect(0, 0, 64, 32);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				return out.toByteArray();
			}
		});
		server.route("/sdk/k22", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null) {
					return Replies.pay(request, 201, "登录已失效，请重新登录", null);
				}
				Map<String, String> role = new HashMap<String, String>();
				for (String key : new String[] { "gameserver", "rolename", "uopenid", "rolelevel" }) {
					role.put(key, request.get(key));
				}
				roles.put(a.userId, role);
				return Replies.pay(request, 1, "角色信息已上报", null);
			}
		});
		// the game SDK's check URL (getCheckUrl), and the check itself, which a game server asks
		server.route("/api/UserAuthUrl", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				if (state.byToken(request.get("token")) == null) {
					return Replies.app(0, "登录已失效，请重新登录", null);
				}
				return Replies.app(1, "", Replies.map("url", "http://auth.sdk.example/api/CheckLogin"));
			}
		});
		server.route("/api/CheckLogin", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.byToken(request.get("token"));
				if (a == null || !((Map<?, ?>) AccountApi.loginResult(a)).get("openid").equals(request.get("openid"))) {
					return Replies.app(0, "登录已失效", null);
				}
				return Replies.app(1, "", Replies.map("userid", a.userId, "username", a.name));
			}
		});
	}
}
