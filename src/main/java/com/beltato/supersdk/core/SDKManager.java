/*
 * Central entry point that an app initialises with an activity and optional overrides. init
 * remembers the activity, loads the plugin and game config through ComponentFactory, applies the
 * overrides, and stores device details once. It then copies manifest meta-data and a device
 * identifier into KPSuperConstants and starts the login, pay, info, float-view and other services
 * in that order. The config getters read the shared SDKConfigData, loading it on demand if init
 * has not run, and fall back to fixed defaults when a key is absent.
 */
package com.beltato.supersdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalrezo.pay.util.KPAppSetting;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.TelephoneUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.impl.FloatViewHelper;
import com.beltato.supersdk.impl.GetInfoHelper;
import com.beltato.supersdk.impl.JsonHelper;
import com.beltato.supersdk.impl.LoginManager;
import com.beltato.supersdk.impl.OtherManager;
import com.beltato.supersdk.impl.PayManager;
import com.beltato.supersdk.model.SDKConfigData;

import java.util.HashMap;

public final class SDKManager {
	private static SDKManager instance;
	/**
	 * Set at the start of init and read by ComponentFactory and LoadingDialog through
	 * getCurrentActivity, so it must be set before any config is loaded.
	 */
	private Activity currentActivity;
	private SDKConfigData config;
	private Handler mainHandler;

	private SDKManager() {
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static SDKManager getInstance() {
		if (instance == null)
			instance = new SDKManager();
		return instance;
	}

	/**
	 * An exception escaping any step is caught at the end and logged, so the steps after it,
	 * including service start-up, are skipped without the caller being told.
	 */
	public final void init(Activity activity,HashMap<String, String> map) {
		currentActivity = activity;
		try {
			ComponentFactory.getInstance().loadPluginConfig();
			config = ComponentFactory.getInstance().loadSdkConfig();
		
			
			// A null or empty map leaves the asset values unchanged; only gameName, screenType,
			// fullScreen and param are copied, and other keys are ignored. For example
			// {screenType=2} replaces the asset's screenType, so getScreenType returns 2.
			if(map==null||map.size()==0) {
				//什么都不干
			}else {
				
				//替换掉JSON中的键值对并且新增一个键值对
				if(map.containsKey("gameName")) {
					config.remove("gameName");
					config.put("gameName", map.get("gameName"));
				}
				
				if(map.containsKey("screenType")) {
					config.remove("screenType");
					config.put("screenType", map.get("screenType"));
				}
				
				if(map.containsKey("fullScreen")) {
					config.remove("fullScreen");
					config.put("fullScreen", map.get("fullScreen"));
				}
				
				if(map.containsKey("param")) {
					config.remove("param");
					config.put("param", map.get("param"));
				}
			}
			
			//获取基本的手机信息
			if (KPAppSetting.getInstance(activity).contains("DeviceBrandName") == false) {
				//品牌
				KPAppSetting
						.getInstance(activity)
						.saveKey("DeviceBrandName",
								TelephoneUtil.getDeviceBrandName());
					//手机型号
				KPAppSetting
						.getInstance(activity)
						.saveKey("DeviceName",
								TelephoneUtil.getDeviceModel());
				//分辨率
				KPAppSetting
						.getInstance(activity)
						.saveKey("Resolution",
								TelephoneUtil.getDisplayMetrics(activity));
				//系统版本号
				KPAppSetting
						.getInstance(activity)
						.saveKey("OSTypeVersion",
								TelephoneUtil.getSystemVersion());
				//获取当前联网类型
				KPAppSetting
						.getInstance(activity)
						.saveKey("MobileNetworkTypeId",
								TelephoneUtil.getNetType(activity));
				//获取系统SDK版本号
				KPAppSetting
						.getInstance(activity)
						.saveKey("ProductSDKVersion",
								TelephoneUtil.getAndroidSDKVersion() + "");
				//获取手机MAC地址
				KPAppSetting
				.getInstance(activity).saveKey("devicemac",
						TelephoneUtil.getLocalMacAddress(activity));
				//获取设备连接网络的运营商名称
				KPAppSetting.getInstance(activity).saveKey("networkoperator",TelephoneUtil.getNetworkOperators(activity));

		}
			
			// Has its own catch, so a meta-data or identifier failure is logged while the service
			// start-up below still runs.
			try {
				//获取标识
				ApplicationInfo appInfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo.metaData == null) {
					ToastUtil.showToast("您未配置APPKEY和APPSECRET,请检查配置文件",activity);
				} else {
					// All four meta-data keys must be present; if one is missing, get returns
					// null, toString throws, and none of the KPSuperConstants below are set.
					String appKey = appInfo.metaData.get("BELTATO_APPKEY").toString();
					String appSecret = appInfo.metaData.get("BELTATO_SECRETKEY").toString();
					String appVersion = appInfo.metaData.get("BELTATO_APPVERSION").toString();
					String appId = appInfo.metaData.get("BELTATO_APPID").toString();
					

				    String identifier;  
				    TelephonyManager ts=(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
				    
				    String deviceId = null;
				    try {
				    	deviceId = ts.getDeviceId();
				    } catch (Exception e) {
				    	LogUtil.e("KPSuperSDKManager.getDeviceId: " + e.getMessage());
				    }
				    // The telephony device id is used when it is non-empty; otherwise the Wi-Fi
				    // MAC address is used, and if that is also null the identifier becomes NoImei.
				    if(!TextUtils.isEmpty(deviceId)) {
				    	identifier=deviceId;
				    }else {
				    	
				    	 WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);  
						 identifier = wifi.getConnectionInfo().getMacAddress();
				    }
				    
				    KPSuperConstants.IMEI =identifier;
				    if(identifier==null) {
				    
				    	KPSuperConstants.IMEI ="NoImei";
				    }
					KPSuperConstants.TAG = appKey;
					KPSuperConstants.TAG_ID = appSecret;
					// Runs after the overrides above, so a gameName passed in the map wins over
					// the asset value.
					KPSuperConstants.GAME_NAME = getGameName();
					KPSuperConstants.APP_VERSION = appVersion;
					KPSuperConstants.APPID = appId;
					if(TextUtils.isEmpty(getOtherParam())) {
						KPSuperConstants.PARAM = "";
					}else {
						KPSuperConstants.PARAM = getOtherParam();
					}
					
					KPSuperConstants.CHANNEL_KEY = getNextChannel();

				}
			} catch (Exception e) {
				LogUtil.e("KPSuperSDKManager.initRequestData: " + e.getMessage());
			}
			
			JsonHelper.getInstance().initAuth();
			LoginManager.getInstance().loadLoginService();
			PayManager.getInstance().loadPayService();
			GetInfoHelper.getInstance().initGetInfo();
			FloatViewHelper.getInstance().initFloatView();
			OtherManager.getInstance().loadOtherService();
			
				
		} catch (Exception e) {
			LogUtil.e("KPSuperSDKManager.init: " + e.getMessage());
		}

	}

