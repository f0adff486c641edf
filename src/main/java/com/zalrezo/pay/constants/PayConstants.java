/*
 * Holds SDK-wide settings as public static fields. Some are fixed keys, request codes and folder
 * names, and others are mutable values such as game id, channel and screen mode that other code
 * reads and writes at run time. The server base URL for the address lookup is chosen once, during
 * class initialization, by selectServerUrl from the compile-time configType. The same switch also
 * sets IS_SHOW_TOAST, so both values depend on the textual order of the static initializers.
 */
package com.zalrezo.pay.constants;

import com.zalrezo.pay.model.ScreenType;

public class PayConstants {

    private static final String XM_URL = "http://192.168.86.7:8082";
    private static final String IN_URL = "http://192.168.86.3:8082";
    private static final String OUT_URL = "http://config.vendor.example";

    private static final int CONFIG_TYPE_XM = 3;
    private static final int CONFIG_TYPE_IN = 1;
    private static final int CONFIG_TYPE_OUT = 2;

    /**
     * This compile-time constant drives selectServerUrl. With CONFIG_TYPE_OUT (2), the switch
     * takes the OUT_URL branch and leaves IS_SHOW_TOAST false. Setting it to CONFIG_TYPE_IN or
     * CONFIG_TYPE_XM changes the base URL and turns toasts on.
     */
    private static final int configType = CONFIG_TYPE_OUT;

    /**
     * Runs once, from the initializer of GET_NET_ADDRESS_URL. Besides returning the base URL, it
     * writes IS_SHOW_TOAST as a side effect. The default branch is unreachable while configType
     * holds one of the three constants, and it mirrors the OUT case.
     */
    private static final String selectServerUrl() {
        String serverUrl;
        switch (configType) {
            case CONFIG_TYPE_IN:
                IS_SHOW_TOAST = true;
                serverUrl = IN_URL;
                break;
            case CONFIG_TYPE_OUT:
                IS_SHOW_TOAST = false;
                serverUrl = OUT_URL;
                break;
            case CONFIG_TYPE_XM:
                IS_SHOW_TOAST = true;
                serverUrl = XM_URL;
                break;

            default:
                IS_SHOW_TOAST = false;
                serverUrl = OUT_URL;
                break;
        }
        return serverUrl;
    }

    /**
     * Static fields initialize in textual order, so this false is assigned before
     * GET_NET_ADDRESS_URL's initializer calls selectServerUrl, and the value written there is the
     * one that stays. Moving GET_NET_ADDRESS_URL above this line would let this false overwrite
     * it. RoleReportController reads this flag to decide whether to toast the server message.
     */
    public static boolean IS_SHOW_TOAST = false;

    //SDK版本
    public static String JAR_VERSION = "6.0.5";

    //SDK运行的渠道
    public static String CHANNEL_KEY;

    //SDK当前屏幕模式
    public static int CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;

    //是否支持全屏
    public static boolean FULL_SCREEN = true;

    //当前游戏ID
    public static String GAME_ID = "";

    //当前游戏名称
    public static String GAME_NAME;

    //是否是计费点
    public static boolean ISACTIVE = true;

    //获取ServerAddress地址标志
    public static final String GET_NET_ADDRESS_URL = selectServerUrl() + "/api/GetInterfaceAddress";

    //AppID
    public static String APPID = "1";

    //IMEI
    public static String IMEI;

    public static final int ACTION_FROM_WINDOW = 2;
    public static final int ACTION_FROM_DIALOG = 1;

    //包名
    public static String PackageName;
    //支付
    public static final String PAY_SETTING_KEY = "pay_setting_key";
    public static final String PAY_URL_KEY = "pay_url_key";
    //支付宝
    public static int PAY_TYPE_ALIPAY = 1;
    //卡密
    public static int PAY_TYPE_CARDPAY = 2;
    //微信
    public static int PAY_TYPE_WEIXIN = 3;
    //平台币
    public static int PAY_TYPE_COIN = 4;

    //回调过程中所需要的关键字
    public static final String AUTH_CALLBACK_KEY = "auth_callback_key";
    public static final String PAY_CALLBACK_KEY = "pay_callback_key";
    public static final String LOGIN_CALLBACE_KEY = "login_callback_key";
    public static final String REGISTER_CALLBACK_KEY = "register_callback_key";

    // APP版本号
    public static String APP_VERSION;
    //游戏唯一标识
    public static String OPEN_ID;

    public static String PARAM;

    public static String TAG;

    public static String TAG_ID;

    //SDK帮助列表地址
    public static final String SDK_HELP_URL = "http://api.portal.example/api/OpenApi/GetSdkHelpList";

    //SharedPreference 本地化存储用户数据
    public static String SP_NAME = "kaopusdk_sp";
    public static String SP_NAME_TEL = "kaopusdk_sp_tel";

