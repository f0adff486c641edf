/*
 * Runs a points lottery screen: it loads prize settings and the user's luck from a server, lets
 * the user spend points on a draw, animates a progress bar while the draw request is in flight,
 * then shows the outcome. Three ActivityHttpHelper instances each pair a JSON parser, which stores
 * results into shared fields such as luck, lotterinterger, code and message, with a UI listener
 * that reads those fields afterwards. A draw starts in onClick, which sends the request and starts
 * a Handler loop. The loop ends only once the bar passes 100 and a listener of the draw request
 * has set isLotterySuccess. Giving up a won prize sends a request whose success reloads the screen
 * through getData.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.LotteryLuckylyAdapter;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.inf.LotteryCallBack;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetGaveUp;
import com.zalrezo.ikaopu.model.request.GetSing;
import com.zalrezo.ikaopu.model.request.RequestGaveup;
import com.zalrezo.ikaopu.model.request.RequestIntergerLotteryInfo;
import com.zalrezo.ikaopu.model.request.RequestLotteryPrize;
import com.zalrezo.ikaopu.model.response.LucklyPrizeInfo;
import com.zalrezo.ikaopu.model.response.PrizeInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.ToLottery;
import com.zalrezo.ikaopu.utils.httpUtil.HttpConstants;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.LotterySuccessView;
import com.zalrezo.ikaopu.view.RulesCueView;
import com.zalrezo.ikaopu.view.ThanksForShpingView;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 
* @ClassName: LotteryActivity
* @Description: 抽奖转盘
*
 */
public class LotteryActivity extends Activity implements View.OnClickListener{
	private ImageView brankground,logteryBt;
	@SuppressWarnings("unused")
	private AnimationDrawable rocketAnimation,brankgroundAnimation,loadingAnimation;//动画
	private ImageView btn_back;
	private TextView roudTv,prize,mMyinterger,buffTv;//roud,当前用户的积分
	private ProgressBar progressBar;//进度条
	private ImageView mClickImage,loading;//立即抽奖
	private TextView search_lottery;//搜索一搜
	private ListView mListview;
	private LotteryLuckylyAdapter mAdapter;
	private RelativeLayout animlayout;
	private LinearLayout buttonLayout;
	/**
	 * Holds the logged-in user's id and integral; the draw compares its integral with the cost and
	 * writes the new integral back after a draw.
	 */
	private UserInfoManager manager=UserInfoManager.getInstance();
	/**
	 * Advances by 2 on every 100 ms Handler tick during a draw; leaving the screen is allowed only
	 * while it is 0 or at least 100.
	 */
	private int progerss=0;//进度值
	
	private GetSing mGetintegral;//获取抽奖信息s声明
	public ActivityHttpHelper GetIntegralAwardInfoHttp;
	private ToLottery mToLottery;
	public ActivityHttpHelper gotoIntergerLotteryhttp;
	public ActivityHttpHelper gaveuphttp;
	
	private RequestLotteryPrize requestLotteryPrize;//抽奖信息的实体类
	private RequestIntergerLotteryInfo  requestIntergerLotteryInfo;//抽奖后生成的信息的实体类
	private String lotterType="1";
	/**
	 * Cost of one draw as a string, later parsed with Integer.parseInt. Until the first load
	 * replaces it, the cost is 0, so the points check in onClick passes.
	 */
	private String lotterinterger="0"; 
	private String luck,RuleRemark;
	/**
	 * Set from the draw response; showPopwindow treats 1 as the win path, and the error listener
	 * sets 0.
	 */
	private int code;
	private String message;
	private ArrayList<LucklyPrizeInfo> lucklyprizeinfoList=new ArrayList<LucklyPrizeInfo>();
	private ArrayList<PrizeInfo> PrizeList=new ArrayList<PrizeInfo>();
	
