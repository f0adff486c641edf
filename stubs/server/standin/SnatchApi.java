package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The snatch rounds (夺宝) of api.example, jfapi.example, api.points.example, points.example,
 * points-api.example and api.shop.example: goods, their rounds, the entries with their claim codes,
 * the winners, the prizes (with the points lottery's, State.Account.lotteryPrizes), the delivery
 * addresses and the show-off posts. A round sells NeedCount entries at a price in points (type 1)
 * or coins (type 2); the entry that fills it draws a winner among its claim codes, announced
 * DRAW_SECONDS later, when the goods' next round starts.
 */
public class SnatchApi {
	public static final int DRAW_SECONDS = 10;
	/** The points that a show-off post earns. */
	static final int POST_POINTS = 10;
	static final String RULES = "每件商品分为若干份，每参与一次消耗相应的积分或靠谱币，获得一个夺宝码；"
			+ "份数售完后从本期全部夺宝码中随机抽出一个幸运码，持有者获得该商品。";
	static final String IMAGES_URL = "http://api.example/api/Image?id=";

	static class Goods {
		int id;
		String title;
		String remark;
		int need;
		int price;
		int type;
	}

	static class Round {
		int id;
		Goods goods;
		int used;
		final List<Entry> entries = new ArrayList<Entry>();
		/** The entry holding the drawn code, when the round is full. */
		Entry winner;
		String winningCode;
		long drawnAt;
		boolean posted;
		boolean told;
	}

	static class Entry {
		State.Account account;
		final List<String> codes = new ArrayList<String>();
	}

	static class Post {
		Round round;
		String text;
		final List<String> images = new ArrayList<String>();
		long time;
	}

	static final List<Goods> goods = new ArrayList<Goods>();
	static final List<Round> rounds = new ArrayList<Round>();
	static final List<Post> posts = new ArrayList<Post>();
	static final Map<String, Map<String, Object>> addresses = new HashMap<String, Map<String, Object>>();
	static final Map<String, byte[]> images = new HashMap<String, byte[]>();
	static final Random random = new Random();

	static void register(final StandInServer server, final State state) throws Exception {
		goods("Apple iPhone 6s 64G", "5.5英寸屏幕，64G存储，颜色随机。", 50, 20, 1, 0xE53935);
		goods("小米手环2", "OLED显示屏，心率监测，续航20天。", 10, 10, 1, 0x1E88E5);
		goods("50元话费充值卡", "全国通用，中奖后3个工作日内充值到账。", 20, 5, 1, 0x43A047);
		goods("京东E卡100元", "京东自营商品通用，电子卡密发放。", 10, 2, 2, 0xFB8C00);
		goods("腾讯Q币10个", "中奖后充值到绑定的QQ号。", 5, 1, 1, 0x8E24AA);
		goods("小米移动电源10000mAh", "双向快充，铝合金外壳。", 8, 1, 1, 0x546E7A);
		StandInServer.Route route = new StandInServer.Route() {
			public Object answer(StandInServer.Request request) throws Exception {
				synchronized (SnatchApi.class) {
					return SnatchApi.answer(state, request);
				}
			}
		};
		for (String name : new String[] { "DefaultSnatchInfo", "SnatchInfo", "Snatch", "GetSnatchRewardInfo",
				"GetSnatchingList", "GetSnatchedList", "GetRegisterCode", "MyRewardInfo", "MySnatchRewardList",
				"MyIntegralAwardList", "GetUserAddress", "UpdateUserAddress", "SunList",
				"SunSnatchReward", "Image" }) {
			server.route("/api/" + name, route);
		}
	}

	static void goods(String title, String remark, int need, int price, int type, int rgb) throws Exception {
		Goods g = new Goods();
		g.id = goods.size() + 1;
		g.title = title;
		g.remark = remark;
		g.need = need;
		g.price = price;
		g.type = type;
		goods.add(g);
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics paint = image.getGraphics();
		paint.setColor(new Color(rgb));
		paint.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		images.put("g" + g.id, png.toByteArray());
	}

	static Object answer(State state, StandInServer.Request request) throws Exception {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1).toLowerCase();
		if (name.equals("image")) {
			return images.get(request.get("id"));
		}
		if (name.equals("defaultsnatchinfo")) {
			List<Object> list = new ArrayList<Object>();
			for (Goods g : goods) {
				list.add(round(current(g)));
			}
			List<Object> winners = new ArrayList<Object>();
			for (int i = rounds.size() - 1; i >= 0 && winners.size() < 10; i--) {
				Round r = rounds.get(i);
				if (r.winner != null && secondsToDraw(r) == 0) {
					winners.add(Replies.map("UserName", "恭喜" + r.winner.account.name + "夺得" + r.goods.title));
				}
			}
			return Replies.app(1, "", Replies.map("SnatchInfoList", list, "RuleRemark", RULES, "HistoryWinList",
					winners, "HistorySunList", page(posts(), 1, 3)));
		}
		if (name.equals("sunlist")) {
			return Replies.app(1, "", paged(request, posts(), "HistorySunList"));
		}
		Round r = byId(request.get("SnatchID"));
		if (name.equals("snatchinfo")) {
			if (r == null) {
				return Replies.app(0, "没有这一期夺宝", null);
			}
			Map<String, Object> info = round(r);
			info.put("DetailImg", info.get("ImgUrl"));
			info.put("DetailRemark", r.goods.remark);
			return Replies.app(1, "", Replies.map("SnatchInfo", info));
		}
		if (name.equals("getsnatchrewardinfo")) {
			if (r == null || r.winner == null) {
				return Replies.app(0, "尚未开奖", null);
			}
			return Replies.app(1, "", Replies.map("RewardUserInfo", Replies.map("SnatchId", String.valueOf(r.id),
					"ImgUrl", IMAGES_URL + "g" + r.goods.id, "ProductName", r.goods.title, "Type",
					String.valueOf(r.goods.type), "SnatchUserName", r.winner.account.name, "HeadImg", null,
					"UseDatas", spent(r, r.winner.account) + ".00")));
		}
		State.Account a = state.accounts.get(request.get("UserID"));
		Map<?, ?> data = null;
		if (name.equals("sunsnatchreward")) {
			// the code URL-encodes the posted values itself, before the form encoding
			data = Replies.GSON.fromJson(URLDecoder.decode(request.get("Data"), "UTF-8"), Map.class);
			a = state.accounts.get(String.valueOf(data.get("UserID")));
			r = byId(String.valueOf(data.get("SnatchID")));
		}
		if (a == null) {
			return Replies.app(0, "用户不存在", null);
		}
		if (name.equals("snatch")) {
			return snatch(state, a, r, request.get("SnatchCount"));
		}
		if (name.equals("sunsnatchreward")) {
			if (r == null || r.winner == null || r.winner.account != a) {
				return Replies.app(0, "只能为自己获得的商品晒单", null);
			}
			if (r.posted) {
				return Replies.app(0, "已经晒过单", null);
			}
			Post post = new Post();
			post.round = r;
			post.text = String.valueOf(data.get("Testimonials"));
			for (String image : Replies.GSON.fromJson(URLDecoder.decode(request.get("imgdata"), "UTF-8"), String[].class)) {
				if (image != null) {
					images.put("s" + images.size(), Base64.getMimeDecoder().decode(image));
					post.images.add(IMAGES_URL + "s" + (images.size() - 1));
				}
			}
			post.time = System.currentTimeMillis();
			posts.add(post);
			r.posted = true;
			a.points += POST_POINTS;
			state.log(a, "points", POST_POINTS, "晒单 " + r.goods.title);
			return Replies.app(1, "晒单成功，获得" + POST_POINTS + "积分", Replies.map("UserID", a.userId, "Integral",
					a.points + ".00"));
		}
		List<Object> list = new ArrayList<Object>();
		if (name.equals("getsnatchinglist") || name.equals("getsnatchedlist")) {
			for (int i = rounds.size() - 1; i >= 0; i--) {
				Round mine = rounds.get(i);
				if (spent(mine, a) > 0 && (mine.winner == null) == name.equals("getsnatchinglist")) {
					Map<String, Object> row = round(mine);
					row.put("Data", mine.goods.price);
					if (mine.winner != null) {
						row.put("UserID", mine.winner.account.userId);
						row.put("UserName", mine.winner.account.name);
						row.put("RegistCode", mine.winningCode);
						row.put("OpenTime", time(mine.drawnAt));
					}
					list.add(row);
				}
			}
			return Replies.app(1, "", paged(request, list, "SnatchInfoList"));
		}
		if (name.equals("getregistercode")) {
			for (Entry e : r == null ? new ArrayList<Entry>() : r.entries) {
				for (String code : e.account == a ? e.codes : new ArrayList<String>()) {
					list.add(Replies.map("RegisterCode", code));
				}
			}
			return Replies.app(1, "", paged(request, list, "RegisterCodeList"));
		}
		if (name.equals("myrewardinfo") || name.equals("mysnatchrewardlist")) {
			for (int i = rounds.size() - 1; i >= 0; i--) {
				Round won = rounds.get(i);
				if (won.winner != null && won.winner.account == a) {
					if (name.equals("mysnatchrewardlist")) {
						list.add(Replies.map("IsSun", won.posted ? "1" : "0", "NeedCount", spent(won, a), "SnatchID",
								String.valueOf(won.id), "Title", won.goods.title, "SendStatus", "0", "ExpressName", "",
								"ExpressNumber", "", "ImgUrl", IMAGES_URL + "g" + won.goods.id));
					} else if (!won.told && secondsToDraw(won) == 0) {
						won.told = true;
						list.add(Replies.map("Title", won.goods.title, "ImgUrl", IMAGES_URL + "g" + won.goods.id));
					}
				}
			}
			return Replies.app(1, "", name.equals("myrewardinfo") ? Replies.map("RewardList", list)
					: paged(request, list, "MySnatchRewardList"));
		}
		if (name.equals("myintegralawardlist")) {
			return Replies.app(1, "", paged(request, new ArrayList<Object>(a.lotteryPrizes), "MyIntegralAwardList"));
		}
		if (name.equals("updateuseraddress")) {
			addresses.put(a.userId, Replies.map("QQ", request.get("QQ"), "UserID", a.userId, "GoodsUserName",
					request.get("GoodsUserName"), "Phone", request.get("Phone"), "Address", request.get("Address")));
			return Replies.app(1, "更新地址成功", null);
		}
		return Replies.app(1, "", Replies.map("UserAddress", addresses.get(a.userId)));
	}

	/** Joins a round with a count of entries (at most the ones left), paying for them; the last entry draws the winner. */
	static Object snatch(State state, State.Account a, Round r, String countText) {
		if (r == null || r.winner != null) {
			return Replies.app(0, "本期夺宝已结束，请参与下一期", null);
		}
		int count = Math.min(countText == null || countText.isEmpty() ? 0 : Integer.parseInt(countText),
				r.goods.need - r.used);
		if (count <= 0) {
			return Replies.app(0, "请选择夺宝次数", null);
		}
		int cost = count * r.goods.price;
		if (r.goods.type == 1) {
			if (a.points < cost) {
				return Replies.app(0, "积分不足，本次夺宝需要" + cost + "积分，您还有" + a.points + "积分", null);
			}
			a.points -= cost;
			state.log(a, "points", -cost, "夺宝 " + r.goods.title);
		} else {
			if (a.coins < cost) {
				return Replies.app(2, "靠谱币不足，本次夺宝需要" + cost + "靠谱币，您还有" + a.coins + "靠谱币", null);
			}
			a.coins -= cost;
			state.log(a, "coins", -cost, "夺宝 " + r.goods.title);
		}
		Entry entry = new Entry();
		entry.account = a;
		for (int i = 0; i < count; i++) {
			entry.codes.add(String.valueOf(10000001 + r.used + i));
		}
		r.entries.add(entry);
		r.used += count;
		if (r.used == r.goods.need) {
			int drawn = random.nextInt(r.used);
			for (Entry e : r.entries) {
				if (drawn >= 0 && drawn < e.codes.size()) {
					r.winner = e;
					r.winningCode = e.codes.get(drawn);
				}
				drawn -= e.codes.size();
			}
			r.drawnAt = System.currentTimeMillis();
		}
		return Replies.app(1, "夺宝成功，您获得了" + count + "个夺宝码", Replies.map("AddIntegral", "0.00", "UserID",
				a.userId, "Integral", a.points + ".00", "KpbCoin", a.coins + ".00", "ChipCount", "0"));
	}

	/** The goods' round on offer: the newest one, or a new one once the newest is announced. */
	static Round current(Goods g) {
		for (int i = rounds.size() - 1; i >= 0; i--) {
			Round r = rounds.get(i);
			if (r.goods == g && (r.winner == null || secondsToDraw(r) > 0)) {
				return r;
			}
		}
		Round r = new Round();
		r.id = 1000 + rounds.size() + 1;
		r.goods = g;
		rounds.add(r);
		return r;
	}

	static Round byId(String id) {
		for (Round r : rounds) {
			if (String.valueOf(r.id).equals(id)) {
				return r;
			}
		}
		return null;
	}

	static long secondsToDraw(Round r) {
		return r.winner == null ? 0 : Math.max(0, (r.drawnAt + DRAW_SECONDS * 1000L - System.currentTimeMillis() + 999) / 1000);
	}

	/** A round in the keys of DeposerInfo and SnatchInfo. */
	static Map<String, Object> round(Round r) {
		return Replies.map("SnatchID", String.valueOf(r.id), "Title", r.goods.title, "NeedCount", r.goods.need,
				"UseCount", r.used, "HasCount", r.goods.need - r.used, "Type", r.goods.type, "UseDatas",
				r.winner == null ? null : spent(r, r.winner.account) + ".00", "Data", r.goods.price + ".00",
				"SnatchUserName", r.winner == null ? null : r.winner.account.name, "ImgUrl",
				IMAGES_URL + "g" + r.goods.id, "RuleRemark", RULES, "DownMinsSencod", "0", "MinsSencod",
				String.valueOf(secondsToDraw(r)));
	}

	/** What an account spent on a round. */
	static int spent(Round r, State.Account a) {
		int count = 0;
		for (Entry e : r.entries) {
			count += e.account == a ? e.codes.size() : 0;
		}
		return count * r.goods.price;
	}

	/** The show-off posts, newest first, in the keys of HistorySunInfo. */
	static List<Object> posts() {
		List<Object> list = new ArrayList<Object>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			Post p = posts.get(i);
			List<Object> urls = new ArrayList<Object>();
			for (String url : p.images) {
				urls.add(Replies.map("ImgUrl", url));
			}
			list.add(Replies.map("ImgUrlList", urls, "HeadUrl", null, "UserName", p.round.winner.account.name,
					"Testimonials", p.text, "UserID", p.round.winner.account.userId, "RegisterCode",
					p.round.winningCode, "SunTime", time(p.time)));
		}
		return list;
	}

	/** One page of a list, with the paging keys (Pags) that the lists read. */
	static Map<String, Object> paged(StandInServer.Request request, List<Object> all, String key) {
		int page = Math.max(1, Integer.parseInt(request.get("CurrentPage")));
		int size = Integer.parseInt(request.get("PageSize"));
		return Replies.map("Pags", Replies.map("CurrentPage", page, "IsLastPage", page * size >= all.size() ? 1 : 0),
				key, page(all, page, size));
	}

	static List<Object> page(List<Object> all, int page, int size) {
		return new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
