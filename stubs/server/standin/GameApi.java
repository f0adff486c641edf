package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The game servers: the games played for points in the mini-game runtime (api.games.example: the
 * list, a play's start key, the points for a score, and each game's package), the games of the
 * store (api.example's my games and recommended games, jfapi.store.example's download count, and
 * dl.store.example's APKs), and the app's version on offer with its APK.
 */
public class GameApi {
	/** Points for each POINT_SCORE of a game's score. */
	static final int POINT_SCORE = 100;
	static final String DL = "http://dl.store.example";
	static final String STORE = DL + "/Business/Interfaces/GetDownload/";
	static final String APP = "com.zalrezo.ikaopu";

	/**
	 * The app's version on offer (GetVersion) and its APK (the pay SDK's update, key 23, is the
	 * same APK); a run sets it with -Dstandin.appVersion, a test here. The app released is 1.0.
	 */
	public static String appVersion = System.getProperty("standin.appVersion", "1.0");

	/** Games played for points: IntegralGameInfoID, GameID, remark and the package's name. */
	static final String[][] POINT_GAMES = { { "1", "13", "无尽的奔跑：跑得越远，分数越高", "wjtw.zip" },
			{ "2", "63", "超神之跃：跳得越高，分数越高", "cszy.zip" } };

	/** Games of the store: KPGameID, name, package, title, and the area (server) that my games show. */
	static final String[][] STORE_GAMES = { { "101", "靠谱三国", "com.example.sanguo", "策略国战，登录就送元宝", "双线一区" },
			{ "102", "仙侠奇缘", "com.example.xianxia", "御剑飞行，仙侣同游", "仙缘三服" },
			{ "103", "街机捕鱼", "com.example.buyu", "经典街机，一炮千金", "欢乐一厅" } };

	/** Start keys handed out and not yet used: key to user id and IntegralGameInfoID. */
	static final Map<String, String[]> keys = new HashMap<String, String[]>();
	/** The store games that each user downloaded (KPGameID), by user id. */
	static final Map<String, Set<String>> downloaded = new HashMap<String, Set<String>>();
	private static final Map<String, byte[]> apks = new HashMap<String, byte[]>();

	static String[] pointGame(String id) {
		for (String[] g : POINT_GAMES) {
			if (g[0].equals(id)) {
				return g;
			}
		}
		return null;
	}

	static void register(final StandInServer server, final State state) {
		server.route("/api/GameIntegralList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (String[] g : POINT_GAMES) {
					list.add(Replies.map("IntegralGameInfoID", g[0], "GameID", g[1], "Remark", g[2],
							"IntegralRemark", "每" + POINT_SCORE + "分得1积分", "DownLoadUrl", DL + "/games/" + g[1] + "/" + g[3]));
				}
				return Replies.app(1, "", Replies.map("Pags", page(request), "GameList", list));
			}
		});
		// a play's start key: a day's plays for points are limited, a play after them earns nothing
		server.route("/api/GetPlayGameKey", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null || pointGame(request.get("IntegralGameInfoID")) == null) {
					return Replies.app(0, "用户或游戏不存在", Replies.map("StartKey", ""));
				}
				if (state.today(a, "game", 0) >= WelfareApi.GAMES_A_DAY) {
					return Replies.app(2, "今天的积分次数已用完，再玩不加积分，", Replies.map("StartKey", ""));
				}
				String key = UUID.randomUUID().toString().replace("-", "");
				synchronized (keys) {
					keys.put(key, new String[] { a.userId, request.get("IntegralGameInfoID") });
				}
				return Replies.app(1, "", Replies.map("StartKey", key));
			}
		});
		// a game's end: the score's points, once for each start key
		server.route("/api/AddIntegralByPGame", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				String[] key;
				synchronized (keys) {
					key = keys.get(request.get("StartKey"));
					if (a == null || key == null || !key[0].equals(a.userId)
							|| !key[1].equals(request.get("IntegralGameInfoID"))) {
						return Replies.app(0, "游戏key无效", null);
					}
					keys.remove(request.get("StartKey"));
				}
				int points;
				try {
					points = Integer.parseInt(request.get("GetPoint")) / POINT_SCORE;
				} catch (NumberFormatException e) {
					points = 0;
				}
				if (points <= 0) {
					return Replies.app(0, "不存在可加积分", null);
				}
				synchronized (state) {
					a.points += points;
					state.log(a, "points", points, "玩游戏");
					state.today(a, "game", 1);
				}
				return Replies.app(1, "恭喜你获得" + points + "积分", Replies.map("UserID", a.userId, "Integral", a.points + ".00"));
			}
		});
		for (final String[] g : POINT_GAMES) {
			server.route("/games/" + g[1] + "/" + g[3], new StandInServer.Route() {
				public Object answer(StandInServer.Request request) throws IOException {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
						zip.putNextEntry(new ZipEntry("index.html"));
						zip.write(("<html><body>" + g[2] + "</body></html>").getBytes("UTF-8"));
					}
					return bytes.toByteArray();
				}
			});
		}

		// my games (the store games that the user downloaded) and the others recommended
		server.route("/api/MyGameList", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("userId"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				Set<String> mine = downloads(a.userId);
				List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> recommended = new ArrayList<Map<String, Object>>();
				for (String[] g : STORE_GAMES) {
					if (mine.contains(g[0])) {
						games.add(Replies.map("AdShowID", "ad" + g[0], "KPGameID", g[0], "GameName", g[1], "UserName", a.name,
								"Gameurl", STORE + g[0] + "?type=app", "Area", g[4], "PackageName", g[2], "Version", "1.0"));
					} else {
						recommended.add(Replies.map("AdShowID", "ad" + g[0], "KPGameID", g[0], "GameName", g[1], "Title", g[3],
								"GameDownPath", STORE + g[0] + "?type=ydkp", "PackageName", g[2]));
					}
				}
				return Replies.app(1, "", Replies.map("Pags", page(request), "GameList", games,
						"RecommentGameList", recommended, "ExistsData", games.isEmpty() ? "0" : "1"));
			}
		});
		// a download of a store game, counted for the user
		server.route("/api/GameDownPath", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				synchronized (downloaded) {
					downloads(a.userId).add(request.get("KPGameID"));
				}
				return Replies.app(1, "", null);
			}
		});
		for (final String[] g : STORE_GAMES) {
			server.route("/Business/Interfaces/GetDownload/" + g[0], new StandInServer.Route() {
				public Object answer(StandInServer.Request request) throws Exception {
					return apk(g[2], "1.0");
				}
			});
		}

		server.route("/api/GetVersion", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return Replies.app(1, "", Replies.map("Version", appVersion, "Url", DL + "/ikaopu/ikaopu.apk?v=" + appVersion,
						"UpdateContent", "1.修复已知问题<br/>2.游戏加载更快", "IsCompulsory", "0", "AppName", "爱靠谱",
						"ExecuteTime", AppApi.today()));
			}
		});
		// the APK of the version on offer; an older one is gone
		server.route("/ikaopu/ikaopu.apk", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) throws Exception {
				String v = appVersion;
				if (!v.equals(request.get("v"))) {
					throw new FileNotFoundException("ikaopu " + request.get("v") + " is no longer offered");
				}
				return apk(APP, v);
			}
		});
		server.route("/sdk/update.apk", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) throws Exception {
				return apk(APP, appVersion);
			}
		});
	}

	static Map<String, Object> page(StandInServer.Request request) {
		return Replies.map("CurrentPage", Integer.parseInt(request.get("CurrentPage")), "IsLastPage", 1);
	}

	static Set<String> downloads(String userId) {
		synchronized (downloaded) {
			Set<String> set = downloaded.get(userId);
			if (set == null) {
				set = new LinkedHashSet<String>();
				downloaded.put(userId, set);
			}
			return set;
		}
	}

	/**
	 * An APK of the package at the version with one launcher activity, made by aapt as the build
	 * makes the app's (so that an installer reads it).
	 */
	static synchronized byte[] apk(String pkg, String version) throws Exception {
		byte[] bytes = apks.get(pkg + version);
		if (bytes == null) {
			File dir = Files.createTempDirectory("standin-apk").toFile();
			File manifest = new File(dir, "AndroidManifest.xml");
			File apk = new File(dir, "game.apk");
			Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
					+ " package=\"" + pkg + "\" android:versionName=\"" + version + "\"><application>"
					+ "<activity android:name=\".Main\"><intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
					+ "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity>"
					+ "</application></manifest>").getBytes("UTF-8"));
			Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
					"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
			if (aapt.waitFor() != 0) {
				throw new IOException("aapt failed for " + pkg);
			}
			bytes = Files.readAllBytes(apk.toPath());
			apks.put(pkg + version, bytes);
			manifest.delete();
			apk.delete();
			dir.delete();
		}
		return bytes;
	}
}
