/*
 * Exposes one method to JavaScript in an Android WebView that returns, as a JSON string, the app
 * id, the logged-in user's openid and access token, and the app and SDK version constants.
 */
package com.zalrezo.pay.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject {
	private Context context;
	
	public JSObject(Context context){
		this.context=context;
	}
	
	@JavascriptInterface
	public String getGameInfo(){
		String result;
		try {
			JSONObject json = new JSONObject();
			// The keys are emitted exactly as written, including "appverson" and "sdkverson",
			// which is what the script caller receives.
			json.put("appid", PayConstants.APPID);
			json.put("openid", UserUtil.getLoginResult().getOpenid());
			json.put("accesstoken", UserUtil.getLoginResult().getAccesstoken());
			json.put("appverson", PayConstants.APP_VERSION);
			json.put("sdkverson", PayConstants.JAR_VERSION);
			result=json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// On failure the exception text is returned instead of JSON, so a caller parsing the
			// result must handle a non-JSON string.
			result=e.toString();
		}
		return result;
	}
}
