/*
 * Holds the endpoint addresses and a few shared values for the app's HTTP calls. Most endpoints
 * are APP_SECOND_URL plus a method name and a trailing question mark, so a caller appends
 * key=value pairs directly after it. A few addresses are absolute, and the upload ones have no
 * question mark. SDCRAD_PATH is computed from external storage when the class first loads.
 */
package com.zalrezo.ikaopu.utils.httpUtil;

import android.os.Environment;

import java.io.File;

public class HttpConstants {

	// common
	/* base地址 */
	public static final String API_BASE_URL = "http://api.example";
	/* 第一层的工程链接 */
	public final static String LuckyLottery = "http://api.example/LuckyLottery";
	/* 第二层的链接需要加这个 */
	public final static String APP_SECOND_URL = API_BASE_URL + "/api/";
	/**
	 * An integer value, unlike the address constants around it.
	 */
	public static final int PHOTO_REQUEST = 1;
	/* 首页夺宝首页链接 */
	public static final String APP_DEPOSER_MAIN = APP_SECOND_URL + "DefaultSnatchInfo?";
	/* 首页兑换首页的链接 */
	public static final String APP_EXCHANGE_LIST = APP_SECOND_URL + "ExchangeList?";
	/* 夺宝商品详情页 */
	public static final String APP_GOODS_INFO = APP_SECOND_URL + "GoodsInfo?";
	/* 夺宝内容 */
	public static final String APP_SNATCH_INTO = APP_SECOND_URL + "SnatchInfo?";
	/* 晒单列表 */
	public static final String APP_SUN_LIST = APP_SECOND_URL + "SunList?";
	/* 我赢啦记录 */
	public static final String GEET_WIN_INFO = APP_SECOND_URL + "MyRewardInfo?";
	/* 所有人的中奖记录 */
	public static final String GET_ALL_WIN_INFO = APP_SECOND_URL + "GetSnatchRewardInfo?";
	/* 参加夺宝 */
	public static final String APP_SNATCH = APP_SECOND_URL + "Snatch?";
	/* 地址 */
	public static final String APP_GET_USER_ADRESS = APP_SECOND_URL + "GetUserAddress?";
	/* 修改地址 */
	public static final String APP_UPDATE_USERADRESS = APP_SECOND_URL + "UpdateUserAddress?";
	/* 获取领取码 */
	public static final String APP_GET_REGISTER_DODE = APP_SECOND_URL + "GetRegisterCode?";
	/* 获取中奖记录 */
	public static final String APP_GET_MYSNATCHREWARDLIST = APP_SECOND_URL + "MySnatchRewardList?";
	/* 兑换商品 */
	public static final String APP_EXCHANGE_GOODS = APP_SECOND_URL + "ExchangeGoods?";
	/* 兑换过的商品 */
	public static final String APP_GET_EXCHANGE_GOODS = APP_SECOND_URL + "MyExchangeGoodsList?";
	/* 进行夺宝页面 */
	public static final String APP_GET_SNATCHINGLIST = APP_SECOND_URL + "GetSnatchingList?";
	/* 已经完成的夺宝单子 */
	public static final String APP_GET_SNATCHEDLIST = APP_SECOND_URL + "GetSnatchedList?";
	/* gamelist */
	public static final String APP_GET_GAMELIST = APP_SECOND_URL + "GameIntegralList?";
	/* 积分奖励 */
	public static final String APP_GET_INTERGER = APP_SECOND_URL + "IntegralAward?";
	/* 我的游戏 */
	public static final String APP_MYGAME_LIST = APP_SECOND_URL + "MyGameList?";

	// 碎片合成
	public static final String CHIP_COMPOUND = APP_SECOND_URL + "ChipCompound?";
	/* 商品列表 */
	public static final String APP_GET_GOOD_LIST = APP_SECOND_URL + "GoodsList?";
	// 判断今天是否签到
	public static final String App_IS_SIGN = APP_SECOND_URL + "Issign?";

	/**
	 * Written as a full literal rather than built from API_BASE_URL, so changing the base constant
	 * does not change it.
	 */
	public static final String REDICULE = "http://api.example/Feedback/Index";
	// 首页的签到的链接
	public static final String APP_TO_SIGN = APP_SECOND_URL + "SignIn?";
	// 积分统计
	public static final String GAEME_ADD_INTERGER = APP_SECOND_URL + "AddIntegralByPGame?";
	// 搜索
	public static final String SEARCH_GAME = APP_SECOND_URL + "ExchangeSearch?";
	// 获取Key
	public static final String GET_GAME_KEY = APP_SECOND_URL + "GetPlayGameKey?";

	public static final String APP_TO_EXCHANGE = APP_SECOND_URL + "Exchange?";

	public static final String APP_GET_VERSION = APP_SECOND_URL + "GetVersion?";

	public static final String APP_GAME_PATH = APP_SECOND_URL + "GameDownPath?";

	// 每日福利任务
	public static final String GET_DAILY_WALFARE_URL = APP_SECOND_URL + "GetTaskBark?";

	/**
	 * Adds its own "/api/" segment to API_BASE_URL, giving the same prefix as APP_SECOND_URL.
	 * Unlike the query endpoints, it has no trailing question mark.
	 */
	public static final String POSTED = API_BASE_URL + "/api/Upload";

	public static final String POSTED_SUN = API_BASE_URL + "/api/SunSnatchReward";

	/**
	 * Unlike the other addresses this field is not final, so code can reassign it at run time.
	 */
	public static String GAVE_UP_LOTTERY = APP_SECOND_URL + "CancelIntegralLottery?";

	/**
	 * Evaluated once at class load and ends in a separator, so a file name can be appended
	 * directly. For a storage root of /sdcard the result is /sdcard/newapk/.
	 */
	public static final String SDCRAD_PATH = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "newapk" + File.separatorChar;

	/* 获取碎片合成界面数据 */
	public static final String GET_CHIP_INFO = APP_SECOND_URL + "GetChipInfo?";
	/* 积分抽奖 */
	public static final String GO_TO_LOTTERY = APP_SECOND_URL + "IntegralLottery?";
	/* 中奖纪录列表接口 */
	public static final String GET_INTERGER_LOTTERY_PRIZE = APP_SECOND_URL + "MyIntegralAwardList?";
	/* 获取用户领取积分奖品信息 */
	public static final String GET_INTERGET_PRIZE = APP_SECOND_URL + "GetIntegralAwardInfo?";
	/* 我的代金券列表 */
	public static final String GET_MY_VOUCHER_LIST = APP_SECOND_URL + "MyVoucherList?";
	/* 获取用户积分纪录表 */
	public static final String GET_INTERGER_DETAIL = APP_SECOND_URL + "GetMyIntegralOperLog?";
	/* 获取用户KP币纪录表 */
	public static final String GET_KPCOIN_DETAIL = APP_SECOND_URL + "GetMyKPBOperLog?";

}
