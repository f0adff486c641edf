package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The exchange servers (api.points.example, jfapi.example, api.shop.example): game gift packs with
 * the keys that they have left, physical goods with their stock, and each user's exchanges. An
 * exchange takes its points off the account's points.
 */
public class ExchangeApi {

	/** How often a user may take each pack or goods a day. */
	static final int PER_DAY = 1;

	/** A game's gift pack: what it costs and its keys left. */
	public static class Pack {
		public String id;
		public String game;
		public String desc;
		public String packageName;
		public int cost;
		public final LinkedList<String> keys = new LinkedList<String>();
	}

	/** Physical goods: what they cost and the stock. */
	public static class Goods {
		public String id;
		public String name;
		public String remark;
		public int cost;
		public int stock;
	}

	/** One exchange of a user: the pack (with the key it gave) or the goods, and the day. */
	public static class Exchanged {
		public String itemId;
		public String title;
		public String key;
		public boolean goods;
		public String day;
	}

	public static final List<Pack> packs = new ArrayList<Pack>();
	public static final List<Goods> goods = new ArrayList<Goods>();
	/** Each user's exchanges by user id, oldest first. */
	public static final Map<String, List<Exchanged>> exchanges = new LinkedHashMap<String, List<Exchanged>>();

	static {
		String[][] games = { { "星海征途", "新手礼包：金币x5000、体力药水x10", "100" },
				{ "三国群英传", "成长礼包：元宝x200、武将招募令x2", "150" },
				{ "仙剑奇缘", "VIP礼包：仙玉x300、坐骑碎片x20", "300" },
				{ "王者荣光", "节日礼包：点券x100、皮肤体验卡x1", "120" },
				{ "天天跑酷", "金币礼包：金币x20000、复活币x5", "80" },
				{ "梦幻西域", "坐骑礼包：坐骑祥云x1（7天）", "200" },
				{ "龙城霸业", "元宝礼包：元宝x500、强化石x30", "180" },
				{ "欢乐斗牛", "豆子礼包：欢乐豆x100000", "60" },
				{ "极速赛车", "改装礼包：氮气x10、改装零件x5", "90" },
				{ "萌宠乐园", "宠物礼包：宠物蛋x3、口粮x50", "110" },
				{ "海岛奇兵", "资源礼包：木材x5000、石料x5000", "140" },
				{ "神武传说", "限量礼包：神兵宝箱x1", "500" } };
		for (int i = 0; i < games.length; i++) {
			Pack p = new Pack();
			p.id = String.valueOf(101 + i);
			p.game = games[i][0];
			p.desc = games[i][1];
			p.cost = Integer.parseInt(games[i][2]);
			p.packageName = "com.games.g" + p.id;
			// the last pack is the limited one: all of its keys are gone
			for (int k = 1; i < games.length - 1 && k <= 50; k++) {
				p.keys.add(String.format("G%s-%04X", p.id, k * 40503 & 0xFFFF));
			}
			packs.add(p);
		}
		String[][] items = { { "蓝牙耳机", "无线蓝牙5.0，续航20小时", "2000", "5" },
				{ "充电宝", "10000毫安，双口快充", "1500", "8" },
				{ "保温杯", "不锈钢真空，500毫升", "800", "20" },
				{ "鼠标垫", "加厚锁边，大号", "300", "0" },
				{ "U盘", "32G，USB3.0", "600", "10" } };
		for (int i = 0; i < items.length; i++) {
			Goods g = new Goods();
			g.id = String.valueOf(201 + i);
			g.name = items[i][0];
			g.remark = items[i][1];
			g.cost = Integer.parseInt(items[i][2]);
			g.stock = Integer.parseInt(items[i][3]);
			goods.add(g);
		}
	}

	/** How often the user exchanged the item today. */
	static synchronized int today(String userId, String itemId) {
		int n = 0;
		List<Exchanged> mine = exchanges.get(userId);
		for (int i = 0; mine != null && i < mine.size(); i++) {
			if (mine.get(i).itemId.equals(itemId) && AppApi.today().equals(mine.get(i).day)) {
				n++;
			}
		}
		return n;
	}

	public static synchronized void record(State.Account a, String itemId, String title, String key, boolean isGoods) {
		Exchanged e = new Exchanged();
		e.itemId = itemId;
		e.title = title;
		e.key = key;
		e.goods = isGoods;
		e.day = AppApi.today();
		if (!exchanges.containsKey(a.userId)) {
			exchanges.put(a.userId, new ArrayList<Exchanged>());
		}
		exchanges.get(a.userId).add(e);
	}

	/** The page that the request asks for (CurrentPage, PageSize) and the paging entry "Pags". */
	static <T> List<T> page(StandInServer.Request request, List<T> all, Map<String, Object> reply) {
		int current = Math.max(1, Integer.parseInt(request.get("CurrentPage")));
		int size = Integer.parseInt(request.get("PageSize"));
		int from = Math.min(all.size(), (current - 1) * size);
		int to = Math.min(all.size(), from + size);
		reply.put("Pags", Replies.map("CurrentPage", current, "IsLastPage", to >= all.size() ? 1 : 0));
		return all.subList(from, to);
	}

