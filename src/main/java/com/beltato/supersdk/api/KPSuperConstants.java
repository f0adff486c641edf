/*
 * Holds the SDK's shared settings as static fields: fixed key names, mutable values that other
 * classes read and overwrite at run time, component type codes, and the address for the
 * interface-address request. The login callbacks write USER_OPENID and USER_TOKEN here, and
 * getAppId returns APPID.
 */
package com.beltato.supersdk.api;

public class KPSuperConstants {

	public static final String GAME_NAME_KEY = "gameName";
	public static final String DEEP_CHANNEL_KEY = "KP_Channel";
	public static final String NEXT_CHANNEL_KEY = "ChannelKey";
	public static final String SCREEN_TYPE_KEY = "screenType";
	public static final String FULL_SCREEN_KEY = "fullScreen";
	public static final String PARAM_KEY = "param";
	public static String APPID = "1";// 游戏id
	public static String CHANNEL_KEY;// 最终渠道
	/**
	 * Stays "" until a "beltato" channel login succeeds, and so does USER_OPENID.
	 */
	public static String USER_TOKEN = "";
	public static String GAME_NAME;
	public static String USER_OPENID = "";
	public static String PARAM;

	public static String TAG;
	public static String TAG_ID;

	public static String GAME_ID ="";


	/**
	 * These are component type codes. LoginManager, PayManager and OtherManager pass the plain
	 * literals 2, 3 and 6 to ComponentFactory.createComponent rather than naming these fields, so
	 * renumbering a field here would not change what they pass.
	 */
	public static final int TYPE_AUTH = 0x01;
	public static final int TYPE_LOGIN = 0x02;
	public static final int TYPE_PAY = 0x03;
	public static final int TYPE_GET_INFO = 0x04;
	public static final int TYPE_FLOATVIEW = 0x05;
	public static final int TYPE_OTHER = 0x06;

	public static String JAR_VERSION = "1.2";

	private static final int CONFIG_TYPE_IN = 0x01;
	private static final int CONFIG_TYPE_OUT = 0x02;
	private static final int CONFIG_TYPE_XM = 0x03;

	private static final int configType = CONFIG_TYPE_OUT;



	private static final String IN_URL = "http://192.168.7.53:8082";
	private static final String OUT_URL = "http://sdk.example";
	private static final String XM_URL = "http://192.168.7.52:8082";

	/**
	 * Fixed when the class is compiled as OUT_URL followed by the path, so it cannot be changed at
	 * run time.
	 */
	public static final String GET_NET_ADDRESS_URL = OUT_URL + "/api/GetInterfaceAddress";



	// 游戏密码key

	public static String[] keys = { "YOUR_KEY_1",
			"YOUR_KEY_2",
			"YOUR_KEY_3",
			"YOUR_KEY_4",
			"YOUR_KEY_5",
			"YOUR_KEY_6",
			"YOUR_KEY_7",
			"YOUR_KEY_8" };

	public static String[] oauthkeys = { "YOUR_OAUTH_KEY_1",
			"YOUR_OAUTH_KEY_2",
			"YOUR_OAUTH_KEY_3",
			"YOUR_OAUTH_KEY_4" };
	// UC公钥
	public static String UC_KEY = "YOUR_UC_KEY";
	public static String IMEI;
	public static String APP_VERSION;

}