	/**
	 * Like the other string getters, it loads config on demand if init has not run and returns an
	 * empty string when its key, here KP_Channel, is absent.
	 */
	public final String getDeepChannel() {
		if (config == null){
			config = ComponentFactory.getInstance().loadSdkConfig();
		}
		if(config == null || !config.contains("KP_Channel")){
			return "";
		}else {
			return config.getString("KP_Channel");
		}
	}

	/**
	 * Defaults to true when the key is absent. Boolean.parseBoolean yields true only for "true" in
	 * any letter case, so "yes" or "1" gives false.
	 */
	public final boolean getFullScreen() {
		boolean full = true;
		try {
			if (config == null)
				config = ComponentFactory.getInstance().loadSdkConfig();
			if (config == null || !config.contains("fullScreen")) {
				return full;
			} else {
				full = Boolean.parseBoolean(config.getString("fullScreen"));
			}
		} catch (Exception e) {

		}

		return full;
	}

	public final String getGameName() {
		if (config == null) {
			config = ComponentFactory.getInstance().loadSdkConfig();
		}
		if (config == null || !config.contains("gameName")) {
			return "";
		} else {
			return config.getString("gameName");
		}
	}

	public final String getNextChannel() {
		if (config == null) {
			config = ComponentFactory.getInstance().loadSdkConfig();
		}
		if (config == null || !config.contains("ChannelKey")) {
			return "";
		} else {
			return config.getString("ChannelKey");
		}
	}
	
	public final String getOtherParam() {
		if (config == null) {
			config = ComponentFactory.getInstance().loadSdkConfig();
		}
		if (config == null || !config.contains("param")) {
			return "";
		} else {
			return config.getString("param");
		}
	}

	/**
	 * Defaults to 1 when the key is absent or its value is not an integer: "land" throws
	 * NumberFormatException, which is swallowed and leaves 1, while "0" returns 0.
	 */
	public final int getScreenType() {
		int type = 1;
		try {
			if (config == null)
				config = ComponentFactory.getInstance().loadSdkConfig();
			if (config == null || !config.contains("screenType")) {
				return type;
			} else {
				type = Integer.parseInt(config.getString("screenType"));
			}
		} catch (Exception e) {

		}
		return type;
	}

	/**
	 * Posts to the main-looper handler made in the constructor, so the runnable runs later on the
	 * UI thread, even when called from that thread, rather than inline.
	 */
	public final void runOnMainThread(Runnable runnable) {
		if (mainHandler != null) {
			mainHandler.post(runnable);
		} else if (currentActivity != null) {
			currentActivity.runOnUiThread(runnable);
		}
	}

	public final Activity getCurrentActivity() {
		return currentActivity;
	}
}
