/*
 * Splash screen that decides where the app goes at startup. initView reads a first-run flag; on
 * first run it goes to the guide screen. Otherwise, with a network connection, it arms a 5-second
 * timeout and runs SDK auth; a logged-in user then gets a sign-in status request whose result is
 * saved as the local user info before opening the main screen. The handler carries every route:
 * GO_MAIN, GO_GUIDE and TIME_OUT. Once TIME_OUT fires it sets istimeout, clears the stored user
 * and opens main, and the later callbacks checked below then stop navigating.
 */
package com.zalrezo.ikaopu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.CYJHActionBarActivity;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetIsSignInfo;
import com.zalrezo.ikaopu.model.request.RequestIsSignInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.UserResultInfo;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/***
 * 启动页
 * 
 * 
 */
public class WelcomeActivity extends CYJHActionBarActivity {

	private boolean isFirstIn = false;

	/** 启动应用的时候延时操作 */
	private static final long delayMillis = 3000;
	/**
	 * Shorter delay used before opening main when there is no network or auth fails.
	 */
	private static final long nowork_delayMillis = 1000;

	/** SharedPreferences 文件名字 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	private static final int GO_MAIN = 1000;
	private static final int GO_GUIDE = 1001;
	// 接口请求超时消息
	private static final int TIME_OUT = 1002;

	private ActivityHttpHelper mIsSignHttp;
	private GetIsSignInfo mIsSignInfo;
	private RequestIsSignInfo mRequestIsSignInfo;
	/**
	 * Time the auth and sign-in requests get before TIME_OUT gives up and opens main with the user
	 * cleared.
	 */
	private static final long time_out = 5000;
	/**
	 * Set only by TIME_OUT; the callbacks check it so they don't open main a second time.
	 */
	private boolean istimeout = false;
	private UserInfoManager manager = UserInfoManager.getInstance();

	/**
	 * Retry budget for the sign-in request: each error takes one, and a value of 0 before the
	 * timeout stops retrying.
	 */
	private int count = 5;
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_MAIN:
				gomain();
				break;
			case GO_GUIDE:
				goguide();
				break;
			case TIME_OUT:
				// Marked before navigating so that responses arriving later are ignored.
				istimeout = true;
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				ToastUtil.showToast(WelcomeActivity.this, "网络情况不佳");
				gomain();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求并且隐藏放标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
	}

	private void gomain() {
		IntentUtil.toMainActivity(this, 1);
		finish();
	}

	private void goguide() {
		IntentUtil.toGuideActivity(this);
		finish();
	}

	@Override
	public void initView() {
		// 通过Activity的getSharedPreferences方法得到一个Sharedprefrence对象，是用于存储键值
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// Defaults to true, so a missing preference counts as a first run.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		// 读取本地保存的用户信息
		manager.readUserInfo();
		mIsSignInfo = new GetIsSignInfo();
		mIsSignHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object object) {
				// 是否已超时

				if (!istimeout) {
					// A null result still goes to main, after a warning toast.
					if (null != object) {
						RequestIsSignInfo rinfo = (RequestIsSignInfo) object;
						saveUserInfo(rinfo);
					} else {
						ToastUtil.showToast(WelcomeActivity.this, "网络情况不佳");
					}
					mHandle.sendEmptyMessage(GO_MAIN);
					// The pending timeout is dropped once main has been posted, so it can't clear
					// the user afterwards.
					mHandle.removeMessages(TIME_OUT);
				}
			}

			@Override
			public void uiDataError(VolleyError volleyError) {
				// With count 5, the first four errors call loade again; the fifth goes to main if
				// the timeout has not fired.
				count--;
				if (count == 0 && !istimeout) {
					mHandle.sendEmptyMessage(GO_MAIN);
					mHandle.removeMessages(TIME_OUT);
				} else {
					loade();
				}
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonStr) {
				ResultWrapper<RequestIsSignInfo> res = (ResultWrapper<RequestIsSignInfo>) HttpUtil
						.dataSwitch(jsonStr, RequestIsSignInfo.class);
				mRequestIsSignInfo = res.getData();
				return mRequestIsSignInfo;
			}
		});
		if (!isFirstIn) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				// Armed before auth so a hanging SDK or server still reaches main after 5 seconds.
				mHandle.sendEmptyMessageDelayed(TIME_OUT, time_out);
				auth();
			} else {
				ToastUtil.showToast(this, "网络情况不佳");
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				mHandle.sendEmptyMessageDelayed(GO_MAIN, nowork_delayMillis);
			}
		} else {
			mHandle.sendEmptyMessage(GO_GUIDE);
		}

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initDataAfterView() {

	}

	public void auth() {
		KPSuperSDK.auth(this, null, new KPAuthCallBack() {
			@Override
			public void onAuthSuccess() {
				// Only a logged-in user needs the sign-in request; others go to main after the
				// 3-second splash.
				if (manager.isLogin()) {
					loade();
				} else {
					if (!istimeout) {
						mHandle.sendEmptyMessageDelayed(GO_MAIN, delayMillis);
						mHandle.removeMessages(TIME_OUT);
					}
				}
			}

			@Override
			public void onAuthFailed() {
				if (!istimeout) {
					Toast.makeText(WelcomeActivity.this, "网络不佳",
							Toast.LENGTH_SHORT).show();
					manager.setUserInfo(null);
					manager.clearShareUserInfo();
					mHandle.sendEmptyMessageDelayed(GO_MAIN, nowork_delayMillis);
					mHandle.removeMessages(TIME_OUT);
				}
			}
		});
	}

	private void loade() {
		try {
			// Needs a stored user with a nickname; the nickname is URL-encoded as UTF-8, so a
			// space becomes "+".
			mIsSignInfo
					.setUserName(URLEncoder.encode(manager.getUserInfo()
							.getNickName(), "UTF-8"));
			mIsSignInfo.setuId(manager.getUserId());
			mIsSignHttp.sendGetRequest(WelcomeActivity.this, "http://api.points.example/api/"
					+ "Issign?" + mIsSignInfo.toPrames());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveUserInfo(RequestIsSignInfo requestInfo) {

		UserResultInfo info = new UserResultInfo();
		// Drops the fraction, e.g. "120.50" becomes "120"; the value must contain a '.'.
		String intergral = requestInfo.getIntegral().substring(0,
				requestInfo.getIntegral().lastIndexOf("."));
		String kpb = requestInfo.getKpbCoin().substring(0,
				requestInfo.getKpbCoin().lastIndexOf("."));
		info.setIsSign(requestInfo.getIsSign());
		info.setSignInCount(requestInfo.getSignInCount());
		info.setUserId(requestInfo.getUserID());
		info.setIsLoginReward(requestInfo.getIsLoginReward());
		// Nickname and avatar are kept from the stored user, since the sign-in response supplies
		// neither.
		info.setNickName(manager.getUserInfo().getNickName());
		info.setHeadPic(manager.getUserInfo().getHeadPic());
		info.setContinuousSignInSurplusDay(requestInfo
				.getContinuousSignInSurplusDay());
		info.setIntegral(intergral);
		info.setKpbCoin(kpb);
		manager.setUserInfo(info);
		manager.writeUserInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so no navigation or user clearing runs after the activity is
		// destroyed.
		mHandle.removeMessages(TIME_OUT);
		mHandle.removeMessages(GO_MAIN);
		mHandle.removeMessages(GO_GUIDE);
	}
}
