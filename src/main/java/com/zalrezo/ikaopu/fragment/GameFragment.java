/*
 * Lists games fetched from the server, gets a start key for the chosen game, launches it through
 * wuwansdk, and submits the score it reports for points. onCreateView registers two broadcast
 * receivers and calls initdata, which builds three HTTP helpers and asks for page 1 of the game
 * list. When the list arrives, a PlayGameAdapter is built whose callback stores the chosen game in
 * gameinfo and calls gotogetkey. The key response either runs playGame or shows one of two prompt
 * views. The game later reports back through GameMsgReceiver, and addinterger sends the score
 * using the shared gameinfo, StartKey and isGetKey state.
 */
package com.zalrezo.ikaopu.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.adapter.PlayGameAdapter;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.inf.GetKeyCallBack;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.AddInterger;
import com.zalrezo.ikaopu.model.request.GetGameIntegralList;
import com.zalrezo.ikaopu.model.request.GetGameKey;
import com.zalrezo.ikaopu.model.request.RequestAddInterger;
import com.zalrezo.ikaopu.model.request.RequestGameIntegraList;
import com.zalrezo.ikaopu.model.request.RequestGameKey;
import com.zalrezo.ikaopu.model.response.IntegralGameInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.view.PlaygameCountCueView;
import com.zalrezo.ikaopu.view.PlaygameNokeyCueView;
import com.zalrezo.ikaopu.view.WaitLoadingView;
import com.zalrezo.util.ToastUtil;
import com.h5pk.wuwansdk.GameMsgReceiver;
import com.h5pk.wuwansdk.ProgressCallBack;
import com.h5pk.wuwansdk.wuwansdk;

import java.util.ArrayList;

