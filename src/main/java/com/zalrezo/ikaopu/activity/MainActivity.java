/*
 * Runs the home screen: it signs the user in through KPSuperSDK, fetches their sign-in status and
 * points from a web API, and lets them sign in for points. It also routes taps to other screens.
 * initDataAfterView builds the sign and award HTTP helpers and the login and logout callbacks,
 * then calls auth(). After authorization, a locally remembered user is logged in silently. A login
 * result either starts the status request in loadData or, after a silent login, asks the handler
 * to claim a login reward. Responses are parsed in getData and applied in uiDataSuccess, which
 * rewrites the shared UserInfoManager record and refreshes the views. The flags isOnceLogin,
 * isloginDefault and like_network steer which of these paths runs.
 */
package com.zalrezo.ikaopu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetIntegralAward;
import com.zalrezo.ikaopu.model.request.GetIsSignInfo;
import com.zalrezo.ikaopu.model.request.GetSing;
import com.zalrezo.ikaopu.model.request.RequestIntegralAward;
import com.zalrezo.ikaopu.model.request.RequestIsSignInfo;
import com.zalrezo.ikaopu.model.request.RequestSign;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.UserResultInfo;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.IntegralAwardView;
import com.zalrezo.ikaopu.view.RoundImageView;
import com.zalrezo.ikaopu.view.TreasureBoxView;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseLoadStateActivity {

	/**
	 * Request parameters for the status call, reused by every loadData call; created in
	 * initDataAfterView.
	 */
	private GetIsSignInfo mIsSignInfo;

	private ImageView mExChangeIv;
	/** 签到 */
	private TextView mIsSignTv;
	private TextView unloginTv;
	private RelativeLayout userInfolayout;
	private TextView userNameTv;
	private TextView vipTv;
	private TextView integralTv;
	private LinearLayout mLoging;
	private ImageView mMyGame;
	private ImageView mRedicule;
	/** 更多 */
	private ImageView mMore;
	/** 头像 */
	private RoundImageView mMyavatar;
	private ImageView mYokaIv;
	private UserInfoManager manager = UserInfoManager.getInstance();
	private KPLoginCallBack loginCallBack;
	private String userName;
	private String userID;
	private KPLogoutCallBack logoutCallBack;
	private String userIvonurl;
	private ImageView mFlash;
	private TextView mIntegral;
	private RelativeLayout mRediculeLayout;
	private RelativeLayout mMygameLayout;
	private ImageView mSignSucessShow;
	/**
	 * Last parsed status response, set by getData before uiDataSuccess receives it.
	 */
	private RequestIsSignInfo mRequestIsSignInfo;
	private Timer timer;
	private TimerTask task;
	/**
	 * True from onCreate until the first onStop, so the first onResume does not start a second
	 * status load alongside the login flow.
	 */
	private boolean isOnceLogin;
	private GetSing mGetSing;
	private RequestSign mRequestSign;
	private ActivityHttpHelper mSignHttp;
	private GetIntegralAward mGetIntegralAward;
	private RequestIntegralAward mRequestIntegralAward;
	private ActivityHttpHelper mIntegralAwardHttp;

	/**
	 * Runs on the main thread, so timer and callback work can post here to touch views. Message 1
	 * hides the sign-success image and stops its timer. Message 2 claims the login reward, but
	 * only when the stored user record marks it as due with "1".
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mSignSucessShow.setVisibility(View.GONE);
				// The timer is created fresh on each successful sign, so cancelling it here also
				// ends its daemon thread.
				timer.cancel();
				break;
			case 2:
				// Reads the reward flag from the manager's record, which saveUserInfo has just
				// written on the loadData path.
				if (manager.getUserInfo().getIsLoginReward() != null
						&& manager.getUserInfo().getIsLoginReward().equals("1")) {
					toIntegralAward();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mian_index);

		KPSuperSDK.startGuide(this);

		isOnceLogin = true;

		chackVersion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		KPSuperSDK.showFloatView(this);
		// Refreshes status on return from another screen, once onStop has cleared isOnceLogin.
		// Name and id are re-read from the manager because the fields may still hold older values.
		if (manager.isLogin() && !isOnceLogin) {
			userName = manager.getUserInfo().getNickName();
			userID = manager.getUserId();
			loadData(0);
		}
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		// Pairs with showFloatView in onResume so the SDK float view is shown only while this
		// screen is visible.
		isOnceLogin=false;
		KPSuperSDK.closeFloatView(this);
	}

	@Override
	public void loadData(int index) {
		super.loadData(index);
		// The sign button stays hidden until the request ends; uiDataSuccess, uiDataError or the
		// catch below shows it again.
		mIsSignTv.setVisibility(View.INVISIBLE);
		onLoadStart();
		try {
			// URLEncoder throws on a null name, so a load without a known user lands in the catch,
			// which ends the loading state.
			mIsSignInfo.setUserName(URLEncoder.encode(userName, "UTF-8"));
			mIsSignInfo.setuId(userID);
			// The reply comes back through getData and uiDataSuccess or uiDataError on this
			// activity, not through mSignHttp.
			mActivityHttpHelper.sendGetRequest(MainActivity.this,
					"http://jfapi.example/api/Issign?" + mIsSignInfo.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
			onLoadSuccess();
			mIsSignTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView() {
		mLoging = (LinearLayout) findViewById(R.id.activity_main_unlogin_userinfo_layout);
		mIsSignTv = (TextView) findViewById(R.id.activity_main_sign_bt);
		mYokaIv = (ImageView) findViewById(R.id.activity_mian_yoka_bt1);
		mExChangeIv = (ImageView) findViewById(R.id.activity_main_exchange_bt);
		mMyGame = (ImageView) findViewById(R.id.activity_main_mygame_bt);
		mRedicule = (ImageView) findViewById(R.id.activity_main_redicule_bt);
		mMyavatar = (RoundImageView) findViewById(R.id.activity_main_myavatar_iv);
		userInfolayout = (RelativeLayout) findViewById(R.id.activity_main_userinfo_detaile);
		unloginTv = (TextView) findViewById(R.id.activity_maian_unlogin_tv);
		userNameTv = (TextView) findViewById(R.id.activity_main_username);
		vipTv = (TextView) findViewById(R.id.activity_maian_vip_tv);
		integralTv = (TextView) findViewById(R.id.activity_mian_integral);
		mMygameLayout = (RelativeLayout) findViewById(R.id.activity_main_mygame_layout);
		mRediculeLayout = (RelativeLayout) findViewById(R.id.activity_mian_redicule_layout);
		mIntegral = (TextView) findViewById(R.id.activity_mian_integral);
		mFlash = (ImageView) findViewById(R.id.activity_mian_flash);
		mMore = (ImageView) findViewById(R.id.activity_main_more_bt);
		mSignSucessShow = (ImageView) findViewById(R.id.activity_main_show_image);
		// Loads the stored user record before isLogin is checked, so a user from a previous run is
		// shown as logged in at once.
		manager.readUserInfo();
		if (manager.isLogin()) {
			// Keeps any earlier avatar URL when the stored record has no picture.
			if (manager.getUserInfo().getHeadPic() != null) {
				userIvonurl = manager.getUserInfo().getHeadPic();
			}
			isloginsetTv();
		} else {
			unloginserTv();
		}

	}

	public void ToLogin() {
		KPSuperSDK.login(MainActivity.this, loginCallBack);
	}

	private void toSign() {
		try {
			// Unlike toIntegralAward, the sign request sends the user id encrypted.
			mGetSing.setUserID(encrypt(manager.getUserId()));
			mSignHttp.sendGetRequest(MainActivity.this,
					"http://jfapi.example/api/SignIn?" + mGetSing.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set when a tap finds no network; the next avatar tap with a network re-runs auth() and
	 * clears it.
	 */
	private boolean like_network = false;

	/**
	 * 在线
	 */
	private void isloginsetTv() {
		unloginTv.setVisibility(View.GONE);
		userInfolayout.setVisibility(View.VISIBLE);
		userNameTv.setVisibility(View.VISIBLE);
		userNameTv.setText(manager.getUserInfo().getNickName());
		mIntegral.setText("积分：" + manager.getUserInfo().getIntegral());
		// Shows the day count only after today's sign-in, with a known count; otherwise it shows
		// the default prompt.
		if (manager.getUserInfo().getIsSign() == 1
				&& manager.getUserInfo().getSignInCount() != null) {
			mIsSignTv.setText(getString(R.string.sign_text_days, manager
					.getUserInfo().getContinuousSignInSurplusDay()));
		}else{
			mIsSignTv.setText("签到送积分");
		}
		ImageLoader.getInstance().displayImage(userIvonurl, mMyavatar,
				ImageLoaderManager.getDisplayImageOptionsPersonHead());
	}

	/**
	 * 离线
	 */
	private void unloginserTv() {
		unloginTv.setVisibility(View.VISIBLE);
		userInfolayout.setVisibility(View.GONE);
		userNameTv.setVisibility(View.GONE);
		mIsSignTv.setText("签到送积分");
	}

	/**
	 * True while a silent login started in auth() is pending; it makes the login callback claim
	 * the reward instead of reloading status.
	 */
	private boolean isloginDefault=false;

	/**
	 * Replaces the whole stored record rather than editing it, so any field not copied here is
	 * lost. Name, id and avatar come from the activity fields, and the rest comes from the
	 * response.
	 */
	private void saveUserInfo(RequestIsSignInfo requestInfo) {
		UserResultInfo info = new UserResultInfo();
		// Drops the fraction from the server's decimal, for example "120.00" becomes "120". The
		// value must contain a ".", or substring gets an end index of -1 and throws.
		String intergral = requestInfo.getIntegral().substring(0,
				requestInfo.getIntegral().lastIndexOf("."));
		info.setIsSign(requestInfo.getIsSign());
		info.setSignInCount(requestInfo.getSignInCount());
		info.setContinuousSignInSurplusDay(requestInfo
				.getContinuousSignInSurplusDay());
		info.setUserId(userID);
		info.setNickName(userName);
		info.setHeadPic(userIvonurl);
		info.setIntegral(intergral);
		info.setIsLoginReward(requestInfo.getIsLoginReward());
		manager.setUserInfo(info);
		manager.writeUserInfo();

	}

	private void showToast() {
		ToastUtil.showToast(this, "你未登录，请先去登录");
	}

	@Override
	public void initDataAfterView() {
		mGetIntegralAward = new GetIntegralAward();

		// Handles the login-reward claim: it sets the new total from TotalIntegral and pops up the
		// granted amount from Integral. Both are cut at the last "." the same way as in
		// saveUserInfo. Errors are ignored silently.
		mIntegralAwardHttp = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				RequestIntegralAward mreAward = (RequestIntegralAward) data;
				if (mreAward != null) {

					manager.getUserInfo().setIntegral(
							mreAward.getTotalIntegral().substring(
									0,
									mreAward.getTotalIntegral()
											.lastIndexOf(".")));
					mIntegral.setText("积分："
							+ mreAward.getTotalIntegral().substring(
									0,
									mreAward.getTotalIntegral()
											.lastIndexOf(".")));
					String integer = mreAward.getIntegral().substring(0,
							mreAward.getIntegral().lastIndexOf("."));
					IntegralAwardView integralAwardView = new IntegralAwardView(
							MainActivity.this, integer);
					integralAwardView.show(getWindow().getDecorView());
				}
			}

			@Override
			public void uiDataError(VolleyError volleyError) {

			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				ResultWrapper<RequestIntegralAward> res = HttpUtil.dataSwitch(
						json, RequestIntegralAward.class);
				mRequestIntegralAward = res.getData();
				return mRequestIntegralAward;
			}

		});

		// Starts authorization before loginCallBack is assigned below; the auth success handler
		// passes that field to loginDefault.
		auth();

		loginCallBack = new KPLoginCallBack() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				// The user id comes from the pay module rather than the SDK's UserInfo; only name
				// and avatar are taken from userInfo.
				userID = BeltatoMainPay.getUcid();
				userName = userInfo.getUsername();
				userIvonurl = userInfo.getIconurl();
				// An interactive login loads status first, and that path reaches the reward check
				// in uiDataSuccess. A silent login skips the status load and goes straight to the
				// reward check on the stored record.
				if(!isloginDefault){
					loadData(0);	
				}else{
					handler.sendEmptyMessage(2);
				}

			}

			@Override
			public void onLoginFailed() {
				ToastUtil.showToast(MainActivity.this, "登陆失败！");
				// Failure and cancel both wipe the in-memory and persisted user, so later taps
				// fall back to ToLogin.
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault=false;
			}

			@Override
			public void onLoginCanceled() {
				ToastUtil.showToast(MainActivity.this, "取消登陆！");
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault=false;
			}
		};

		// Registered by loginout() once auth succeeds; both a switch and a logout drop the local
		// user the same way.
		logoutCallBack = new KPLogoutCallBack() {
			@Override
			public void onSwitch() {
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault=false;

			}
			@Override
			public void onLogout() {
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault=false;
			}
		};

		mIsSignInfo = new GetIsSignInfo();
		mGetSing = new GetSing();
		// On a successful sign it marks the stored record as signed, so a second tap only shows a
		// toast. It updates points and day count, then flashes the success image for about a
		// second.
		mSignHttp = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				RequestSign sign = (RequestSign) data;
				if (sign != null) {
					manager.getUserInfo().setContinuousSignInSurplusDay(
							sign.getContinuousSignInSurplusDay());
					manager.getUserInfo()
							.setSignInCount(sign.getSignInCount());
					manager.getUserInfo().setIsSign(1);
					// The server's decimal total is cut at the last "."; for example "85.0" is
					// stored and shown as "85".
					manager.getUserInfo().setIntegral(
							sign.getUserCurrentIntegral().substring(
									0,
									sign.getUserCurrentIntegral().lastIndexOf(
											".")));
					if (sign.getContinuousSignInSurplusDay().equals("4")||!sign.getContinuousSignInSurplusDay().equals("3")) {
					}
					mSignSucessShow.setVisibility(View.VISIBLE);
					mIntegral.setText("积分："
							+ sign.getUserCurrentIntegral().substring(
									0,
									sign.getUserCurrentIntegral().lastIndexOf(
											".")));
					mIsSignTv.setText(getString(R.string.sign_text_days,
							sign.getContinuousSignInSurplusDay()));
					// A daemon timer posts message 1 after 1000 ms; the handler then hides the
					// image on the main thread.
					timer = new Timer(true);
					task = new TimerTask() {
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					timer.schedule(task, 1000);
					String continuoursign = sign.getContinuousSignInIntegral()
							.substring(
									0,
									sign.getContinuousSignInIntegral()
											.lastIndexOf("."));
					// After the fraction is cut, "0.00" becomes "0", which means no streak bonus,
					// so no treasure box opens.
					if (!continuoursign.equals("0")) {
						TreasureBoxView treasureBoxView = new TreasureBoxView(
								MainActivity.this, continuoursign);
						treasureBoxView.show(getWindow().getDecorView());
					}

				}
			}

			@Override
			public void uiDataError(VolleyError volleyError) {
				ToastUtil.showToast(MainActivity.this, "签到失败");

			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				ResultWrapper<RequestSign> res = HttpUtil.dataSwitch(json,
						RequestSign.class);
				mRequestSign = res.getData();
				return mRequestSign;
			}
		});
	}

	@Override
	public void initListener() {
		mYokaIv.setOnClickListener(mClickListener);
		mExChangeIv.setOnClickListener(mClickListener);
		mMyavatar.setOnClickListener(mClickListener);
		mIsSignTv.setOnClickListener(mClickListener);
		mMygameLayout.setOnClickListener(mClickListener);
		mRediculeLayout.setOnClickListener(mClickListener);
		mFlash.setOnClickListener(mClickListener);
		mMore.setOnClickListener(mClickListener);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Every action needs a network; without one, the only effect is a toast and setting
			// like_network.
			if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
				if (id == mMyavatar.getId()) {
					if (like_network) {
						auth();
						like_network = !like_network;
					}
					if (manager.isLogin()) {
						// A user remembered locally but not logged in to the SDK still goes
						// through SDK login; a user logged in to both gets no action here.
						if(!KPSuperSDK.isLogin()){
							ToLogin();	
						}
					} else {
						ToLogin();
					}

				}
				if(id== mMore.getId()){
					// The more button only prompts an SDK login; it opens nothing when already
					// logged in.
					if(!KPSuperSDK.isLogin()){
						ToLogin();
					}
				}
				if (id == mIsSignTv.getId()) {
					if (manager.isLogin()) {
						// Reads the flag saveUserInfo or the sign callback last stored, so the
						// check works without a network round trip.
						if (manager.getUserInfo().getIsSign() == 1) {
							ToastUtil.showToast(MainActivity.this, "你已经签到了");
						} else {
							toSign();
						}
					} else {
						ToLogin();
					}

				}
				if (id == mExChangeIv.getId()) {
					if (manager.isLogin()) {
						IntentUtil.toExchangenActivity(MainActivity.this);
					} else {
						ToLogin();
					}
				}
				if (id == mRediculeLayout.getId()) {
					if (manager.isLogin()) {
						IntentUtil.toRediculeActivity(MainActivity.this);
					} else {
						ToLogin();
					}
				}
				if (id == mMygameLayout.getId()) {
					if (manager.isLogin()) {
						IntentUtil.toMyGameActivity(MainActivity.this);
					} else {
						ToLogin();
					}
				}
				if (id == mYokaIv.getId()) {
					if (manager.isLogin()) {
						IntentUtil.toClickEggActivity(MainActivity.this);
					} else {
						ToLogin();
					}
				}
				if (id == mFlash.getId()) {
					if (manager.isLogin()) {
						// The refresh icon re-runs the status request with the current name and id
						// fields.
						loadData(0);
					} else {
						ToLogin();
					}
				}
			} else {
				ToastUtil.showToast(MainActivity.this, "无网络连接");
				like_network = true;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back presses go through the double-tap exit below instead of the default finish.
		eixt();
	}

	public void loginout() {
		// Hooks logoutCallBack into the SDK so a logout or account switch made in the SDK clears
		// this screen.
		KPSuperSDK.registerLogoutCallBack(logoutCallBack);
	}

	public void auth() {
		KPSuperSDK.auth(MainActivity.this, null, new KPAuthCallBack() {
			@Override
			public void onAuthSuccess() {
				loginout();
				
				// A user remembered from local storage is logged in silently; isloginDefault is
				// set first so the success callback takes the reward path.
				if (manager.isLogin()) {	
					isloginDefault=true;
					KPSuperSDK.loginDefault(MainActivity.this, loginCallBack);
				}		
			}

			@Override
			public void onAuthFailed() {
				Toast.makeText(MainActivity.this, "授权失败", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	private long clickBackTime = 0;
	private static final long EXIT_APP_TIME_INTERVAL = 3000L;

	/**
	 * Exits only when two presses fall within EXIT_APP_TIME_INTERVAL. For example, a first press
	 * at 10000 ms records the time. A press at 12000 ms is 2000 ms later, which is no more than
	 * 3000, so the app finishes and the process ends. A press at 14500 would instead be 4500 ms
	 * later, so it restarts the window with another toast.
	 */
	private void eixt() {
		if (clickBackTime == 0) {
			clickBackTime = System.currentTimeMillis();
			ToastUtil.showToast(MainActivity.this, "再点一次退出程序");
		} else {
			long nowTime = System.currentTimeMillis();
			if (nowTime - clickBackTime > EXIT_APP_TIME_INTERVAL) {
				clickBackTime = nowTime;
				ToastUtil.showToast(MainActivity.this, "再点一次退出程序");
			} else {
				finish();
				System.exit(0);
			}
		}
	}

	@Override
	public Object getData(String json) {
		// Parses the status reply for loadData's request; the wrapper's data may be null, which
		// uiDataSuccess reports as a login failure.
		mRequestIsSignInfo = (RequestIsSignInfo) HttpUtil.dataSwitch(json,
				RequestIsSignInfo.class).getData();
		return mRequestIsSignInfo;
	}

	@Override
	public void uiDataSuccess(Object object) {
		onLoadSuccess();
		// A null parse leaves the button hidden and only shows a toast; the stored record is left
		// as it was.
		if (object != null) {
			mIsSignTv.setVisibility(View.VISIBLE);
			RequestIsSignInfo rinfo = (RequestIsSignInfo) object;
			saveUserInfo(rinfo);
			isloginsetTv();
			// The reward check uses the fresh response, but toIntegralAward runs via the handler
			// after saveUserInfo has stored the same flag.
			if (rinfo.getIsLoginReward() != null
					&& rinfo.getIsLoginReward().equals("1")) {
				handler.sendEmptyMessage(2);
			} 

		} else {
			ToastUtil.showToast(this, "登录失败");
		}

	}

	@Override
	public void uiDataError(VolleyError volleyError) {
		// Ends the loading state even on failure, and hides any leftover success image.
		onLoadSuccess();
		mIsSignTv.setVisibility(View.VISIBLE);
		ToastUtil.showToast(this, "加载失败");
		mSignSucessShow.setVisibility(View.GONE);
		volleyError.printStackTrace();
	}

	@Override
	public View getContentView() {
		// Returns the unlogged-in layout as this screen's content view.
		return mLoging;
	}

	@Override
	public void invalidateViews() {
	}

	public void chackVersion() {

	}

	private String encrypt(String userId) {
		// Builds the request for the native encryptor with index 0, the user id as source, and
		// crypt type 1, then encrypts using the application context.
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(0);
		cjEncrypt.setSource(userId);
		cjEncrypt.setCryptType(1);
		EncryptJni encryptJni = EncryptJni.getInstance();
		String lastuserid = encryptJni.Encrypt(cjEncrypt,
				BaseApplication.getInstance().getApplicationContext());
		return lastuserid;
	}

	private void toIntegralAward() {
		try {
			// Sends the plain user id, while toSign sends it encrypted.
			mGetIntegralAward.setUserID(manager.getUserId());
			mIntegralAwardHttp.sendGetRequest(MainActivity.this,
					"http://jfapi.example/api/IntegralAward?" + mGetIntegralAward.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SDK when this screen is destroyed, after the float view was closed in onStop.
		KPSuperSDK.release();
	}
}
