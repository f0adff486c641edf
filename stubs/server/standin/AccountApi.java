package standin;

import com.zalrezo.pay.util.DesUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The sign-in service of the pay SDK: accounts that registered are the ones that log in. Registering
 * by name needs the picture code (27) that this service drew for the device (printed, as a user
 * reads the picture); registering by phone needs the SMS code that SafetyApi sent to it (43). Also
 * the app's daily sign-in (SignIn): points for the day, and a bonus on every seventh day in a row.
 */
public class AccountApi {
	/** Points for a day's sign-in, and the bonus for the seventh day in a row. */
	static final int DAY_POINTS = 10;
	static final int WEEK_BONUS = 50;

	/** The newest picture code drawn for each device (imei). */
	public static final Map<String, String> pictureCodes = Collections.synchronizedMap(new HashMap<String, String>());
	private static final Random RANDOM = new Random(7);

	/** The login answer (LoginResult) for an account. */
	static Object loginResult(State.Account a) {
		return Replies.map("openid", "o" + a.userId, "userid", a.userId, "ucuid", a.userId, "username", a.name,
				"ucusername", a.name, "accesstoken", a.token, "tele", a.phone, "email", a.email,
				"validTel", a.phone != null, "validEmail", a.email != null);
	}

	/** Draws a new picture code for the device. */
	static synchronized String drawPictureCode(String imei) {
		String code = "";
		for (int i = 0; i < 4; i++) {
			code += "abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31));
		}
		pictureCodes.put(imei, code);
		System.out.println("-- 图形验证码：" + code);
		return code;
	}

	static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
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
		// the picture code for registering by name
		server.route("/sdk/k27", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				return Replies.pay(request, 1, "", Replies.map("code", drawPictureCode(request.get("imei"))));
			}
		});
		// register by name (28, with the picture code), by phone (29, with the SMS code), or with
		// a password alone (26, the name is given); resultcode 1 registered, 2 name taken, 3 phone
		// taken, 6 a picture code is needed (a new one comes along), 7 wrong code
		StandInServer.Route register = new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				String name = request.get("username");
				String phone = request.get("phone");
				String code = request.get("code");
				String password = DesUtil.decode(request.get("pwd"));
				synchronized (state) {
					if (name != null && state.byName(name) != null) {
						return Replies.pay(request, 1, "", Replies.map("resultcode", 2, "description", "该账号已被注册"));
					}
					if (phone != null && state.byName(phone) != null) {
						return Replies.pay(request, 1, "", Replies.map("resultcode", 3, "description", "该手机号已被注册"));
					}
					if (name != null && (code == null || code.isEmpty())) {
						return Replies.pay(request, 1, "", Replies.map("resultcode", 6,
								"code", drawPictureCode(request.get("imei"))));
					}
					if (name != null ? !code.equalsIgnoreCase(pictureCodes.get(request.get("imei")))
							: phone != null && !SafetyApi.codeMatches(phone, code)) {
						return Replies.pay(request, 1, "", Replies.map("resultcode", 7));
					}
					pictureCodes.remove(request.get("imei"));
					SafetyApi.codes.remove(phone);
					State.Account a = state.register(name != null ? name : phone, password, phone);
					if (a.name == null) {
						a.name = "kp" + a.userId;
					}
					return Replies.pay(request, 1, "", Replies.map("resultcode", 1, "username", a.name,
							"userid", a.userId));
				}
			}
		};
		server.route("/sdk/k26", register);
		server.route("/sdk/k28", register);
		server.route("/sdk/k29", register);
		// the app's daily sign-in: the user id as EncryptJni made it (the stand-in library hands
		// the text back unchanged, since the maker's key lives only in its library)
		server.route("/api/SignIn", new StandInServer.Route() {
			public Object answer(StandInServer.Request request) {
				State.Account a = state.accounts.get(request.get("UserID"));
				if (a == null) {
					return Replies.app(0, "用户不存在", null);
				}
				synchronized (state) {
					if (AppApi.today().equals(a.lastSignInDay)) {
						return Replies.app(2, "今日已签到", null);
					}
					a.signInCount = yesterday().equals(a.lastSignInDay) ? a.signInCount + 1 : 1;
					a.lastSignInDay = AppApi.today();
					int bonus = a.signInCount % 7 == 0 ? WEEK_BONUS : 0;
					a.points += DAY_POINTS + bonus;
					state.log(a, "points", DAY_POINTS + bonus, "签到");
					return Replies.app(1, "", Replies.map("SignInCount", String.valueOf(a.signInCount),
							"ContinuousSignInSurplusDay", String.valueOf(7 - a.signInCount % 7),
							"ContinuousSignInIntegral", bonus + ".00", "AddIntegral", DAY_POINTS + ".00",
							"UserCurrentIntegral", a.points + ".00"));
				}
			}
		});
	}
}