public class GameFragment extends Fragment implements View.OnClickListener {
	private ListView listView;
	private ImageView show_left, loading,red_position;
	private AnimationDrawable rocketAnimation;
	/**
	 * Replaced as a whole by each list parse, so the adapter built on success gets whatever list
	 * the latest response held.
	 */
	private ArrayList<IntegralGameInfo> allMygeameList = new ArrayList<IntegralGameInfo>();
	private GetGameIntegralList getGameIntegralList;
	private PlayGameAdapter playGameAdapter;
	private RequestGameIntegraList requestGameIntegraList;
	private RequestAddInterger requestAddInterger;
	public WaitLoadingView waitLoadingView;
	private SharedPreferences settings;
	private RequestGameKey requestGameKey;
	private GetGameKey getGameKey;
	/**
	 * Set from the key response's code and read by the key success handler: 1 runs the game, 2
	 * shows a count prompt, and any other value shows the no-key prompt.
	 */
	private int code;
	/**
	 * Encrypted start key sent with the score; it is only overwritten when the server returns a
	 * non-empty key, so an empty key keeps the previous value.
	 */
	private String StartKey;
	private AddInterger getaddInterger;
	private PageInfo mPageInfo;
	private String successMessage;
	/**
	 * Static, so every instance shares it. It is true after code 1 and false after code 2 or after
	 * the key retries run out, and only when it is true does addinterger submit a score. onDestroy
	 * resets it to true.
	 */
	private static boolean isGetKey = true;
	public ActivityHttpHelper getGameKeyHttpHelper;
	public ActivityHttpHelper getGameIntegraListHttpHelper;
	private String getkeyMessage;
	private UserInfoManager manager = UserInfoManager.getInstance();
	private int addsuccesscode = 0;
	/**
	 * Retry budget for the list request; a failure decrements it and a success does not reset it.
	 */
	private int count = 5;
	private int getkeycount = 5;
	/**
	 * Blocks overlapping score submissions: it is cleared when a matching score arrives and set
	 * again on response, on error, or when submission is skipped.
	 */
	private boolean isaddinterger = true;
	private ActivityHttpHelper addIntergerHttp;
	private String so_success;
	private IntegralGameInfo gameinfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses getActivity(), so the fragment must already be attached; onDestroy unregisters both
		// receivers.
		registerBoradcastReceiver();
		initdata();
		View view = inflater.inflate(R.layout.fragment_game, null);
		GameMsgReceiver.RegisterReceiver(getActivity(), receiver);
		loading = (ImageView) view.findViewById(R.id.loading);
		red_position = (ImageView) view.findViewById(R.id.new_res_position);
		// The red marker is visible only for a logged-in user whose "ishavenews" setting equals
		// "1"; it is hidden in every other case.
		if(manager.isLogin()){
			SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    		String msgnew = settings.getString("ishavenews", "0");
    		if(msgnew.equals("1")){
    			red_position.setVisibility(View.VISIBLE);
    		}else{
    			red_position.setVisibility(View.GONE);
    		}
		}else{
			red_position.setVisibility(View.GONE);
		}
		// Expects the loading image's background to be an AnimationDrawable; it keeps running
		// until the list succeeds or the retries are used up.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		show_left = (ImageView) view.findViewById(R.id.show_left);
		show_left.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.game_listview);
		listView.setDividerHeight(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		rocketAnimation.start();
		waitLoadingView = new WaitLoadingView(getActivity());
		return view;
	}

	public void onResume() {
		super.onResume();
		// Only once the list has loaded (the adapter exists) and the user is logged in; then the
		// adapter's canfresh flag decides whether a "getdate" broadcast goes out.
		if (playGameAdapter != null&&manager.isLogin()) {
			if(playGameAdapter.canfresh){
				Intent intent = new Intent();
				intent.setAction("getdate");
				getActivity().sendBroadcast(intent);
			}
			
		}
	}
	GameMsgReceiver receiver = new GameMsgReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "flag" extra gives 0, and a missing "msg" gives a null score.
			int gameid = intent.getIntExtra("flag", 0);
			String score = intent.getStringExtra("msg");

			int a = 1;
			Log.e("dd", "第" + a + "次");
			a++;
			// A score is used only when a game has been chosen, no submission is pending, and the
			// reported id equals the chosen game's id parsed as an int.
			if (gameinfo != null && isaddinterger == true) {
				if (gameid == Integer.parseInt(gameinfo.getGameID())) {
					isaddinterger = false;
					addinterger(score);
				}
			}
		}
	};

	private void initdata() {
		getGameIntegralList = new GetGameIntegralList();
		getGameKey = new GetGameKey();
		getaddInterger = new AddInterger();
		getGameIntegraListHttpHelper = new ActivityHttpHelper(
				new IUIDataListener() {

					@Override
					public void uiDataSuccess(Object obj) {
						loading.setVisibility(View.GONE);
						rocketAnimation.stop();
						// Each successful list load builds a new adapter around the current list.
						playGameAdapter = new PlayGameAdapter(getActivity(),
								allMygeameList, waitLoadingView,
								new GetKeyCallBack() {

									@Override
									public void toGetKey(
											IntegralGameInfo gameinfo) {
										try {
											// Shows the waiting view first; it stays up until a
											// key branch dismisses it or the game launch takes
											// over.
											waitLoadingView.show(((MainActivity2)getActivity()).getWindow().getDecorView());
											GameFragment.this.gameinfo = gameinfo;
											if (gameinfo != null) {
												gotogetkey();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
						listView.setAdapter(playGameAdapter);
					}

					@Override
					public void uiDataError(VolleyError error) {
						// Example: starting from 5, four failures each re-request page 1; the
						// fifth brings count to 0, which hides the spinner and restores count to
						// 5.
						count--;
						if (count <= 0) {
							count = 5;
							loading.setVisibility(View.GONE);
							rocketAnimation.stop();
						} else {
							gotogetgamelist(1);
						}

					}
				}, new IAnalysisJson() {

					@Override
					public Object getData(String json) {
						ResultWrapper<RequestGameIntegraList> res = HttpUtil
								.dataSwitch(json, RequestGameIntegraList.class);
						// Fields written here are the ones the success handler reads, and this
						// parse returns the list wrapper.
						requestGameIntegraList = res.getData();
						allMygeameList = requestGameIntegraList.getGameList();
						mPageInfo = res.getData().getPags();
						return requestGameIntegraList;
					}
				});

		getGameKeyHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object obj) {
				if (code == 1) {
					playGame(gameinfo);
					isGetKey = true;
				} else if (code == 2) {
					waitLoadingView.dismiss();
					PlaygameCountCueView ExchangeView = new PlaygameCountCueView(
							getActivity(), getkeyMessage, GameFragment.this,gameinfo);
					ExchangeView.show(((MainActivity2)getActivity()).getWindow().getDecorView());
					isGetKey = false;
				} else {
					waitLoadingView.dismiss();
					PlaygameNokeyCueView ExchangeView = new PlaygameNokeyCueView(
							getActivity(), GameFragment.this);
					ExchangeView.show(((MainActivity2)getActivity()).getWindow().getDecorView());
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				// Example: with getkeycount at 5, four failures re-request the key. The fifth
				// launches the game anyway with isGetKey false, so its score will not be
				// submitted, and restores the count to 5.
				getkeycount--;
				if (getkeycount == 0) {
					getkeycount = 5;
					waitLoadingView.dismiss();

					playGame(gameinfo);
					isGetKey = false;
				} else {
					if (gameinfo != null) {
						gotogetkey();
					}
				}

			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				ResultWrapper<RequestGameKey> res = HttpUtil.dataSwitch(json,
						RequestGameKey.class);
				requestGameKey = res.getData();
				code = res.getCode();
				getkeyMessage = res.getMsg();
				// An empty key skips encryption rather than encrypting an empty string.
				if(!requestGameKey.getStartKey().equals("")){
					StartKey = encrypt(requestGameKey.getStartKey());
				}
				// Returns null, so the success handler works only from the code, message and key
				// stored above.
				return null;
			}
		});

		addIntergerHttp = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object obj) {
				isaddinterger = true;
				if (addsuccesscode == 1) {
					ToastUtil.showToast(BaseApplication.getInstance(),
							successMessage);
					// Keeps the text before the last '.', e.g. "120.00" is stored as "120", while
					// the broadcast below still carries the full value.
					String inter = requestAddInterger.getIntegral().substring(0, requestAddInterger.getIntegral().lastIndexOf("."));
					manager.getUserInfo().setIntegral(inter);
					manager.writeUserInfo();
					Intent intent = new Intent();
					intent.setAction("freashinterger");
					intent.putExtra("interger", requestAddInterger.getIntegral());
					// The stored integral is already written before this check, so a detached
					// fragment skips only the ordered "freashinterger" broadcast.
					Activity activity = getActivity();
					if (activity == null) {
						return;
					} else {
						activity.sendOrderedBroadcast(intent, null);
					}
					
					
				}
				// Checked regardless of the code: this particular server message shows an extra
				// toast saying the game score was not enough.
				if(successMessage.equals("不存在可加积分")){
					ToastUtil.showToast(BaseApplication.getInstance(), "你玩的游戏分数不够");
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				isaddinterger = true;
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				ResultWrapper<RequestAddInterger> res = HttpUtil.dataSwitch(
						json, RequestAddInterger.class);
				addsuccesscode = res.getCode();
				requestAddInterger = res.getData();
				successMessage = res.getMsg();
				return requestAddInterger;
			}
		});

		// The first page is requested only after all three helpers exist.
		gotogetgamelist(1);
	}

	/**
	 * Needs gameinfo to be set; any exception, such as a null gameinfo, is printed and swallowed.
	 */
	public void gotogetkey() {
		try {

			getGameKey.setUserID(manager.getUserId());
			getGameKey.setIntegralGameInfoID(gameinfo.getIntegralGameInfoID());
			String url = "http://api.games.example/api/GetPlayGameKey?"
					+ getGameKey.toPrames();

			getGameKeyHttpHelper.sendGetRequest(getActivity(), url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void gotogetgamelist(int i) {
		try {
			getGameIntegralList.setCurrentPage(i);
			// The page size is fixed at 10, and every caller in this class asks for page 1.
			getGameIntegralList.setPageSize(10);
			String url = "http://api.games.example/api/GameIntegralList?"
					+ getGameIntegralList.toPrames();
			getGameIntegraListHttpHelper.sendGetRequest(getActivity(), url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_left:
			((MainActivity2) getActivity()).menu.showMenu();
			break;
		default:
			break;
		}

	}
	public void onStop(){
		super.onStop();
		waitLoadingView.dismiss();
		Log.e("stop", "走了stop");
	}
	private void addinterger(String score) {
		try {

			// The score is submitted only when the last key request succeeded with code 1.
			if(isGetKey == true){
				getaddInterger.setUserID(manager.getUserId());
				getaddInterger.setIntegralGameInfoID(gameinfo
						.getIntegralGameInfoID());
				getaddInterger.setGameID(gameinfo.getGameID());
				getaddInterger.setGetPoint(score);
				getaddInterger.setStartKey(StartKey);

				Activity activity=getActivity();
				if(activity!=null){
					addIntergerHttp.sendGetRequest(activity, "http://api.games.example/api/AddIntegralByPGame?"
							+ getaddInterger.toPrames());
				}
			} else {
				// Re-arms isaddinterger so the next reported score can be handled.
				isaddinterger = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the waiting view and asks again for a key for the game already stored in gameinfo.
	 */
	public void conictioanGgain() {
		if (waitLoadingView != null) {
			waitLoadingView.show(((MainActivity2)getActivity()).getWindow().getDecorView());
		}
		gotogetkey();
	}
	/**
	 * Builds a CJEncrypt request with index 0, the key as source and crypt type 2, and passes it
	 * to the EncryptJni singleton with the application context.
	 */
	private String encrypt(String StartKey) {
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(0);
		cjEncrypt.setSource(StartKey);
		cjEncrypt.setCryptType(2);
		EncryptJni encryptJni = EncryptJni.getInstance();
		String lastStartKsy = encryptJni.Encrypt(cjEncrypt, BaseApplication
				.getInstance().getApplicationContext());
		return lastStartKsy;

	}
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Two actions toggle the red marker; other actions are not registered, so they never
			// arrive here.
			if(intent.getAction().equals("showposition")){
				showNewPosition();
			}
			if(intent.getAction().equals("goneposition")){
				goneNewPosition();
			}
		}
	};
	public void showNewPosition(){
		red_position.setVisibility(View.VISIBLE);
	}
	public void goneNewPosition(){
		red_position.setVisibility(View.GONE);
	}
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("showposition");
		myIntentFilter.addAction("goneposition");
		//注册广播        
		getActivity().registerReceiver(myReceiver, myIntentFilter);
	}
	public void onDestroy(){
		super.onDestroy();
		// Restores the shared flag so the next instance starts with score submission allowed.
		isGetKey = true;
		getActivity().unregisterReceiver(myReceiver);
		GameMsgReceiver.UnregisterReceiver(getActivity(), receiver);
	}
	/**
	 * 开始试玩游戏
	 */
	public void playGame(IntegralGameInfo integralGameInfo) {
		// 设置登录后返回值
		wuwansdk.getInstance().setLogin(true);
		// wuwansdk's login flag is set before this check, so it is set even when the fragment is
		// detached.
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (!waitLoadingView.isshow) {
			waitLoadingView.show(((MainActivity2) getActivity()).getWindow()
					.getDecorView());
		}
		// 先获取share(即是open sharePreference)
		settings = getActivity().getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// 得到so是否加载完
		so_success = settings.getString("so_success", "0");
		// 如果加载完就不用加载了
		if (so_success.equals("1")) {
			playgames(activity,integralGameInfo);
		} else {
			Log.e("login", "去加载so");
			// 下载在指定文件
			wuwansdk.getInstance().DownSoLoader(activity, new ProgressCallBack() {

				@Override
				public void start() {
				};

				public void onProgressUpdate(String... values) {
					Log.e("login", "strings=" + values[0]);
					int a = 0;
					// Download progress is halved, so the first stage fills 0 to 50; e.g. 60 is
					// shown as 30.
					a = Integer.parseInt(values[0]);
					waitLoadingView.setSchedule("游戏加载"+a/2);
				};

				@Override
				public void onPostExecute(Boolean result) {
					Log.e("logins", result + "");
					// On success the flag is persisted before launching; on failure only the
					// waiting view is closed.
					if (result == true) {
						isloadesuccess();
						playgames(activity,integralGameInfo);
					} else {
						waitLoadingView.dismiss();
					}

				}
			});
		}
	}
	//游戏so加载完
		public void isloadesuccess(){
			// commit() writes synchronously, so the flag is stored before playgames runs.
			SharedPreferences settings = getActivity().getSharedPreferences("settings",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("so_success", "1");
			editor.commit();
		}
	public void playgames(Activity activity,IntegralGameInfo integralGameInfo){
		// The game id is parsed and passed in both numeric id arguments, with a fixed version
		// string "1.0".
		wuwansdk.getInstance().RunGame(activity, integralGameInfo.getDownLoadUrl(),
				Integer.parseInt(integralGameInfo.getGameID()), Integer.parseInt(integralGameInfo.getGameID()), "1.0",
				new ProgressCallBack() {

					@Override
					public void start() {
						Log.e("dd", "=========开始弹窗");
					};

					public void onProgressUpdate(String... values) {

						Log.e("login1", "strings=" + values[0]);
						// so_success is the field read in playGame. When the library was already
						// present, raw progress is shown; otherwise run progress is shifted into
						// the second half, e.g. 40 becomes (40+100)/2 = 70.
						if (so_success.equals("1")) {
							waitLoadingView.setSchedule("游戏加载"+values[0]);
						} else {
							int a = 0;
							a = Integer.parseInt(values[0]) + 100;
							waitLoadingView.setSchedule("游戏加载"+a/2);
						}
					}
					@Override
					public void onPostExecute(Boolean result) {
					}

				});

	}
}
