/*
 * Keeps string, boolean, int and long values in one private SharedPreferences file, reached
 * through a single instance that getInstance creates on first use. Reads go straight to mSettings,
 * while every save, remove and clear goes through the one shared editor and commits at once. The
 * string constants are key names that callers can pass to these load and save methods. A caller
 * must go through getInstance first, because the constructor is private.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NetAddressUriSetting {

	/**
	 * Stays null until the first getInstance call and then holds the one instance for the rest of
	 * the process.
	 */
	private static NetAddressUriSetting mInstance = null;

	protected SharedPreferences mSettings;

	/**
	 * Created once in the constructor and reused for every write; each write method commits right
	 * after its change, so no change is left pending between calls.
	 */
	protected SharedPreferences.Editor mEditor;

	/**
	 * Name of the preferences file. Changing it makes the app open a different file, so values
	 * saved under the old name are no longer read.
	 */
	public static final String SettingFile = "NetAddressUriSetting";

	private Context mContext;

	// 登录的key
	public static final String LOGIN_URL_KEY = "1";

	// 获取消息列表的key
	public static final String GET_MESSAGELIST_URL_KEY = "8";

	// 更改密码的key
	public static final String UPDAET_PWD_URL_KEY = "6";

	// 获取充值记录的key
	public static final String RECHARGE_RECORD_URL_KEY = "7";

	// 给邮箱发送邮件的key
	public static final String SEND_EMAIL_URL_KEY = "3";

	// 获取用户信息的key
	public static final String GET_USERINFO_URL_KEY = "4";

	// 用户注册
	public static final String REGISTER_URL_KEY = "26";

	// 支付宝充值
	public static final String ALIPAY_URL_KEY = "10";

	// 财付通充值
	public static final String TENPAY_URL_KEY = "11";

	// 在线充值
	public static final String ONLINE_PAY_URL_KEY = "12";

	// 易宝充值
	public static final String YEE_PAY_URL_KEY = "13";

	// 获取价格列表
	public static final String GET_AMOUNTLIST_URL_KEY = "14";

	// 充值消费
	public static final String CONSUME_AMOUNT_URL_KEY = "15";

	// 重置邮箱的key
	public static final String SET_EMAIL_URL_KEY = "20";

	// 认证的key
	public static final String AUTH_URL_KEY = "19";

	// 读取消息列表的key
	public static final String READ_MSG_URL_KEY = "21";

	// 选择服务器
	public static final String SET_USERGAMEROLE_URL_KEY = "22";

	// 查询密保的key
	public static final String QUERY_MSG_URL_KEY = "24";

	// 升级的key
	public static final String UPDATE_VERSION_URL_KEY = "23";

	// 注册检查验证码
	public static final String REGISTER_CHENCK_CODE_URL_KEY = "27";

	// 手机注册
	public static final String REGISTER_TEL_URL_KEY = "29";

	// 验证用户名是否已存在
	public static final String REGISTER_USER_NAME_URL_KEY = "28";

	// 手机登录
	public static final String LOGIN_PHONE_URL_KEY = "30";

	// 绑定手机
	public static final String BINGD_TEL_URL_KEY = "31";

	// 绑定邮箱
	public static final String BINGD_EMAIL_URL_KEY = "32";
	
	// 通过旧密码修改密码
	public static final String CHANGE_PASSWD_URL_KEY = "33";
	
	// 通过短信修改密码
	public static final String CHANGE_PASSWD_BY_TEL_URL_KEY = "34";
	
	// 通过邮箱修改密码
	public static final String CHANGE_PASSWD_BY_EMAIL_URL_KEY = "35";
	
	// 通过手机码找回密码
	public static final String FIND_PASSWD_BY_TEL_URL_KEY = "36";
	
	// 通过邮箱找回密码
	public static final String FIND_PASSWD_BY_EMAIL_URL_KEY = "37";
	
	// 找回帐号
	public static final String FIND_ACCOUNT_BY_TEL_URL_KEY = "38"; 
	
	// 通过邮箱找回帐号
	public static final String FIND_ACCOUNT_BY_EMAIL_URL_KEY = "39";
	
	// 修改用户信息
	public static final String CHANGE_USER_INFO_URL_KEY ="40";
	
	// 获取用户绑定信息
	public static final String GET_BINDING_INFO_URL_KEY ="41";
	
	// 获取用户修改邮箱
	public static final String CHANGE_EMAIL_URL_KEY ="42";
	//获取手机验证码
	public static final String GET_TEL_CHECKCODE_URL_KEY = "43";
	// 将编辑好的修改邮箱状态上传解除老邮箱
	public static final String USER_UNBIND_EMAIL = "47";
	//验证验证码并且绑定新手机
	public static final String VALID_TEL_CODE_URL_KEY = "44";
	
	// 根据邮箱修改手机号
	public static final String CHANGE_TEL_BY_EMAIL_URL_KEY = "45";
			
	//提交修改手机 新手机同时提前捆绑邮箱
	public static final String CHECK_EMAIL_CHANGE_TEL_URL_KEY = "46";
	
	//新充值
	public static final String DEEP_LOGIN_KEY = "49";
	
	/**
	 * Keys are matched as plain strings, so each constant needs a distinct value. If two constants
	 * shared a value, they would read and overwrite the same stored entry.
	 */
	public static final String DEEP_CREATE_ORDER_KEY = "50";
	
	public static final String DEEP_LOAD_CALLBACK_URL_KEY = "51";
	
	public static final String DEEP_IS_DEBUG ="99999";

	public static final String UC_LOGIN_URL_KEY = "52"; 
	
	public static final String VOUCHERS_CREATE_ORDER_KEY = "53"; 
	
	public static final String GET_VOUCHERS_LIST_KEY = "54"; 
			
	public static final String GET_USABLE_VOUCHER_KEY = "55"; 
	
	public static final String GET_USER_GAME_LIST_KEY = "56"; 
	
	public static final String VOUCHERS_RECHARGE_KEY = "57"; 
	
	public static final String GET_ADVERT_LIST_KEY = "58"; 
	
	public static final String USER_CLICK_ADVERT_KEY = "59"; 
	
	public static final String USER_ONLINE_ACTIVE_KEY = "60"; 
	
	public static final String UC_PAY_WEB_ALIPAY_KEY ="62";
	
	public static final String UC_PAY_WEB_BANK_CARD_KEY ="63";
	
	public static final String UC_GET_EMAIL_CODE_KEY="64";
	
	public static final String UC_VALIDATA_EMAIL_CODE_KEY ="65"; 
	
	public static final String UC_USER_BD_EMAIL_BY_CODE_KEY = "66"; 
	
	public static final String UC_EMAIL_CHANGE_PASSWD_BY_CODE_KEY = "67";
	
	public static final String UC_GET_USERINFO_KEY = "68";
	
	public static final String UC_RECHARGE_PINGTAI_KEY = "69";
	
	public static final String UC_RECHARGE_RESULT_KEY = "70"; 
	
	public static final String UC_RECHARGE_RESULT_ALIPAY_KEY = "71";
	
	public static final String UC_RECHARGE_RESULT_BANK_KEY = "72";
	
	public static final String UC_RECHARGE_RESULT_WEIXIN_KEY = "73";
	
	public static final String UC_RECHARGE_RESULT_WEIXIN_CALLBACK_KEY = "74";
	
	public static final String GET_VOUCHERS_COUNT_KEY = "75";
	
	public static final String CREATE_ORDER_NEW_KEY = "76";
	
	public static final String GET_VOUCHER_USER_OR_NOT_KEY = "77";
	
	public static final String GET_VOUCHER_CODE_INFO_KEY = "78";
	
	public static final String RECHARGE_ALL_KEY = "79";
	
	public static final String VOUCHERS_SHOW_STATUS_KEY = "99998";

	public static final String GET_VOUCHERS_URL_KEY = "99997";

	public static final String GET_PAY_CONFIG_KEY = "94";

	private NetAddressUriSetting(Context context) {
		mContext = context;
		// MODE_PRIVATE limits the file to this app. The editor is taken from the same mSettings,
		// so reads see each committed write.
		mSettings = mContext.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}

	/**
	 * Uses double-checked locking so that only the first caller builds the instance. The
	 * application context is kept rather than the caller's context, so an Activity passed in is
	 * not held. Later calls ignore their context argument.
	 */
	public static NetAddressUriSetting getInstance(Context context) {
		if (mInstance == null) {
			synchronized (NetAddressUriSetting.class) {
				if (mInstance == null) {
					mInstance = new NetAddressUriSetting(context
							.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	/**
	 * Returns true for a key stored under any value type, not only strings.
	 */
	public boolean contains(String keys){
		return mSettings.contains(keys);
	}
	
	/**
	 * Returns "" both when the key is absent and when an empty string was stored. Use contains to
	 * tell these two cases apart.
	 */
	public String loadKey(String keys) {
		if (TextUtils.isEmpty(mSettings.getString(keys, ""))) {
		}		
		return mSettings.getString(keys, "");
	}

	public void saveKey(String keys, String value) {
		// commit writes synchronously on the calling thread, so the value is on disk before this
		// method returns.
		mEditor.putString(keys, value);
		mEditor.commit();
	}

	/**
	 * 清除某个特定key的数据
	 */
	public void removeKey(String key) {
		mEditor.remove(key);
		mEditor.commit();
	}

	/**
	 * 清除所有的数据
	 */
	public void clearkeys() {
		// Removes every entry in this file, of every type, not only the keys defined as constants
		// here.
		mEditor.clear();
		mEditor.commit();
	}

	public boolean loadBooleanKey(String keys, boolean defaultValue) {
		// SharedPreferences throws ClassCastException if the key holds a value of another type,
		// for example a value saved through saveKey.
		return mSettings.getBoolean(keys, defaultValue);
	}

	public void saveBooleanKey(String keys, boolean value) {
		mEditor.putBoolean(keys, value);
		mEditor.commit();
	}

	public int loadIntKey(String keys, int defaultValue) {
		// A value must be read with the getter of the type it was saved with. A value saved by
		// saveLongKey cannot be read here, even if it is as small as 5.
		return mSettings.getInt(keys, defaultValue);
	}

	public void saveIntKey(String keys, int value) {
		mEditor.putInt(keys, value);
		mEditor.commit();
	}

	public long loadLongKey(String keys, long defaultValue) {
		// Returns defaultValue only when the key is absent. A stored 0L is returned as 0, not as
		// the default.
		return mSettings.getLong(keys, defaultValue);
	}

	public void saveLongKey(String keys, long value) {
		mEditor.putLong(keys, value);
		mEditor.commit();
	}
}
