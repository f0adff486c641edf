/*
 * Runs the main screen: a bottom bar of four tabs, each of which swaps its own fragment into one
 * content frame, plus a left sliding menu that holds a menu fragment. initView picks the starting
 * screen from a once-per-day check. The first run of a day shows the DeposerFragment and, when
 * logged in, checks the red dot; later runs that day click the welfare tab. The dot's visibility
 * is mirrored into a shared preference, and a broadcast receiver (registered in onCreate, removed
 * in onDestroy) lets other code re-run the dot check or hide it. onNewIntent switches tabs by a
 * "tag" extra, and leaving needs two back presses within three seconds.
 */
package com.zalrezo.ikaopu.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.fragment.DailyWelfareFragment;
import com.zalrezo.ikaopu.fragment.DeposerFragment;
import com.zalrezo.ikaopu.fragment.ExchangeFragment;
import com.zalrezo.ikaopu.fragment.GameFragment;
import com.zalrezo.ikaopu.fragment.LeftMenuFrangment;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetSing;
import com.zalrezo.ikaopu.model.request.RequestDailyWelfare;
import com.zalrezo.ikaopu.model.response.CountInfo;
import com.zalrezo.ikaopu.model.response.GetSignInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.version.VersionManger;
import com.zalrezo.ikaopu.utils.httpUtil.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.beltato.supersdk.api.KPSuperSDK;
import com.umeng.message.PushAgent;

import java.util.Calendar;

/**
 * 主页
 * 
 */
