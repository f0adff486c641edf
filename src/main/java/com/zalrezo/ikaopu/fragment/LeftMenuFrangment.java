/*
 * Builds the app's left side menu, which shows the account's points, coin balance, sign-in state
 * and two red-dot badges, and sends each tap either to a screen or to the SDK login dialog.
 * onCreateView first registers the broadcast receiver and binds the views. It then renders from
 * the cached user in UserInfoManager and calls authAndNew and initHttp to set up SDK
 * authorization, the login and logout callbacks and the two request helpers. An interactive login
 * ends in loadData, whose parsed reply saveUserInfo writes into the cache before isloginsetTv
 * redraws from it. Other screens switch badges and balances through the receiver's broadcast
 * actions, and this fragment announces refresh and sign actions through the host activity.
 */
package com.zalrezo.ikaopu.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.IndianaRecordsActivity;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetIsSignInfo;
import com.zalrezo.ikaopu.model.request.GetSing;
import com.zalrezo.ikaopu.model.request.RequestIsSignInfo;
import com.zalrezo.ikaopu.model.request.RequestSign;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.UserResultInfo;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.TreasureBoxView;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class LeftMenuFrangment extends Fragment implements
		View.OnClickListener {

	// 用户信息
	private UserInfoManager manager = UserInfoManager.getInstance();
	/**
	 * Bound in onCreateView, so every click handler, callback and receiver branch below assumes
	 * the view has been inflated before it runs.
	 */
	private TextView interger, name, icon, Redicule, my_games, mIsSignTv,
			mSignCueTv, indianaRecords, intergerdetail, kpcoindetail,
			ticketsMerge, getGoods, mSignSucessShow, my_voucher, kp_coin;
	private ImageView avator, red_position, myWin_position, freash;
	private RelativeLayout relativeLayout;
	private MainActivity2 mActivity;
	// 登录逻辑
	private KPLoginCallBack loginCallBack; // 登录回调
	private KPLogoutCallBack logoutCallBack; // 注销登录回调
	/**
	 * Filled by onLoginSuccess, and userIvonurl also from the cached head picture in onCreateView;
	 * loadData sends userName and userID, and saveUserInfo copies all three into the cache.
	 */
	private String userID, userIvonurl, userName;
	/**
	 * True only while the silent login started in auth is pending; it makes onLoginSuccess post
	 * message 2 instead of calling loadData, and failure, cancel, switch and logout set it back to
	 * false.
	 */
	private boolean isloginDefault = false;

	private RequestIsSignInfo mRequestIsSignInfo;
	private GetIsSignInfo mIsSignInfo;
	public ActivityHttpHelper mActivityHttpHelper;
	private ActivityHttpHelper FreashHttp;

	// 签到
	private ActivityHttpHelper mSignHttp;
	private RequestSign mRequestSign;
	private GetSing mGetSing;
	/**
	 * Budget for sign-in attempts: each failed request lowers it and retries while it stays above
	 * 0, so starting at 5 gives the first attempt plus four retries (5→4→3→2→1 retry, →0 shows the
	 * failure toast).
	 */
	private int count = 5;
	private RelativeLayout relay;

	/**
	 * Created anew on each successful sign-in; the one-shot task hides the "+points" label after
	 * one second.
	 */
	private TimerTask task;
	private Timer timer;

	/**
	 * Created as a field on the main thread, so it handles messages on the UI thread; message 1
	 * comes from the timer's background thread, which must not touch views itself.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 签到成功的文字提示消失
				mSignSucessShow.setVisibility(View.GONE);
				// The timer is one-shot, so cancelling it after the task has fired ends its
				// background thread.
				timer.cancel();
				break;
			case 2:
				// 判断是否首次登录
				if (null != manager.getUserInfo().getIsLoginReward()) {
					if (manager.getUserInfo().getIsLoginReward().equals("1")) {
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered with the host activity here; onDestroy removes it.
		registerBoradcastReceiver();
		View view = inflater.inflate(R.layout.frangment_leftmenu, null);// 引用布局
		freash = (ImageView) view.findViewById(R.id.freash_interger);
		red_position = (ImageView) view.findViewById(R.id.show_new_position);
		myWin_position = (ImageView) view.findViewById(R.id.show_mywin_position);
		relativeLayout = (RelativeLayout) view
				.findViewById(R.id.leftmenu_indiana_records_layout);
		kp_coin = (TextView) view.findViewById(R.id.kp_coin);
		avator = (ImageView) view.findViewById(R.id.topic);// 头像ImageView
		my_voucher = (TextView) view.findViewById(R.id.leftmenu_my_voucher);
		my_games = (TextView) view.findViewById(R.id.leftmenu_played_game);
		ticketsMerge = (TextView) view
				.findViewById(R.id.leftmenu_tickets_merge);
		Redicule = (TextView) view.findViewById(R.id.leftmenu_feed_back);
		name = (TextView) view.findViewById(R.id.username);
		interger = (TextView) view.findViewById(R.id.grade);
		icon = (TextView) view.findViewById(R.id.left_coin);
		mIsSignTv = (TextView) view.findViewById(R.id.leftmenu_sign_tv);
		mSignCueTv = (TextView) view.findViewById(R.id.left_sign_cue);
		indianaRecords = (TextView) view.findViewById(R.id.leftmenu_indiana_records);
		getGoods = (TextView)view.findViewById(R.id.leftmenu_get_goods);
		mSignSucessShow = (TextView) view.findViewById(R.id.show_addinterger);
		intergerdetail = (TextView) view.findViewById(R.id.kp_int);
		kpcoindetail = (TextView) view.findViewById(R.id.kp_coin_detail);
		// The cached login state picks the first rendering; the head picture URL must be copied
		// before isloginsetTv loads it into the avatar.
		if (manager.isLogin()) {
			if (null != manager.getUserInfo().getHeadPic()) {
				userIvonurl = manager.getUserInfo().getHeadPic();
			}
			isloginsetTv();
		} else {
			unloginserTv();
		}
		
		kpcoindetail.setOnClickListener(this);
		intergerdetail.setOnClickListener(this);
		freash.setOnClickListener(this);
		relativeLayout.setOnClickListener(this);
		mIsSignTv.setOnClickListener(this);
		avator.setOnClickListener(this);
		indianaRecords.setOnClickListener(this);
		getGoods.setOnClickListener(this);
		my_voucher.setOnClickListener(this);
		my_games.setOnClickListener(this);
		ticketsMerge.setOnClickListener(this);
		Redicule.setOnClickListener(this);
		kp_coin.setOnClickListener(this);
		// Builds mActivityHttpHelper, mIsSignInfo and both SDK callbacks, which loadData, ToLogin
		// and the receiver depend on.
		authAndNew();
		initHttp();// 签到
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing the static flag before reloading means each time it is set to true, only one
		// resume triggers loadData.
		if (BaseApplication.IsClick==true) {
			BaseApplication.IsClick=false;
			loadData(0);
			Log.e("onResume", "------onResume---------");
		}
		Log.e("d", "---------------");
	}

	private void initHttp() {
		mSignHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object obj) {
				// The object returned by getData below, which also keeps it in mRequestSign.
				RequestSign sign = (RequestSign) obj;
				if (sign != null) {
					// 更新连续签到剩余天数
					manager.getUserInfo().setContinuousSignInSurplusDay(sign.getContinuousSignInSurplusDay());
					// 设置成已签到显示累计签到天数
					manager.getUserInfo().setSignInCount(sign.getSignInCount());
					manager.getUserInfo().setIsSign(1);
					// 设置签到后的总积分
					manager.getUserInfo().setIntegral(sign.getUserCurrentIntegral().substring(
							0, sign.getUserCurrentIntegral().lastIndexOf(".")));
					// 增加签到的积分显示
					mSignSucessShow.setText("+"
							+ sign.getAddIntegral().substring(0, sign.getAddIntegral().lastIndexOf(".")));
					mSignSucessShow.setVisibility(View.VISIBLE);

					// The full decimal total goes into the extra, and this fragment's own receiver
					// also gets the action and strips it through integerPart; writeUserInfo stores
					// the new totals before the broadcast goes out.
					Intent intent = new Intent();
					intent.setAction("freashinterger");
					intent.putExtra("interger", sign.getUserCurrentIntegral());
					manager.writeUserInfo();
					getActivity().sendBroadcast(intent);
					
					interger.setText("积分："+sign.getUserCurrentIntegral().substring(
							0, sign.getUserCurrentIntegral().lastIndexOf(".")));
					mIsSignTv.setText("已签到" + sign.getSignInCount() + "天");
					mSignCueTv.setText(getActivity().getString(
							R.string.sign_text_days,
							sign.getContinuousSignInSurplusDay()));
					// Goes out through mActivity, so it is sent only while attached.
					sendFreshDailyFragmentSignState();

					// 启动计时器
					timer = new Timer(true);
					task = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}

					};
					timer.schedule(task, 1000);
					String continuoursign = sign.getContinuousSignInIntegral().substring(
							0, sign.getContinuousSignInIntegral().lastIndexOf("."));
					// The treasure box appears only when the continuous-sign bonus is not zero,
					// e.g. "0.00" gives "0" and no box, while "50.00" shows a box with "50".
					if(!continuoursign.equals("0")){
						new TreasureBoxView(getActivity(), continuoursign).show(getActivity().getWindow()
								.getDecorView());
					}
				}
			}

			@Override
			public void uiDataError(VolleyError volleyError) {
				// Each error uses up one attempt from count before the next toSign call.
				count--;
				if (count <= 0) {
					ToastUtil.showToast(getActivity(), "签到失败");
				} else {
					toSign();
				}
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonStr) {
				// HttpUtil.dataSwitch unwraps the response envelope into RequestSign; what this
				// returns is what uiDataSuccess receives.
				ResultWrapper<RequestSign> res = (ResultWrapper<RequestSign>) HttpUtil
						.dataSwitch(jsonStr, RequestSign.class);
				mRequestSign = res.getData();
				return mRequestSign;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The first chain of if/else branches handles navigation, and the separate ifs after it
		// handle sign, records layout, refresh and details; the ids differ, so at most one branch
		// matches a tap.
		int id = v.getId();
		// Avatar and coin taps need both the cached login and an active SDK session; if either is
		// missing, the login dialog opens instead.
		if (id == avator.getId()) {
			if(manager.isLogin()){
				if(KPSuperSDK.isLogin()){
					BeltatoMainPay.showAccountCenterView(getActivity(), 1);
				}else{
					ToLogin();
				}
			}else{
				ToLogin();
			}
		} else if (id == indianaRecords.getId()) {
			if (manager.isLogin()) {
				// The cached user info is written to storage before the records screen starts.
				manager.writeUserInfo();
				startActivity(new Intent(getActivity(),
						IndianaRecordsActivity.class));
			} else {
				ToLogin();
			}
		}else if (id == getGoods.getId()) {
			if (manager.isLogin()) {
				manager.writeUserInfo();
				IntentUtil.toGetGoodsActivity(getActivity(), 0);
			} else {
				ToLogin();
			}
		}else if (id == my_voucher.getId()) {
			if (manager.isLogin()) {
				IntentUtil.toCassCausonActivity(getActivity());
			} else {
				ToLogin();
			}
		} else if (id == my_games.getId()) {
			if (manager.isLogin()) {
				IntentUtil.toMyGameActivity(getActivity());
			} else {
				ToLogin();
			}
		} else if (id == ticketsMerge.getId()) {
			if (manager.isLogin()) {
				IntentUtil.toTicketsMergeActivity(getActivity());
			} else {
				ToLogin();
			}
		} else if (id == Redicule.getId()) {
			if (manager.isLogin()) {
				IntentUtil.toRediculeActivity(getActivity());
			} else {
				ToLogin();
			}
		} else if (id == kp_coin.getId()) {
			if(manager.isLogin()){
				if(KPSuperSDK.isLogin()){
					DialogManager.getInstance().showBeltatoCoinPayDialog(getActivity());
				}else{
					ToLogin();
				}
			}else{
				ToLogin();
			}
		}
		// A cached isSign of 1 blocks a second sign-in request on the client side.
		if (id == mIsSignTv.getId()) {
			if (manager.isLogin()) {
				if (manager.getUserInfo().getIsSign() == 1) {
					ToastUtil.showToast(getActivity(), "你已经签到了");
				} else {
					toSign();
				}
			} else {
				ToLogin();
			}
		}
		if (id == relativeLayout.getId()) {
			if (manager.isLogin()) {
				startActivity(new Intent(getActivity(),
						IndianaRecordsActivity.class));
			} else {
				ToLogin();
			}
		}
		if (id == freash.getId()) {
			if (manager.isLogin()) {
				loadData(0);
			} else {
				ToLogin();
			}
		}
		if(id == intergerdetail.getId()){
			if(manager.isLogin()){
				IntentUtil.toIntergerDetailActivity(getActivity());
			}else{
				ToLogin();
			}
		}
		if(id == kpcoindetail.getId()){
			if(manager.isLogin()){
				IntentUtil.toKpcoinDetailActivity(getActivity());
			}else{
				ToLogin();
			}
		}
		// Every tap except refresh and sign closes the menu, so those two leave it open while
		// their results update the views.
		if(id!=freash.getId()&&id!=mIsSignTv.getId()){
			if (mActivity!=null) {
				mActivity.closeLeftMenu();
			}
		}
	}

	private void isloginsetTv() {
		// Mode 0 is Context.MODE_PRIVATE; a badge shows only when its flag is "1", and a missing
		// key defaults to "0", which hides it.
		SharedPreferences settings = getActivity().getSharedPreferences("settings",
				0);
		String ishavenews = settings.getString("ishavenews", "0");
		String mywinposition = settings.getString("mywingoods","0");
		if (ishavenews.equals("1")) {
			red_position.setVisibility(View.VISIBLE);
		} else {
			red_position.setVisibility(View.GONE);
		}
		if (mywinposition.equals("1")) {
			myWin_position.setVisibility(View.VISIBLE);
		}else {
			myWin_position.setVisibility(View.GONE);
		}
		freash.setVisibility(View.VISIBLE);
		mSignCueTv.setText(getActivity().getString(R.string.sign_text_days,
				manager.getUserInfo().getContinuousSignInSurplusDay()));
		interger.setVisibility(View.VISIBLE);
		icon.setVisibility(View.VISIBLE);
		mSignCueTv.setVisibility(View.VISIBLE);
		name.setText(manager.getUserInfo().getNickName());
		interger.setText("积分："+manager.getUserInfo().getIntegral());
		icon.setText("靠谱币："+manager.getUserInfo().getKpbCoin());
		// The day count shows only when isSign is 1 and the count is not null; otherwise the
		// not-signed label is shown.
		if (manager.getUserInfo().getIsSign() == 1 && manager.getUserInfo().getSignInCount()!=null) {
			mIsSignTv.setText("已签到" + manager.getUserInfo().getSignInCount() + "天");
		} else {
			mIsSignTv.setText("未签到");
		}
		ImageLoader.getInstance().displayImage(userIvonurl, avator,
				ImageLoaderManager.getDisplayImageOptionsPersonHead());
	}

	/**
	 * Resets the views to the logged-out state; the win badge and the avatar image are left as
	 * they are.
	 */
	private void unloginserTv() {
		freash.setVisibility(View.GONE);
		mSignCueTv.setVisibility(View.GONE);
		interger.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		name.setText(getActivity().getResources().getString(R.string.login_text));
		red_position.setVisibility(View.GONE);
		mIsSignTv.setText("未签到");
	}

	// 显示登录对话框
	public void ToLogin() {
		// The SDK reports the outcome to loginCallBack.
		KPSuperSDK.login(getActivity(), loginCallBack);// 登录对话框
	}

	// 注销登录回调
	public void loginout() {
		// Only registers the callback; logoutCallBack does the actual clearing when the SDK
		// reports a switch or logout.
		KPSuperSDK.registerLogoutCallBack(logoutCallBack);// 注销登录回调
	}

	public void auth() {// 渠道授权
		// On success it registers the logout callback and, if a login is cached, starts a silent
		// login; isloginDefault is set first so onLoginSuccess knows which flow finished. Failure
		// does nothing and keeps what onCreateView rendered.
		KPSuperSDK.auth(getActivity(), null, new KPAuthCallBack() {// 渠道授权
					@Override
					public void onAuthSuccess() {
						// 注册注销登录回调
						loginout();// 注销登录回调
						// 判断是否登录过
						if (manager.isLogin()) {
							isloginDefault = true;
							// 观察是否登录成功
							KPSuperSDK.loginDefault(getActivity(), loginCallBack);// 返回登录状态
						}
					}

					@Override
					public void onAuthFailed() {
					}
				});
	}

	public void authAndNew() {
		auth();
		// One request object, reused by every loadData call.
		mIsSignInfo = new GetIsSignInfo();
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object object) {
				if (object != null) {
					mIsSignTv.setVisibility(View.VISIBLE);
					RequestIsSignInfo rinfo = ((RequestIsSignInfo) object);
					// 缓存数据
					saveUserInfo(rinfo);
					isloginsetTv();
					// 判断是否首次登录
					if (null != rinfo.getIsLoginReward()) {
						if (rinfo.getIsLoginReward().equals("1")) {
							handler.sendEmptyMessage(2);
						}
					}
				} else {
					ToastUtil.showToast(getActivity(), "登录失败");
				}

			}

			@Override
			public void uiDataError(VolleyError volleyError) {
				mIsSignTv.setVisibility(View.VISIBLE);
				ToastUtil.showToast(getActivity(), "加载失败");
				volleyError.printStackTrace();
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

		loginCallBack = new KPLoginCallBack() {

			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				userID = BeltatoMainPay.getUcid();
				userName = userInfo.getUsername();
				userIvonurl = userInfo.getIconurl();

				// An interactive login fetches fresh status; a silent login keeps the cached info
				// and only posts message 2.
				if (isloginDefault != true) {
					loadData(0);
				} else {
					handler.sendEmptyMessage(2);
				}

			}

			@Override
			public void onLoginFailed() {
				ToastUtil.showToast(getActivity(), "登陆失败！");
				// A failed or cancelled login wipes the user info both in memory and in storage,
				// then shows the logged-out views.
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault = false;
			}

			@Override
			public void onLoginCanceled() {
				ToastUtil.showToast(getActivity(), "取消登陆！");
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault = false;

			}

		};
		logoutCallBack = new KPLogoutCallBack() {// 注销回调

			@Override
			public void onSwitch() {
				/**
				 * 切换帐号
				 */
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault = false;
				// A switch also broadcasts the red-dot reset and a daily refresh; a plain logout
				// sends neither.
				sendBroadcast("defaultIsRedDot");
				sendFreshDailyFragmentBroadcast();
			}

			@Override
			public void onLogout() {
				/**
				 * 注销登录
				 */
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				unloginserTv();
				isloginDefault = false;
			}

		};

	}

	
	/**
	 * userName is URL-encoded as UTF-8 before the query is built; any exception, including a null
	 * userName before any login has filled it, is printed and no request is sent.
	 */
	public void loadData(int i) {
		try {
			mIsSignInfo.setUserName(URLEncoder.encode(userName, "UTF-8"));
			mIsSignInfo.setuId(userID);
			mActivityHttpHelper.sendGetRequest(this,
					"http://jfapi.points.example/api/Issign?" + mIsSignInfo.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 签到
	private void toSign() {
		try {
			mGetSing = new GetSing();
			// The user id goes into the query only after it passes through encrypt.
			mGetSing.setUserID(encrypt(manager.getUserId()));

			mSignHttp.sendGetRequest(this,
					"http://jfapi.points.example/api/SignIn?" + mGetSing.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the cached user with a new object built from the reply and the login fields;
	 * integral and coin keep only their whole part, e.g. "88.5" becomes "88". It then stores the
	 * cache and broadcasts refreshDailyFragment and isShowRedDot.
	 */
	private void saveUserInfo(RequestIsSignInfo requestInfo) {
		UserResultInfo info = new UserResultInfo();
		String intergral = requestInfo.getIntegral().substring(0, requestInfo
				.getIntegral().lastIndexOf("."));
		String kpb = requestInfo.getKpbCoin().substring(0, requestInfo
				.getKpbCoin().lastIndexOf("."));
		info.setIsSign(requestInfo.getIsSign());
		info.setSignInCount(requestInfo.getSignInCount());
		info.setContinuousSignInSurplusDay(requestInfo
				.getContinuousSignInSurplusDay());
		info.setUserId(userID);
		info.setNickName(userName);
		info.setHeadPic(userIvonurl);
		info.setIntegral(intergral);
		info.setKpbCoin(kpb);
		manager.setUserInfo(info);
		manager.writeUserInfo();
		sendFreshDailyFragmentBroadcast();
		sendBroadcast("isShowRedDot");
	}

	private void sendFreshDailyFragmentBroadcast() {
		sendBroadcast("refreshDailyFragment");
	}

	private void sendFreshDailyFragmentSignState() {
		sendBroadcast("dailyFragmentSigned");
	}

	/**
	 * All three broadcast helpers go through here; before onAttach sets mActivity the intent is
	 * dropped without sending.
	 */
	private void sendBroadcast(String actionStr) {
		Intent refreshDailyFragment = new Intent();
		refreshDailyFragment.setAction(actionStr);
		if(mActivity!=null){
			mActivity.sendBroadcast(refreshDailyFragment);
		}
	}

	// 加密uid
	private String encrypt(String userId) {

		EncryptJni encryptJni;
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(0);
		cjEncrypt.setSource(userId);
		cjEncrypt.setCryptType(1);
		encryptJni = EncryptJni.getInstance();
		String lastuserid = encryptJni.Encrypt(cjEncrypt, BaseApplication
				.getInstance().getApplicationContext());
		return lastuserid;
	}

	/**
	 * Public badge toggles, also used by the receiver's showposition, goneposition, showmywingoods
	 * and gonemywingoods actions.
	 */
	public void showNewPosition() {
		red_position.setVisibility(View.VISIBLE);
	}

	public void goneNewPosition() {
		red_position.setVisibility(View.GONE);
	}
	public void showWinPosition(){
		myWin_position.setVisibility(View.VISIBLE);
	}
	public void goneWinPosition(){
		myWin_position.setVisibility(View.GONE);
	}

	/**
	 * Each action has its own independent check; the points and coin actions are ignored when
	 * their extra is missing, and getdate reloads the status through loadData.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("showposition")) {
				showNewPosition();
			}
			if (intent.getAction().equals("goneposition")) {
				goneNewPosition();
			}
			if (intent.getAction().equals("freashinterger")) {
				String integer = intent.getStringExtra("interger");
				if (integer != null) {
					setInterger(integerPart(integer));
				}
			}
			if (intent.getAction().equals("kpbcoin")) {
				String kpb = intent.getStringExtra("kpbcoin");
				if (kpb != null) {
					setkpbCoin(integerPart(kpb));
				}
			}
			if (intent.getAction().equals("showmywingoods")) {
				showWinPosition();
			}
			if (intent.getAction().equals("gonemywingoods")) {
				goneWinPosition();
			}
			if (intent.getAction().equals("getdate")) {
				loadData(0);
			}
		}
	};

	/**
	 * Returns the text before the last dot, or the whole string when there is none, e.g. "35.80"
	 * gives "35", "35" stays "35", and "1.2.3" gives "1.2".
	 */
	private static String integerPart(String value) {
		int dot = value.lastIndexOf(".");
		return dot >= 0 ? value.substring(0, dot) : value;
	}

	public void setInterger(String inter) {
		interger.setText("积分："+inter);
	}
	public void setkpbCoin(String inter) {
		icon.setText("靠谱币："+inter);
	}

	// 注册广播
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("showposition");
		myIntentFilter.addAction("goneposition");
		myIntentFilter.addAction("freashinterger");
		myIntentFilter.addAction("kpbcoin");
		myIntentFilter.addAction("showmywingoods");
		myIntentFilter.addAction("gonemywingoods");
		myIntentFilter.addAction("getdate");
		// Registered with the host activity, so onDestroy must unregister it through the same
		// activity.
		getActivity().registerReceiver(myReceiver, myIntentFilter);
		
	}
	// 取消广播注册
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReceiver);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment can only be attached to MainActivity2; any other host makes this cast throw
		// ClassCastException.
		mActivity = (MainActivity2) activity;
	}
	

}
