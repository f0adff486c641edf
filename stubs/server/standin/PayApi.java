package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pay SDK's servers: the address list that it loads first (every numbered address points back
 * here, as /sdk/k&lt;n&gt;), the authorisation (19) and the SDK's version check (23).
 */
public class PayApi {
	static final String BASE = "http://config.vendor.example/sdk/k";

	static void register(final StandInServer server, final State state) {
		server.route("/api/GetInterfaceAddress", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				List<Map<String, Object>> rdata = new ArrayList<Map<String, Object>>();
				for (int key = 1; key <= 99; key++) {
					rdata.add(Replies.map("interenum", key, "interaddress", BASE + key));
				}
				rdata.add(Replies.map("interenum", 99997, "interaddress", BASE + 99997));
				return Replies.pay(request, 1, "", Replies.map("rdata", rdata));
			}
		});
		server.route("/sdk/k19", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				if (state.authCode < 0) {
					throw new IllegalStateException("the authorisation is out of reach");
				}
				if (state.authCode != 1) {
					return Replies.pay(request, state.authCode, "游戏未授权", null);
				}
				return Replies.pay(request, 1, "", Replies.map("gameid", request.get("appid"), "gamename", "ikaopu"));
			}
		});
		server.route("/sdk/k23", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				String version = state.sdkVersion == null ? request.get("ver") : state.sdkVersion;
				return Replies.pay(request, 1, "", Replies.map("pver", version,
						"purl", "http://dl.store.example/sdk/update.apk"));
			}
		});
	}
}
