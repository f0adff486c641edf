package standin;

import com.google.gson.Gson;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.MD5Util;

import java.util.LinkedHashMap;
import java.util.Map;

/** The two reply shapes that the code reads. */
public class Replies {
	static final Gson GSON = new Gson();

	/**
	 * The app's envelope: {code, msg, data} in plain JSON (HttpUtil.dataSwitch).
	 */
	public static String app(int code, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("data", data);
		return GSON.toJson(m);
	}

	/**
	 * The pay SDK's envelope: data as DES-encoded JSON, signed MD5(code + tag + imei + keys[r]) with
	 * the caller's tag, imei and key index (HttpToolkit.checkSign).
	 */
	public static String pay(StandInServer.Request request, int code, String msg, Object data) {
		int r = request.get("r") == null ? 0 : Integer.parseInt(request.get("r"));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("data", data == null ? null : DesUtil.encode(GSON.toJson(data)));
		m.put("sign", MD5Util.MD5(code + request.get("tag") + request.get("imei") + PayConstants.keys[r]));
		m.put("r", r);
		return GSON.toJson(m);
	}

	/**
	 * The user centre's envelope: {Success, ErrorCode, ErrorMessage, Data} in plain JSON
	 * (HttpToolkit.ucDataSwitch); a failure has ErrorCode 1.
	 */
	public static String uc(boolean success, String msg, Object data) {
		return GSON.toJson(map("Success", success, "ErrorCode", success ? 0 : 1, "ErrorMessage", msg, "Data", data));
	}

	public static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}
}
