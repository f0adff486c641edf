/*
 * Shows a daily-welfare screen: it loads the current user's task data over HTTP, fills the
 * sign-in, lottery, game and chip widgets from it, and routes each tap either to login or to
 * another screen. onCreateView registers a broadcast receiver and binds the views, then init
 * builds the request helper, shows placeholder text and sends the first request. The parse
 * callback stores the response in requestDailyWelfare and HistoryWinList, and the success callback
 * renders those fields. A failed request is retried through mHandler with growing delays until a
 * counter passes five, and onDestroy removes pending retries and unregisters the receiver.
 */
package com.zalrezo.ikaopu.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetSing;
import com.zalrezo.ikaopu.model.request.RequestDailyWelfare;
import com.zalrezo.ikaopu.model.response.ChipInfo;
import com.zalrezo.ikaopu.model.response.CountInfo;
import com.zalrezo.ikaopu.model.response.GetSignInfo;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.VerticalViewPager4Single;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;

/**
 * Acts as its own click listener, and onClick dispatches on the view id.
 */
public class DailyWelfareFragment extends Fragment implements View.OnClickListener{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Message code that mHandler treats as a delayed retry of the load.
	 */
	private static final int WHATR_ETRYKEY = 1;
	private String mParam1;
	private String mParam2;
	private OnFragmentInteractionListener mListener;
	private GetSing mGetHttp;
	/**
	 * Built in init, and carries the success, error and JSON-parse callbacks used by every load.
	 */
	public ActivityHttpHelper getDaileWelfareHttp;
	private VerticalViewPager4Single verticalViewpager4One;
	//每日签到模块所需的控件
	private ImageView show_left;
	private TextView signBt;
	private TextView lotterinterger;
	private TextView lacklyBt;
	private TextView gameBt;
	private TextView have_chips;
	private TextView deposerBt;
	private TextView tips_cue;
	private TextView no_get_interger;
	private ImageView guide_one;
	private ImageView guide_two;
	private ImageView guide_three;
	private RelativeLayout dailywelfareRl;
	private RelativeLayout RedemptionRl;
	/**
	 * Shared login state; its fash_game flag decides whether onResume reloads.
	 */
	private UserInfoManager manager = UserInfoManager.getInstance();
	private RequestDailyWelfare requestDailyWelfare;
	/**
	 * Set by the parse callback and handed to the vertical pager in setTextview.
	 */
	private ArrayList<HistoryWinInfo> HistoryWinList;
	private TextView user_chrip_count;
	/**
	 * Set in onAttach and used only to show or hide the host's red dot.
	 */
	private MainActivity2 mActivity;
	private ImageView red_position;
	private SharedPreferences settings;
	/**
	 * Holds "0" until the guide overlay has been shown once, and is read from settings in
	 * onCreateView.
	 */
	private String isgotoguid;
	/**
	 * Each action check is independent, and the four actions match the filter built in
	 * registerBoradcastReceiver.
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
			if (intent.getAction().equals("refreshDailyFragment")) {
				gotogethttp();
            }
            if (intent.getAction().equals("dailyFragmentSigned")) {
                // Skips the update when the sign button has not been bound yet.
                if(signBt != null){
                    hasSigned();
                }
            }
		}
	};
	
	/**
	 * Stores both parameters in the arguments Bundle so onCreate can read them back after the
	 * fragment is recreated.
	 */
	public static DailyWelfareFragment newInstance(String param1, String param2) {
		DailyWelfareFragment fragment = new DailyWelfareFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public DailyWelfareFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The receiver is registered before any view is bound, and onDestroy removes it.
		registerBoradcastReceiver();
		// Clears the flag so that onResume does not reload until a tap sets it again.
		manager.setFash_game(false);
		View view = inflater.inflate(R.layout.fragment_daily_welfare, null);
		show_left = (ImageView) view.findViewById(R.id.show_left);
		show_left.setOnClickListener(this);
		no_get_interger = (TextView) view.findViewById(R.id.no_get_interger);
		signBt   = (TextView) view.findViewById(R.id.text_sign_btn);
		
		lacklyBt = (TextView) view.findViewById(R.id.text_lackly_btn);
		
		gameBt	= (TextView) view.findViewById(R.id.text_game_btn);

		have_chips = (TextView) view.findViewById(R.id.have_chips);
		user_chrip_count = (TextView) view.findViewById(R.id.user_ChipCount);
		lotterinterger = (TextView) view.findViewById(R.id.dailywelfare_lotterinterget);
		tips_cue = (TextView) view.findViewById(R.id.tips_cue);
		
		verticalViewpager4One = (VerticalViewPager4Single) view.findViewById(R.id.frangment_deposer_vertivalview);
		deposerBt = (TextView) view.findViewById(R.id.btn_deposer);
		
		guide_one = (ImageView) view.findViewById(R.id.bg_guide_1);
		guide_two = (ImageView) view.findViewById(R.id.bg_guide_2);
		guide_three = (ImageView) view.findViewById(R.id.bg_guide_3);
		
		dailywelfareRl = (RelativeLayout) view.findViewById(R.id.text_exchange);
		RedemptionRl = (RelativeLayout) view.findViewById(R.id.lottery);
		// init has to run after the findViewById calls, because setDefaultView writes to these
		// views and the first request goes out at once.
		init();
		initlisener();
		// Settings are read after init; initguid depends on both settings and isgotoguid, so it
		// has to come after this.
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		red_position = (ImageView) view.findViewById(R.id.new_res_position);
		isgotoguid = settings.getString("isgotoguid", "0");
		// The red dot shows only for a logged-in user with either stored flag equal to "1";
		// otherwise it is hidden.
		if(manager.isLogin()){
			String ishavenews = settings.getString("ishavenews", "0");
			String mywinposition = settings.getString("mywingoods", "0");
			if(ishavenews.equals("1") || mywinposition.equals("1")){
				red_position.setVisibility(View.VISIBLE);
			}else{
				red_position.setVisibility(View.GONE);
			}
		}else{
			red_position.setVisibility(View.GONE);
		}
		initguid();
		return view;
	}
	