	/**
	 * Both the success and the error listener of the draw request set this, so it means the
	 * request has finished, not that the user won.
	 */
	private boolean isLotterySuccess=false;//判断是否抽奖成功，
	private boolean iscanback=true;//当抽奖时候
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		// The helpers are built before the views exist; their callbacks reach the views only after
		// getData, called last, has sent a request.
		inithttp();
		initVeiw();
		initlisetner();
		getData();//抽奖信息。
	}
	
	private void inithttp() {
		mGetintegral=new GetSing();
		mGetintegral.setUserID(manager.getUserId());
		mToLottery=new ToLottery();
		// The draw request carries the encrypted user id, while the info request uses the plain
		// id.
		mToLottery.setUserID(encrypt(manager.getUserId()));
		GetIntegralAwardInfoHttp=new ActivityHttpHelper(new IUIDataListener() {
			
			@Override
			public void uiDataSuccess(Object obj) {
				animlayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				// The loading animation stops on both paths, but on error the prize layouts stay
				// hidden.
				loadingAnimation.stop();
				// The adapter is created once; later reloads hand it the new list and refresh it.
				if(mAdapter==null){
					mAdapter=new LotteryLuckylyAdapter(LotteryActivity.this, lucklyprizeinfoList);
					mListview.setAdapter(mAdapter);
				}else{
					mAdapter.setdate(lucklyprizeinfoList);
					mAdapter.notifyDataSetChanged();
				}
				setview();
			}
			
			@Override
			public void uiDataError(VolleyError error) {
				loadingAnimation.stop();
				ToastUtil.showToast(LotteryActivity.this, "加载失败");
			}
		}, new IAnalysisJson() {
			
			@Override
			public Object getData(String dataStr) {
				// Runs before uiDataSuccess and fills the fields that setview and the adapter
				// read; it returns null, so the listener's obj is unused.
				ResultWrapper<RequestLotteryPrize> res=HttpUtil.dataSwitch(dataStr,RequestLotteryPrize.class);
				requestLotteryPrize=res.getData();
				RuleRemark=requestLotteryPrize.getRuleRemark();
				luck=requestLotteryPrize.getLucky();
				lucklyprizeinfoList=requestLotteryPrize.getLuckyPrizeList();
				PrizeList=requestLotteryPrize.getPrizeList();
				lotterinterger=requestLotteryPrize.getLotteryIntegral();
				return null;
			}
		});
		
		gotoIntergerLotteryhttp=new ActivityHttpHelper(new IUIDataListener() {
			
			@Override
			public void uiDataSuccess(Object obj) {
			    isLotterySuccess=true;
			    iscanback=true;
			    if(requestIntergerLotteryInfo!=null){
			    	// Drops everything from the last dot, e.g. "1200.00" becomes "1200"; the
			    	// server value is expected to contain a dot.
			    	String inter=requestIntergerLotteryInfo.getIntegral().substring(0, requestIntergerLotteryInfo.getIntegral().lastIndexOf("."));
					manager.getUserInfo().setIntegral(inter);
					manager.writeUserInfo();
			    	Intent intent=new Intent();
					// The ordered broadcast carries the unstripped integral to any receiver of
					// "freashinterger".
					intent.setAction("freashinterger");
					intent.putExtra("interger", requestIntergerLotteryInfo.getIntegral());
					sendOrderedBroadcast(intent, null);
			    }
			}
			
			@Override
			public void uiDataError(VolleyError error) {
				// Also marks the request as finished so the Handler loop can stop and
				// showPopwindow shows this failure message with code 0.
				isLotterySuccess=true;
				iscanback=true;
				code=0;
				message="抽奖失败！";
				ToastUtil.showToast(LotteryActivity.this, "抽奖失败！");
			}
		}, new IAnalysisJson() {
			
			@Override
			public Object getData(String dataStr) {
				ResultWrapper<RequestIntergerLotteryInfo> res=HttpUtil.dataSwitch(dataStr,RequestIntergerLotteryInfo.class);
				requestIntergerLotteryInfo=res.getData();
				code=res.getCode();
				message=res.getMsg();
				
				// Luck, type and cost are updated only when data came back; otherwise the previous
				// values remain.
				if(requestIntergerLotteryInfo!=null){
					luck=requestIntergerLotteryInfo.getLocky();
					lotterType=requestIntergerLotteryInfo.getLotteryType();
					lotterinterger=requestIntergerLotteryInfo.getLotteryIntegral();
				}
				return null;
			}
		});
		
		gaveuphttp=new ActivityHttpHelper(new IUIDataListener() {
			
			@Override
			public void uiDataSuccess(Object obj) {
				// A successful give-up reloads the lottery info so luck, cost and the winners list
				// refresh.
				getData();
			}
			
			@Override
			public void uiDataError(VolleyError error) {
				ToastUtil.showToast(LotteryActivity.this, "放弃失败！");
			}
		}, new IAnalysisJson() {
			
			@Override
			public Object getData(String dataStr) {
				ResultWrapper<RequestGaveup> res=HttpUtil.dataSwitch(dataStr, RequestGaveup.class);
				if(res.getData()!=null){
					luck=res.getData().getLucky();
					lotterinterger=res.getData().getLotteryIntegral();
				}
				return null;
			}
		});
	}
	
	
	private void setview() {
		if(manager.getUserInfo()!=null){
			mMyinterger.setText(manager.getUserInfo().getIntegral());
			// Shows luck with a percent sign, e.g. "3" becomes "3%".
			buffTv.setText(luck+"%");
		}
	}

	private void initlisetner() {
		logteryBt.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		roudTv.setOnClickListener(this);
		mClickImage.setOnClickListener(this);
		search_lottery.setOnClickListener(this);
	}

	private void initVeiw() {
		mMyinterger=(TextView) findViewById(R.id.lottery_myinterger);
		buffTv=(TextView) findViewById(R.id.lottery_buff);
		logteryBt=(ImageView) findViewById(R.id.lotterybt);
		rocketAnimation=(AnimationDrawable) logteryBt.getBackground();
		btn_back=(ImageView) findViewById(R.id.btn_back);
		roudTv=(TextView) findViewById(R.id.lottery_roud);
		prize=(TextView) findViewById(R.id.prize);
		brankground=(ImageView) findViewById(R.id.lottery_anim_brckground);
		brankgroundAnimation=(AnimationDrawable) brankground.getBackground();
		progressBar=(ProgressBar) findViewById(R.id.pb_progressbar);
		mClickImage=(ImageView) findViewById(R.id.top_click);
		search_lottery=(TextView) findViewById(R.id.search_lottery);
		mListview=(ListView) findViewById(R.id.lottery_list);
		animlayout=(RelativeLayout) findViewById(R.id.lotter_anim_rl);
		buttonLayout=(LinearLayout) findViewById(R.id.lotter_button_layout);
		loading=(ImageView) findViewById(R.id.loading);
		loadingAnimation=(AnimationDrawable) loading.getBackground();
		loadingAnimation.start();
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back is allowed only when no draw is pending and the bar is idle or full.
			if(iscanback&&(progerss==0||progerss>=100)){
				finish();
			}else{
				ToastUtil.showToast(this, "正在抽奖，请稍后退出！");
			}
			
			break;
			
		case R.id.lottery_roud://规则提示
			RulesCueView cueView=new RulesCueView(LotteryActivity.this,RuleRemark);
			cueView.show(getWindow().getDecorView());
			break;
			
		case R.id.top_click://立即抽奖
			// Both values must be plain integer strings for parseInt. For example, 1200 points
			// against a cost of 500 starts the draw, while 300 shows the not-enough-points view.
			int userinter=Integer.parseInt(manager.getUserInfo().getIntegral());
			int lotterinter=Integer.parseInt(lotterinterger);
			if(userinter<lotterinter){
				ThanksForShpingView view=new ThanksForShpingView(this, "你的积分不够，无法参加本次抽奖！");
				view.show(getWindow().getDecorView());
			}else{
				// Flags and progress are reset before the request goes out, so the Handler loop
				// waits for this draw's result and back is blocked meanwhile.
				iscanback=false;
				isLotterySuccess=false;
				progerss=0;
				gotolottery();
				mClickImage.setVisibility(View.GONE);
				rocketAnimation.start();
				brankgroundAnimation.start();
				// Starts the tick loop immediately; later ticks are rescheduled from
				// handleMessage.
				handler.sendEmptyMessage(1);
			}
			
			break;
			
		case R.id.search_lottery://立即搜索
			IntentUtil.toGetGoodsActivity(this, 1);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 名字的显示
	 */
	private void showname() {
		Random r=new Random();
		// Picks a random prize name on each tick; PrizeList must be non-empty because nextInt(0)
		// throws.
		int position=r.nextInt(PrizeList.size());
		prize.setText(PrizeList.get(position).getPrizeName());
	}


	/**
	 * Each tick shows a random prize name. While progress is at most 100 it adds 2, so from 0 it
	 * runs 0→2→…→100→102, 51 ticks of about 5.1 s in all. After that it polls every 100 ms until
	 * isLotterySuccess is true, then stops the animations and shows the result.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showname();
				Message message = handler.obtainMessage();
				message.what = 1;
				if (progerss <= 100) {
					progerss+=2;
					progressBar.setProgress(progerss);
					handler.sendMessageDelayed(message, 100);
				} else if(isLotterySuccess){
					//当进度条满了以后，且抽奖结果返回了，进行下面的操作
					mClickImage.setVisibility(View.VISIBLE);
					rocketAnimation.stop();
					brankgroundAnimation.stop();
					setview();
					showPopwindow();
				}else{
					//没加载到数据时，重新。
					handler.sendMessageDelayed(message, 100);
				}
				
				break;
			}
			super.handleMessage(msg);
		}
	};


	/**
	 * 获取抽奖信息
	 */
	public void getData(){
		try {
			GetIntegralAwardInfoHttp.sendGetRequest(this,"http://points.example/api/GetIntegralAwardInfo?"+mGetintegral.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 抽奖。
	 */
	public void gotolottery(){
		try {
			String random=getRandom();
			mToLottery.setIntegral(manager.getUserInfo().getIntegral());
			mToLottery.setRandom(random);
			gotoIntergerLotteryhttp.sendGetRequest(this,"http://points.example/api/IntegralLottery?"+mToLottery.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 随机数
	 * @return
	 */
	private String getRandom(){
		// Builds a six-digit string; nextInt(9) gives each digit 0 to 8, e.g. "305172".
		String random="";
		for (int i = 0; i < 6; i++) {
			int position=new Random().nextInt(9);
			random+=""+position;
		}
		return random;
	}
	
	
	/**
	 * 放弃领奖
	 * @param GuidId
	 */
	public void gaveupLottery(String GuidId){
		try {
			GetGaveUp getGaveUp=new GetGaveUp();
			getGaveUp.setUserID(manager.getUserId());
			getGaveUp.setGuidId(GuidId);
			// The request path comes from HttpConstants, with the user id and GuidId appended as a
			// query string.
			gaveuphttp.sendGetRequest(this,HttpConstants.GAVE_UP_LOTTERY+getGaveUp.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 展示
	 */
	private void showPopwindow() {
		// Code 1 means the draw succeeded: prize type "1" shows the claim view, any other type a
		// consolation message. Any other code shows the server's message.
		if(code==1){
			//成功中奖。
			if(requestIntergerLotteryInfo.getPrizeType().equals("1")){
				LotterySuccessView successview=new LotterySuccessView(this, requestIntergerLotteryInfo,lotterType, new LotteryCallBack() {
					
					@Override
					public void gaveup(String GuidId) {
						// The notice is shown and the give-up request is sent at once, without
						// waiting for the server's reply.
						ThanksForShpingView view=new ThanksForShpingView(LotteryActivity.this, "你放弃了领奖，因此获得了下次抽奖积分减半，幸运值加1%的奖励。");
						view.show(getWindow().getDecorView());
						gaveupLottery(GuidId);
					}
					
					
					
					@Override
					public void fishLottery() {
						//领取完成直接再抽一次。
						getData();
						
					}
				});
				successview.show(getWindow().getDecorView());
			} else {
				//衰神中奖，中虚无的奖励
				ThanksForShpingView view=new ThanksForShpingView(this, "很遗憾，你没有中奖。\n但是你获得了幸运值加1%的奖励。");
				view.show(getWindow().getDecorView());
			}
		}else {
			ThanksForShpingView view=new ThanksForShpingView(this, message);
			view.show(getWindow().getDecorView());
		}
	}
	
	@Override
	public void onBackPressed() {
		if(iscanback&&(progerss==0||progerss>=100)){
			finish();
		}else{
			ToastUtil.showToast(this, "正在抽奖，请稍后退出！");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending ticks so the loop does not touch views after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
	private String encrypt(String userId) {
		// Passes the user id to the native encryption library with index 0 and crypt type 1 and
		// returns the library's result unchanged.
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(0);
		cjEncrypt.setSource(userId);
		cjEncrypt.setCryptType(1);
		EncryptJni encryptJni = EncryptJni.getInstance();
		String lastuserid = encryptJni.Encrypt(cjEncrypt, BaseApplication.getInstance().getApplicationContext());
		return lastuserid;
	}
	
}