public class MainActivity2 extends BaseLoadStateActivity implements
		View.OnClickListener {
	// 点击退出事件间隔时间
	private static final long EXIT_APP_TIME_INTERVAL = 3000;
	// 点击退出事件
	private long clickBackTime = 0;
	/**
	 * The four bottom tab labels. onClick tells them apart by view id and gives the chosen one its
	 * "_click" drawable and red text, while the other three get their plain drawable and the
	 * breack color.
	 */
	private TextView tuobao, boon, game, duihuan;
	private FrameLayout frameLayout;
	// 红点
	private ImageView red_dot;

	/**
	 * Built in initSlidingMenu. closeLeftMenu dereferences it, so initSlidingMenu must run before
	 * any intent reaches onNewIntent.
	 */
	public SlidingMenu menu;
	/**
	 * onClick calls its ToLogin when the exchange tab is pressed while logged out.
	 */
	public LeftMenuFrangment fragment;
	private String userName;
	private String userIvonurl;
	private String userID;
	// 是否是第一次登录
	private boolean firstloade;
	/**
	 * Shared user state. readUserInfo in onCreate and onResume refreshes what isLogin and
	 * getUserId later return.
	 */
	private UserInfoManager manager = UserInfoManager.getInstance();
	private LinearLayout button_layout;
	// 检测版本
	private VersionManger versionManger;
	/**
	 * The parser in isShowRedDot stores the decoded response here, and the success callback then
	 * reads it, so this field carries data between the two callbacks.
	 */
	private RequestDailyWelfare requestDailyWelfare;
	private GetSing mGetHttp;

	private DeposerFragment deposerFragment;
	// 游戏
	private GameFragment gameFragment;
	// 兑换
	private ExchangeFragment exchangeFragment;
	private boolean isOnceLogin;
	// 获取福利状态的http访问者
	private ActivityHttpHelper getDaileWelfareHttp;

	// 收到消息1时检测版本
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 1 starts the version check. Any other code is ignored. The
			// no-argument Handler binds to the looper of the thread that builds the activity.
			switch (msg.what) {
			case 1:
				chackVersion();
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
		setContentView(R.layout.activity_deposer_mian);
		//注册友盟推送服务
		PushAgent mPushAgent = PushAgent.getInstance(this);
	    mPushAgent.enable();
	    //启动SDK引导
	    KPSuperSDK.startGuide(this);
	    isOnceLogin = true;
		manager.readUserInfo();
		// This registration is paired with unregisterReceiver in onDestroy. Registering twice
		// without unregistering would leak the receiver.
		registerBoradcastReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so that isLogin, used by onClick and the red dot logic, reflects
		// the stored user info.
		manager.readUserInfo();
	}

	@Override
	public Object getData(String json) {
		return null;
	}

	@Override
	public void uiDataSuccess(Object obj) {
	}

	@Override
	public void uiDataError(VolleyError error) {
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void invalidateViews() {
	}

	@Override
	public void initView() {
		// Writes both settings flags as "1" every time initView runs.
		isfirstloade();
		tuobao = (TextView) findViewById(R.id.main_duobao_tv);
		boon = (TextView) findViewById(R.id.main_boon_tv);
		red_dot = (ImageView) findViewById(R.id.red_dot);
		game = (TextView) findViewById(R.id.mian_game_tv);
		duihuan = (TextView) findViewById(R.id.mian_duihuan_tv);
		frameLayout = (FrameLayout) findViewById(R.id.main_framelayout);
		button_layout = (LinearLayout) findViewById(R.id.button_layout);
		boon.setOnClickListener(this);
		tuobao.setOnClickListener(this);
		game.setOnClickListener(this);
		duihuan.setOnClickListener(this);
		// isTodayFirstRun stores today's stamp as a side effect, so a second call on the same day
		// returns false. It must be called only once here.
		if (isTodayFirstRun()) {
			setDefaultFragment();
			if (manager.isLogin()) {
				isShowRedDot();
			}
		} else {// 如果今日不是第一次加载，设置默认为福利界面
			// performClick routes through onClick, so the tab styling and the fragment change
			// together.
			setDefaultBoonFragement();
		}
		// 初始化侧滑栏
		initSlidingMenu();
	}

	/**
	 * 显示红点
	 */
	public void showRedDot() {
		if (red_dot != null) {
			red_dot.setVisibility(View.VISIBLE);
			// The dot is shown and saved only when the view exists, so calls made before initView
			// change nothing.
			saveRedDotState(true);
		}
	}

	/**
	 * 隐藏红点
	 */
	public void hideRedDot() {
		if (red_dot != null) {
			red_dot.setVisibility(View.GONE);
			saveRedDotState(false);
		}
	}

	/**
	 * 保存红点的状态，是否显示
	 * 
	 * @param isShow
	 */
	private void saveRedDotState(boolean isShow) {
		boolean currentValue = getIsShowRedDot();

		// Skips the write when the stored value already matches.
		if (currentValue != isShow) {
			SharepreferenceUtil.putSharePreBoolean(
					BaseApplication.getInstance(),
					"share_file_name",
					"is_show_red_dot", isShow);
		}
	}

	/**
	 * 获取当前红点的显示状态
	 */
	private boolean getIsShowRedDot() {
		return SharepreferenceUtil.getSharePreBoolean(
				BaseApplication.getInstance(), "share_file_name",
				"is_show_red_dot", false);
	}

	/**
	 * 设置默认为福利界面
	 */
	private void setDefaultBoonFragement() {
		boon.performClick();
	}

	/**
	 * 判断今日是不是第一次加载
	 */
	boolean isTodayFirstRun() {
		boolean result = false;
		// The day is stored as year * 1000 + day of the year, so a day of an earlier month or year
		// never matches today. The default 0 never matches a real day, so the very first run
		// returns true.
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_YEAR is at most 366, which stays below 1000, so each year and day pair gives its
		// own number. For example, day 45 gives year*1000+45.
		int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
		int todaySaved = SharepreferenceUtil.getSharePreInt(
				BaseApplication.getInstance(), "share_file_name",
				"is_today_first_run", 0);
		if (today != todaySaved) {
			SharepreferenceUtil.putSharePreInt(BaseApplication.getInstance(),
					"share_file_name",
					"is_today_first_run", today);
		}

		// Returns true only on the first run of a day, which stores the new day. Later runs on the
		// same day return false.
		if (today != todaySaved) {
			result = true;
		}

		return result;
	}

	/**
	 * 初始化侧滑栏
	 */
	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		float density = getResources().getDisplayMetrics().density;
		// The shadow is 8 dp converted to pixels. At density 2.0 it is 16 px.
		menu.setShadowWidth((int) (8 * density));
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.leftmenu_layout);
		fragment = new LeftMenuFrangment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Fills leftmenu_frameLayout, the container expected in the menu layout set just above, so
		// setMenu has to come first.
		transaction.replace(R.id.leftmenu_frameLayout, fragment);
		transaction.commit();
	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initListener() {
	}

	/**
	 * 设置默认fragment为DeposerFragment
	 */
	private void setDefaultFragment() {
		// Only the fragment is swapped here. Tab icons and colors keep their layout defaults.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		deposerFragment = new DeposerFragment();
		transaction.replace(R.id.main_framelayout, deposerFragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// One transaction serves every branch and is committed at the end. A click that matches no
		// branch, or a logged-out exchange click, commits it empty.
		int id = v.getId();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (id == game.getId()) {
			boon.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_weal), null, null);
			game.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources()
							.getDrawable(R.drawable.icon_menu_game_click),
					null, null);
			tuobao.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_packet), null, null);
			duihuan.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_exchange), null, null);
			game.setTextColor(getResources().getColor(R.color.red));
			boon.setTextColor(getResources().getColor(R.color.breack));
			tuobao.setTextColor(getResources().getColor(R.color.breack));
			duihuan.setTextColor(getResources().getColor(R.color.breack));
			// Each click creates a new fragment instance, which replaces whatever the frame held.
			gameFragment = new GameFragment();
			transaction.replace(R.id.main_framelayout, gameFragment);
		}
		if (id == tuobao.getId()) {
			// 以左 上 右 下 的顺序显示图片
			boon.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_weal), null, null);
			tuobao.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.icon_menu_packet_click),
					null, null);
			game.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_game), null, null);
			duihuan.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_exchange), null, null);
			tuobao.setTextColor(getResources().getColor(R.color.red));
			game.setTextColor(getResources().getColor(R.color.breack));
			boon.setTextColor(getResources().getColor(R.color.breack));
			duihuan.setTextColor(getResources().getColor(R.color.breack));
			deposerFragment = new DeposerFragment();
			transaction.replace(R.id.main_framelayout, deposerFragment);
		}
		if (duihuan.getId() == id) {
			// When logged out, the tab styling and the frame are left unchanged, and only the
			// login path is taken.
			if (manager.isLogin()) {
				boon.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
						.getDrawable(R.drawable.icon_menu_weal), null, null);
				duihuan.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.icon_menu_exchange_click), null,
						null);
				tuobao.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.icon_menu_packet), null, null);
				game.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
						.getDrawable(R.drawable.icon_menu_game), null, null);
				duihuan.setTextColor(getResources().getColor(R.color.red));
				game.setTextColor(getResources().getColor(R.color.breack));
				boon.setTextColor(getResources().getColor(R.color.breack));
				tuobao.setTextColor(getResources().getColor(R.color.breack));
				exchangeFragment = new ExchangeFragment();
				transaction.replace(R.id.main_framelayout, exchangeFragment);
			} else {
				fragment.ToLogin();
			}
		}
		if (boon.getId() == id) {
			boon.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_weal_click), null, null);
			duihuan.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_exchange), null, null);
			tuobao.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_packet), null, null);
			game.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.icon_menu_game), null, null);

			duihuan.setTextColor(getResources().getColor(R.color.breack));
			boon.setTextColor(getResources().getColor(R.color.red));
			game.setTextColor(getResources().getColor(R.color.breack));
			tuobao.setTextColor(getResources().getColor(R.color.breack));
			DailyWelfareFragment dailyWelfareFragment = new DailyWelfareFragment();
			transaction.replace(R.id.main_framelayout, dailyWelfareFragment);
		}
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behavior, so back never pops screens here and only counts
		// toward exit.
		eixt();
	}

	/**
	 * 使程序连按两次时，退出程序
	 */
	private void eixt() {
		// The first press starts the window and shows a hint.
		if (clickBackTime == 0) {
			clickBackTime = System.currentTimeMillis();
			ToastUtil.showToast(this, "再点一次退出程序");
		} else {
			long nowTime = System.currentTimeMillis();
			// For example, presses at 0 ms and then 2500 ms finish the activity, since 2500 ≤
			// 3000. A second press at 3500 ms instead restarts the window from 3500.
			if (nowTime - clickBackTime > EXIT_APP_TIME_INTERVAL) {
				clickBackTime = nowTime;
				ToastUtil.showToast(this, "再点一次退出程序");
			} else {
				finish();
				// After finish, the whole process is ended, not just this activity.
				System.exit(0);
			}
		}
	}

	public void chackVersion() {
		versionManger = new VersionManger(this);

	}

	// 是否登陆后第一次进入主界面
	public void isfirstloade() {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences settings = this.getSharedPreferences("settings", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("isfirstloade", "1");
		editor.putString("ismywin", "1");
		editor.commit();

	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A missing extra gives 0, which matches no case, so only the menu closes. Tags 2 and
			// 4 both open the tuobao tab.
			int keyFromFlag = intent.getIntExtra("tag", 0);
			switch (keyFromFlag) {
			case 2:
			case 4:
				tuobao.performClick();
				break;
			case 3:
				game.performClick();
				break;
			case 5:
				duihuan.performClick();
				break;
			}
			closeLeftMenu();
		}
	}

	public void closeLeftMenu() {
		// Toggles only when the menu is open, so this can close it but never opens it.
		if (menu.isMenuShowing()) {
			menu.toggle();
		}
	}

	/**
	 * 是否显示红点
	 */
	private void isShowRedDot() {
		boolean isShow = getIsShowRedDot();

		// A saved true shows the dot at once with no request. Only a saved false goes to the
		// network.
		if (isShow) {
			showRedDot();
		} else {// 没有显示的话就进行网络请求，判断是否显示
			getDaileWelfareHttp = new ActivityHttpHelper(
					new IUIDataListener() {
						@Override
						public void uiDataSuccess(Object obj) {
							// If parsing left nothing, the dot stays as it is.
							if (requestDailyWelfare != null) {
								GetSignInfo signInfo = requestDailyWelfare
										.getSignInfo();
								CountInfo luckyLotteryInfo = requestDailyWelfare
										.getLuckyLotteryInfo();
								CountInfo gameInfo = requestDailyWelfare
										.getGameInfo();
								// The dot shows when all three sections are present and any one is
								// unfinished, meaning not signed, or a play count that differs
								// from its all count. For example, a lottery play count of "1" and
								// an all count of "3" show it. A missing section hides it. Counts
								// are compared as strings, so "3" and "03" differ.
								if (signInfo != null && luckyLotteryInfo != null
										&& gameInfo != null
										&& (!signInfo.getIsSign().equals("1")
											|| !luckyLotteryInfo.getPlayCount()
													.equals(luckyLotteryInfo
															.getAllCount())
											|| !gameInfo
													.getPlayCount()
													.equals(gameInfo
															.getAllCount()))) {
									// Login is checked again at response time, since it may have
									// changed while the request was in flight.
									if (manager.isLogin()) {
										showRedDot();
									}
								} else {
									hideRedDot();
								}
							}
						}

						@Override
						public void uiDataError(VolleyError error) {

						}
					}, new IAnalysisJson() {
						@Override
						public Object getData(String json) {
							ResultWrapper<RequestDailyWelfare> res = HttpUtil
									.dataSwitch(json, RequestDailyWelfare.class);
							// The result goes into the field rather than the return value, and the
							// success callback reads it from there.
							requestDailyWelfare = res.getData();
							return null;
						}

					});
			mGetHttp = new GetSing();
			try {
				// The user id goes into the query through toPrames. Any exception while building
				// or sending is only printed, and no request is made.
				mGetHttp.setUserID(manager.getUserId());
				getDaileWelfareHttp.sendGetRequest(
						this,
						"http://points.example/api/GetTaskBark?"
								+ mGetHttp.toPrames());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册自定义广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Senders must use these exact action strings.
		myIntentFilter.addAction("isShowRedDot");
		myIntentFilter
				.addAction("defaultIsRedDot");
		// 注册广播
		registerReceiver(myReceiver, myIntentFilter);
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			// Both actions are checked on their own, and each receipt runs at most one of the two
			// branches.
			if (intent.getAction().equals("isShowRedDot")) {
				isShowRedDot();
			}
			if (intent.getAction().equals(
					"defaultIsRedDot")) {
				hideRedDot();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁广播
		unregisterReceiver(myReceiver);
	}

	/**
	 * 底部导航栏隐藏
	 */
	public void goneButtonLayout() {
		// button_layout is set in initView, so this hide method and the show method below need
		// initView to have run first.
		button_layout.setVisibility(View.GONE);
	}

	/**
	 * 底部导航栏显示
	 */
	public void shaowButtonLayout() {
		button_layout.setVisibility(View.VISIBLE);
	}

}