	/**
	 * On the first run (flag "0") it writes "1" back right away, so the three guide images appear
	 * only once, and it hides the host's button layout while they show. On later runs the guides
	 * are hidden and the layout is shown.
	 */
	private void initguid() {
		if(isgotoguid.equals("0")){
			SharedPreferences.Editor edit =settings.edit();
			edit.putString("isgotoguid", "1");
			edit.commit();
			((MainActivity2) getActivity()).goneButtonLayout();
			guide_one.setVisibility(View.VISIBLE);
			guide_two.setVisibility(View.VISIBLE);
			guide_three.setVisibility(View.VISIBLE);
		}else{
			((MainActivity2) getActivity()).shaowButtonLayout();
			guide_one.setVisibility(View.GONE);
			guide_two.setVisibility(View.GONE);
			guide_three.setVisibility(View.GONE);
		}
		
	}
	
	public void showNewPosition(){
	    red_position.setVisibility(View.VISIBLE);
	}
	public void goneNewPosition(){
	    red_position.setVisibility(View.GONE);
	}

	/**注册通知**/
	public void registerBoradcastReceiver(){
		// Each action added here needs a matching branch in myReceiver.onReceive.
		IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction("showposition"); 
        myIntentFilter.addAction("goneposition"); 
        myIntentFilter.addAction("refreshDailyFragment");
        myIntentFilter.addAction("dailyFragmentSigned");
        //注册广播        
        getActivity().registerReceiver(myReceiver, myIntentFilter);
	}

