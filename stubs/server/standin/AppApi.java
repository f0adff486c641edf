package standin;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The app's own servers (api.example, api.points.example, points.example, ...). */
public class AppApi {

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The user's sign-in state and balances, in the keys that RequestIsSignInfo reads. */
	static Object userState(State.Account a) {
		boolean signed = today().equals(a.lastSignInDay);
		return Replies.map("IsSignIn", signed ? 1 : 0, "UserID", a.userId, "Integral", a.points + ".00",
				"SignInCount", String.valueOf(a.signInCount),
				"ContinuousSignInSurplusDay", String.valueOf(7 - a.signInCount % 7),
				"IsLoginReward", "0", "KpbCoin", a.coins + ".00");
	}

	static void register(final StandInServer server, final State state) {
		// the session check at start: the saved user's state, or an error for an unknown user
		server.route("/api/Issign", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("uId"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				return Replies.app(1, "", userState(a));
			}
		});
	}
}