	/** The gift packs in the list's shape (ExChangeInfo), as the user sees them. */
	static Object packList(StandInServer.Request request, List<Pack> found) {
		String user = request.get("UserId");
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		List<Object> list = new ArrayList<Object>();
		for (Pack p : page(request, found, reply)) {
			list.add(Replies.map("ActConfigDetailID", p.id, "SDKGameID", "s" + p.id, "KPGameID", "k" + p.id,
					"GameName", p.game, "ExchangeDesc", p.desc + "（" + p.cost + "积分）",
					"Integral", String.valueOf(p.cost), "PackageName", p.packageName,
					"IsClose", p.keys.isEmpty() ? "1" : "0",
					"IsExchange", today(user, p.id) >= PER_DAY ? "1" : "0",
					"UserExchangeTimePerDay", String.valueOf(PER_DAY)));
		}
		reply.put("GameList", list);
		return Replies.app(1, "", reply);
	}

	static void register(final StandInServer server, final State state) {
		// the gift packs, a page at a time
		server.route("/api/ExchangeList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return packList(request, packs);
			}
		});
		// the gift packs whose game's name holds the key word
		server.route("/api/ExchangeSearch", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				List<Pack> found = new ArrayList<Pack>();
				for (Pack p : packs) {
					if (p.game.contains(request.get("KeyWord"))) {
						found.add(p);
					}
				}
				return packList(request, found);
			}
		});
		// a gift pack for points: hands the user one of its keys; the user id comes DES-encoded,
		// which the stand-in of libcjencrypt leaves as it is
		server.route("/api/Exchange", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				Pack pack = null;
				for (Pack p : packs) {
					pack = p.id.equals(request.get("ActConfigDetailID")) ? p : pack;
				}
				synchronized (state) {
					if (a == null) {
						return Replies.app(0, "用户不存在", null);
					}
					if (pack == null || pack.keys.isEmpty()) {
						return Replies.app(0, "礼包已兑完", null);
					}
					if (today(a.userId, pack.id) >= PER_DAY) {
						return Replies.app(0, "今日兑换次数已用完", null);
					}
					if (a.points < pack.cost) {
						return Replies.app(0, "用户积分不够", null);
					}
					a.points -= pack.cost;
					state.log(a, "points", -pack.cost, "兑换" + pack.game + "礼包");
					String key = pack.keys.removeFirst();
					record(a, pack.id, pack.game + "礼包", key, false);
					return Replies.app(1, "兑换成功，礼包码：" + key, Replies.map(
							"UserCurrentIntegral", a.points + ".00", "AddInteGral", String.valueOf(-pack.cost)));
				}
			}
		});
		// the physical goods, a page at a time
		server.route("/api/GoodsList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				String user = request.get("UserID");
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				List<Object> list = new ArrayList<Object>();
				for (Goods g : page(request, goods, reply)) {
					list.add(Replies.map("GoodsID", g.id, "GoodsName", g.name, "Title", g.cost + "积分",
							"Remark", g.remark, "GoodsCount", String.valueOf(g.stock),
							"UserExchangeTimePerDay", String.valueOf(PER_DAY),
							"IsExchangeLimt", today(user, g.id) >= PER_DAY ? "2" : "1"));
				}
				reply.put("GoodsList", list);
				return Replies.app(1, "", reply);
			}
		});
		// one of the goods in detail
		server.route("/api/GoodsInfo", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				for (Goods g : goods) {
					if (g.id.equals(request.get("GoodsId"))) {
						return Replies.app(1, "", Replies.map("GoodInfo", Replies.map("GoodsName", g.name,
								"DetailRemark", g.remark + "。兑换需" + g.cost + "积分，每人每天限兑"
										+ PER_DAY + "次，剩余" + g.stock + "件，兑换后按收货地址发货。")));
					}
				}
				return Replies.app(0, "商品不存在", null);
			}
		});
		// goods for points: one off the stock; "Integral" answers the points that the user has left
		server.route("/api/ExchangeGoods", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				Goods item = null;
				for (Goods g : goods) {
					item = g.id.equals(request.get("GoodID")) ? g : item;
				}
				synchronized (state) {
					if (a == null) {
						return Replies.app(0, "用户不存在", null);
					}
					if (item == null || item.stock <= 0) {
						return Replies.app(0, "商品已兑完", null);
					}
					if (today(a.userId, item.id) >= PER_DAY) {
						return Replies.app(0, "今日兑换次数已用完", null);
					}
					if (a.points < item.cost) {
						return Replies.app(0, "用户积分不够", null);
					}
					a.points -= item.cost;
					item.stock--;
					state.log(a, "points", -item.cost, "兑换" + item.name);
					record(a, item.id, item.name, null, true);
					return Replies.app(1, "兑换成功", Replies.map("UserID", a.userId, "Integral", a.points + ".00"));
				}
			}
		});
		// the goods that the user exchanged, newest first (not sent yet)
		server.route("/api/MyExchangeGoodsList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				if (!state.accounts.containsKey(request.get("UserID"))) {
					return Replies.app(0, "用户不存在", null);
				}
				List<Exchanged> mine = new ArrayList<Exchanged>();
				synchronized (ExchangeApi.class) {
					for (Exchanged e : exchanges.getOrDefault(request.get("UserID"), new ArrayList<Exchanged>())) {
						if (e.goods) {
							mine.add(0, e);
						}
					}
				}
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				List<Object> list = new ArrayList<Object>();
				for (Exchanged e : page(request, mine, reply)) {
					list.add(Replies.map("GoodsID", e.itemId, "Title", e.title, "SendStatus", "0"));
				}
				reply.put("MyGoodsList", list);
				return Replies.app(1, "", reply);
			}
		});
	}
}