	private void initlisener() {
		signBt.setOnClickListener(this);
		lacklyBt.setOnClickListener(this);
		gameBt.setOnClickListener(this);
		deposerBt.setOnClickListener(this);
		tips_cue.setOnClickListener(this);
		have_chips.setOnClickListener(this);
		guide_one.setOnClickListener(this);
		guide_two.setOnClickListener(this);
		guide_three.setOnClickListener(this);
		dailywelfareRl.setOnClickListener(this);
		RedemptionRl.setOnClickListener(this);
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity2; any other host throws ClassCastException
		// here.
		mActivity = (MainActivity2) activity;
	}

	
	private void init() {
		mGetHttp = new GetSing();
		// The success callback ignores its data argument and reads the fields set by the parse
		// callback.
		getDaileWelfareHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object data) {
				// A success resets the counter, so a later failure starts again at the 1-second
				// delay.
				reTryTimes = 0;
				if(requestDailyWelfare != null){
					setTextview();
					GetSignInfo signInfo = requestDailyWelfare.getSignInfo();
					CountInfo luckyLotteryInfo = requestDailyWelfare.getLuckyLotteryInfo();
					CountInfo gameInfo = requestDailyWelfare.getGameInfo();
					if (mActivity != null) {
						// The dot is shown when all three infos exist and any task is unfinished:
						// not signed, or a play count that differs from its total (for example a
						// game at 2 of 3). With a missing info, or with every task done, it is
						// hidden; when logged out with tasks unfinished, the dot is left as it
						// was.
						if (signInfo != null && luckyLotteryInfo != null
								&& gameInfo != null && (!signInfo.getIsSign().equals("1")
										|| !luckyLotteryInfo.getPlayCount()
												.equals(luckyLotteryInfo.getAllCount())
												|| !gameInfo.getPlayCount()
												.equals(gameInfo.getAllCount()))) {
							if (manager.isLogin())
								mActivity.showRedDot();
						} else {
							mActivity.hideRedDot();
						}

					}
				}
			}
			@Override
			public void uiDataError(VolleyError volleyError) {
				// The check runs before reTryRequest increments, so errors at counts 0–5 schedule
				// six retries. The seventh error shows the toast, stops retrying and resets the
				// count for the next load.
				if(reTryTimes > 5){
					ToastUtil.showMidToast(BaseApplication.getInstance(), "网络有问题，请重试！");
					reTryTimes = 0;
				}else{
					reTryRequest();
				}
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				ResultWrapper<RequestDailyWelfare> res = HttpUtil.dataSwitch(json, RequestDailyWelfare.class);
				requestDailyWelfare = res.getData();
				HistoryWinList = requestDailyWelfare.getHistoryWinList();
				return null;
			}
		});
		setDefaultView();
		gotogethttp();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the user is logged in and a tap set fash_game, for example opening the
		// lottery screen; it also broadcasts "getdate" so other receivers can refresh.
		if(manager.isLogin() && manager.isFash_game()){
			gotogethttp();
			Intent intent = new Intent();
			intent.setAction("getdate");
			getActivity().sendBroadcast(intent);
		}  
	}
	
	/**
	 * 这个变量的作用，就是记录重连次数，当次数达到一定数时，就告诉用户网络不好
	 */
	private int reTryTimes = 0;
	/**
	 * 网络重连
	 */
	private void reTryRequest(){
	    long waitTime;
	    // The counter rises before the switch, so the waits are 1 s, 3 s and 5 s for the first
	    // three retries and 10 s for every retry after that; for example, the sixth retry has
	    // reTryTimes 6 and waits 10 s.
	    reTryTimes++;
	    switch (reTryTimes) {
        case 1:
            waitTime = 1*1000;
            break;
        case 2:
            waitTime = 3*1000;
            break;
        case 3:
            waitTime = 5*1000;
            break;    
        default:
            waitTime = 10*1000;
		}

		// The delayed message runs gotogethttp through mHandler, and onDestroy cancels it if it is
		// still pending.
		mHandler.sendEmptyMessageDelayed(WHATR_ETRYKEY,waitTime);
	}
	
    /**
     * Bound to the Looper of the thread that creates the fragment, so the retry load runs on that
     * thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WHATR_ETRYKEY:
                gotogethttp();
                break;

            default:
                break;
            }
        }
    };
    
    /**
     * Shows "*" placeholders and active buttons until the first response arrives.
     */
    private void setDefaultView(){
    	user_chrip_count.setText("0");
    	no_get_interger.setText("*");
    	lotterinterger.setText("*积分一次抽奖");
        noSign();
        lacklyBt.setEnabled(true);
        lacklyBt.setBackgroundResource(R.drawable.btn_game_start);
        gameBt.setEnabled(true);
        gameBt.setBackgroundResource(R.drawable.btn_game_start);
        //文字
        if(isAdded()){
            gameBt.setText(String.format(getString(R.string.goChallenge),"*","*"));
            lacklyBt.setText(String.format(getString(R.string.goGame),"*","*"));
            tips_cue.setText(String.format(getString(R.string.chipCompoundRule),"*","*"));
        }
          
    }
    
    /**
     * Requires requestDailyWelfare to be non-null, which the success callback checks before
     * calling this.
     */
    private void setTextview(){
    	if(requestDailyWelfare.getLotteryIntegral() != null){
            lotterinterger.setText(requestDailyWelfare.getLotteryIntegral()+"积分一次抽奖");
		}else{
			lotterinterger.setText("*积分一次抽奖");
		}
    	user_chrip_count.setText(requestDailyWelfare.getUserChipCount());
    	// Keeps the text before the last dot, so "12.00" shows as "12"; the value has to contain a
    	// dot for substring to succeed.
    	no_get_interger.setText(requestDailyWelfare.getCanGetIntegral().substring(0, requestDailyWelfare.getCanGetIntegral().lastIndexOf(".")));
		// Every widget update below, including lottery, game, chips and history, happens only when
		// signInfo is present.
		if(requestDailyWelfare.getSignInfo() != null){
	    	GetSignInfo getSignInfo = requestDailyWelfare.getSignInfo();
	    	if(getSignInfo.getIsSign().equals("1")){
	    		hasSigned();
	    	}else{
	    		noSign();
	    	}
	    	if(requestDailyWelfare.getLuckyLotteryInfo() != null){
	    		CountInfo lacklyinfo = requestDailyWelfare.getLuckyLotteryInfo();
	    		// Compares the counts as strings; for example, "3" of "3" greys out and disables
	    		// the button.
	    		if(lacklyinfo.getPlayCount().equals(lacklyinfo.getAllCount())){
	    			lacklyBt.setText("已领取");
	    			lacklyBt.setEnabled(false);
	    			lacklyBt.setBackgroundResource(R.drawable.btn_gray);
	    		}else{
	    		    if(isAdded()){
	    		        lacklyBt.setText(String.format(getString(R.string.goGame),lacklyinfo.getPlayCount(),lacklyinfo.getAllCount()));
	    		    }
	    			lacklyBt.setEnabled(true);
	    			lacklyBt.setBackgroundResource(R.drawable.btn_game_start);
	    		}
	    	}
	    	
	    	if(requestDailyWelfare.getGameInfo() != null){
	    		CountInfo gameinfo = requestDailyWelfare.getGameInfo();
	    		if(gameinfo.getPlayCount().equals(gameinfo.getAllCount())){
	    			gameBt.setText("已领取");
	    			gameBt.setEnabled(false);
	    			gameBt.setBackgroundResource(R.drawable.btn_gray);
	    		}else{
	    		    if(isAdded()){
	    		        gameBt.setText(String.format(getString(R.string.goChallenge),gameinfo.getPlayCount(),gameinfo.getAllCount()));
	    		    }
	    			gameBt.setEnabled(true);
	    			gameBt.setBackgroundResource(R.drawable.btn_game_start);
	    		}
	    	}
	    	
	    	if(requestDailyWelfare.getChipInfo() != null){
	    		ChipInfo chipinro = requestDailyWelfare.getChipInfo();
			    String denomination = chipinro.getDenomination();
			    if(isAdded()){
					// The denomination is cut at its last dot in the same way as the integral
					// above.
					tips_cue.setText(String.format(getString(R.string.chipCompoundRule),chipinro.getChipCount(),denomination.substring(0, denomination.lastIndexOf("."))));
		    	}
	    	}
	    	// The history list comes from the same response that the parse callback stored.
	    	verticalViewpager4One.setData(HistoryWinList);
	    	
		}
    }
    
    /**
     * Resets the sign button to its active look; it is used both by setDefaultView and for an
     * unsigned response.
     */
    private void noSign(){
    	signBt.setText("去签到");
    	signBt.setEnabled(true);
    	signBt.setBackgroundResource(R.drawable.btn_game_start);
    }
    /**
     * Also called from the "dailyFragmentSigned" broadcast, so the button can turn grey without a
     * reload.
     */
    private void hasSigned(){
    	signBt.setText("已领取");
    	signBt.setEnabled(false);
    	signBt.setBackgroundResource(R.drawable.btn_gray);
    }
    
    /**
     * Reads the user id again on every call, so a login change takes effect on the next load. Any
     * exception is printed and swallowed, so a failure here neither schedules a retry nor shows
     * the toast.
     */
    private void gotogethttp(){
		try {
			mGetHttp.setUserID(manager.getUserId());
			getDaileWelfareHttp.sendGetRequest(getActivity(), "http://jfapi.example/api/GetTaskBark?"+mGetHttp.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * Every target except the side menu and the guide images requires login; when logged out, the
	 * host's fragment is asked to start login instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_left:
			manager.setFash_game(false);
			((MainActivity2) getActivity()).menu.showMenu();
			break;

		case R.id.text_sign_btn:
			if(manager.isLogin()){
                // The sign button opens the side menu rather than signing from this screen.
                manager.setFash_game(false);
				((MainActivity2) getActivity()).menu.showMenu();
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		case R.id.text_lackly_btn:
			if(manager.isLogin()){
				IntentUtil.toClickEggActivity(getActivity());
				// Setting the flag makes onResume reload the data when the user comes back from
				// the lottery screen.
				manager.setFash_game(true);
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		case R.id.text_game_btn:
			if(manager.isLogin()){
				IntentUtil.toMainActivity(getActivity(), 3);
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		case R.id.text_exchange:
			if(manager.isLogin()){
				IntentUtil.toMainActivity(getActivity(), 5);
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		case R.id.lottery:
			if(manager.isLogin()){
				manager.setFash_game(false);
				IntentUtil.ToLotteryActivity(getActivity());
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		case R.id.have_chips:
		case R.id.tips_cue:
			if(manager.isLogin()){
				manager.setFash_game(false);
				IntentUtil.toTicketsMergeActivity(getActivity());
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		case R.id.btn_deposer:
			if(manager.isLogin()){
				IntentUtil.toMainActivity(getActivity(), 4);
			}else{
				((MainActivity2) getActivity()).fragment.ToLogin();
			}
			break;
		// Only the third guide image restores the button layout that initguid hid; the first two
		// just hide themselves.
		case R.id.bg_guide_3:
			guide_three.setVisibility(View.GONE);
			((MainActivity2) getActivity()).shaowButtonLayout();
			break;
		case R.id.bg_guide_2:
			guide_two.setVisibility(View.GONE);
			break;
		case R.id.bg_guide_1:
			guide_one.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending retry stops a delayed load from running after the fragment is
        // destroyed.
        mHandler.removeMessages(WHATR_ETRYKEY);
        getActivity().unregisterReceiver(myReceiver);
    }
}