    //存储account对象
    public static String ACCOUNT_KEY = "account_key";
    public static String LAST_ACCOUNT_KEY = "last_account_key";
    public static String ACCOUNT_RESET_KEY = "account_reset_key";
    public static String LAST_ACCOUNT_TYPE_KEY = "last_account_tppe";
    //key
    public static String[] keys = {"YOUR_ANDROID_KEY",//androidKey
            "YOUR_IOS_KEY",//iosKey
            "YOUR_ALIPAY_CONTRACT_KEY",//签约支付宝KEY
            "YOUR_WEIXIN_KEY",//微信KEY
            "YOUR_ALIPAY_THIRD_PARTY_KEY",//第三方支付宝KEY
            "YOUR_CARD_PAY_KEY",//卡密加密KEY
            "YOUR_COIN_KEY",//平台币加密KEY
            "YOUR_WEIBO_SHARE_KEY"};//新浪微博分享Key

    /**
     * Position carries meaning in both key arrays: each index stands for the key named in its
     * trailing comment, so inserting or removing an entry shifts every later index.
     */
    public static String[] oauthkeys = {"YOUR_WEIXIN_LOGIN_KEY", //微信登陆KEY
            "YOUR_ALIPAY_LOGIN_KEY",//支付宝服务登陆KEY
            "YOUR_WEIXIN_LOGIN_IOS_KEY", //微信登陆IOS KEY
            "YOUR_WEIBO_KEY"}; //新浪微博KEY

    public static String UC_KEY = "YOUR_UC_KEY";

    //DES加密KEY，取前8个字节：上传的密码与SDK服务端返回的数据
    public static String DES_KEY = "YOUR_DES_KEY";
    //用户中心DES加密KEY，取前8个字节：上传用户中心的Data
    public static String UC_DES_KEY = "YOUR_UC_DES_KEY";


    //01:创建公共根路径
    public static String KP_FOLDER_PATH = "KPSuperSDK/";
    //02:创建文件夹名称
    public static String KP_CRASH_PATH = KP_FOLDER_PATH + "Crash/";
    /**
     * Unlike KP_CRASH_PATH, these folder names carry no KP_FOLDER_PATH prefix, so the root must be
     * joined in explicitly. KP_RES_URI does this once at class load: KPSuperSDK/ + Resource/ +
     * KPResApk.apk gives KPSuperSDK/Resource/KPResApk.apk. Changing these fields later does not
     * update it.
     */
    public static String KP_LOG_PATH = "Log/";
    public static String KP_CHECK_PATH = "Check/";
    public static String KP_SCREEN_SHOT_PATH = "ScreenShort/";
    public static String KP_PUBLIC_PATH = "Public/";
    public static String KP_DB_PATH = "DataBase/";
    public static String KP_RES_PATH = "Resource/";
    //03:设置各文件夹名称
    public static String KP_RES_NAME = "KPResApk.apk";
    public static String ACCOUNT_TABLE_NAME = "account_table.xml";

    public static String KP_RES_PACKAGE_NAME = "com.beltato.res";
    //04:创建SD卡路径
    public static String KP_RES_URI = KP_FOLDER_PATH + KP_RES_PATH + KP_RES_NAME;


    public static final String RES_MD5_VALUE = "C8A16DA2B7F3CD6053E62E77FF2A145D";

    //请求码
    public static final int USERNAME_BINDING_REQUEST = 0;  //账号绑定请求码
    public static final int PHONE_BINDING_REQUEST = 1;  //手机绑定请求码

    //帐号中心广告
    public static final int USER_CENTER_ADVERT_TYPE = 1;  //请求码,
    //登陆成功广告
    public static final int LOGIN_SUCCESS_ADVERT_TYPE = 2;  //请求码,
    //查找页面跳转标识
    public static final int CHECK_FROM_FIND_ACCOUNT_DIALOG = 11;
    /**
     * Values 11 to 13 mark which find dialog opened the check screen. Other groups reuse small
     * numbers (FROM_TEL_CHECK and LOGIN_FROM_TEL are both 1), so each code is only meaningful
     * within its own group.
     */
    public static final int CHECK_FROM_FIND_PASSWD_TEL_DIALOG = 12;
    public static final int CHECK_FROM_FIND_PASSWD_NAME_DIALOG = 13;

    //注册界面跳转标识
    public static final int FROM_TEL_CHECK = 1;
    public static final int FROM_EMAILL_CHECK = 2;

    //登陆界面标识
    public static final int LOGIN_FROM_TEL = 1;
    public static final int LOGIN_FROM_NAME = 2;

    //修改密码界面跳转标识
    public static final int FROM_EDIT_PASSWORD = 3;

    //修改密码界面跳转标志
    public static final int LOGIIN_FROM_CHECK_PASSWORD = 3;



}
