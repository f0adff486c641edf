package standin;

import com.zalrezo.pay.util.DesUtil;

/**
 * The sign-in service of the pay SDK: accounts that registered are the ones that log in.
 */
public class AccountApi {

	/** The login answer (LoginResult) for an account. */
	static Object loginResult(State.Account a) {
		return Replies.map("openid", "o" + a.userId, "userid", a.userId, "username", a.name,
				"accesstoken", a.token, "tele", a.phone, "email", a.email,
				"validTel", a.phone != null, "validEmail", a.email != null);
	}

	static void register(final StandInServer server, final State state) {
		StandInServer.Route login = new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				String name = request.get("username") != null ? request.get("username") : request.get("phone");
				State.Account a = state.byName(name);
				if (a == null) {
					return Replies.pay(request, 0, "账号不存在", null);
				}
				if (!a.password.equals(DesUtil.decode(request.get("pwd")))) {
					return Replies.pay(request, 0, "密码错误", null);
				}
				return Replies.pay(request, 1, "", loginResult(a));
			}
		};
		// log in by account name (and the password check), and by phone and password
		server.route("/sdk/k1", login);
		server.route("/sdk/k30", login);
	}
}
