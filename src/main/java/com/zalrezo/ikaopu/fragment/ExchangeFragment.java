/*
 * Shows a two-tab exchange screen: a header with the user's avatar, nickname, points and coin
 * balance, and a pager holding a game view and a real-article view, with an underline cursor that
 * slides between the tabs. onCreateView reads the stored user info, registers a broadcast
 * receiver, sizes the cursor and builds the pager. The receiver later toggles the red new-item dot
 * and rewrites the balance texts from incoming intents. The page listener writes selectPos and the
 * click handler reads it, which keeps the tab labels and the pager in step. The receiver is
 * unregistered in onDestroy.
 */
package com.zalrezo.ikaopu.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.adapter.ExchangeViewPageAdapter;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.view.ExchangeGameView;
import com.zalrezo.ikaopu.view.ExchangeRealArticleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExchangeFragment extends Fragment implements View.OnClickListener {
	private TextView name;
	private TextView interger;
	private TextView kpb;
	private ImageView img_cursor;
	private ViewPager viewPager;
	private ExchangeViewPageAdapter madapter;
	/**
	 * Set by initImageView to centre the cursor line inside the first half-screen tab.
	 */
	int offset = 0;// 动画图片偏移量
	int currIndex = 0;// 当前页卡编号
	int bmpW;// 动画图片宽度
	int bmpH;
	private List<View> lists = new ArrayList<View>();// 界面集合
	private ExchangeGameView exchangeGameView;
	private ExchangeRealArticleView exchangeRealArticleView;
	private ImageView showLeft ;
	private TextView mimage1,minage2 ;
	private ImageView avtar;
	/**
	 * Starts at 0, matching the first page set in onCreateView.
	 */
	private int selectPos ;
	private ImageView red_position ;
	private UserInfoManager manager = UserInfoManager.getInstance();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		manager.readUserInfo();
		registerBoradcastReceiver();
		View view = inflater.inflate(R.layout.fragment_exchange, null);
		
		img_cursor = (ImageView) view.findViewById(R.id.cursor);
		// Must run after img_cursor is found, and before the page listener is built, because that
		// listener reads offset and bmpW when it is created.
		initImageView();
		
		avtar = (ImageView) view.findViewById(R.id.topic);
		name = (TextView) view.findViewById(R.id.username);
		interger = (TextView) view.findViewById(R.id.grade);
		kpb = (TextView) view.findViewById(R.id.grade2);
		red_position = (ImageView) view.findViewById(R.id.new_res_position);
		if (manager.getUserInfo() != null)
			ImageLoader.getInstance().displayImage(manager.getUserInfo().getHeadPic(), avtar , ImageLoaderManager.getDisplayImageOptionsPersonHead()) ;
		// The red dot shows only when the user is logged in and the "ishavenews" setting is "1". A
		// missing setting defaults to "0", which hides it.
		if(manager.isLogin()){
			SharedPreferences shapre = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE) ;
			String isHaveNews = shapre.getString("ishavenews", "0") ;
			if(isHaveNews.equals("1")){
				red_position.setVisibility(View.VISIBLE);
			}else{
				red_position.setVisibility(View.GONE);
			}
		}else{
			red_position.setVisibility(View.GONE);
		}
		
		if (manager.getUserInfo() != null) {
			name.setText(manager.getUserInfo().getNickName());
			interger.setText("积分：" + manager.getUserInfo().getIntegral());
			kpb.setText("靠谱币：" + manager.getUserInfo().getKpbCoin());
		}
		
		showLeft = (ImageView) view.findViewById(R.id.show_left) ;
		showLeft.setOnClickListener(this) ;
		mimage1 = (TextView) view.findViewById(R.id.textView1) ;
		minage2 = (TextView) view.findViewById(R.id.textView2) ;
		mimage1.setOnClickListener(this) ;
		minage2.setOnClickListener(this) ;
		
		viewPager = (ViewPager) view.findViewById(R.id.duihuan_viewPager);
		// The list is a field, so it is cleared to avoid duplicate pages if the view is created
		// again for the same fragment.
		lists.clear();
		exchangeGameView = new ExchangeGameView(getActivity());
		lists.add(exchangeGameView);
		exchangeRealArticleView = new ExchangeRealArticleView(getActivity());
		lists.add(exchangeRealArticleView);
		madapter = new ExchangeViewPageAdapter(lists);
		viewPager.setAdapter(madapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		return view;
	}

	/**
	 * 初始化头标
	 */
	private void initImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getWidth();// 获取图片宽度
		bmpH = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getHeight();// 获取图片高度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		ViewGroup.LayoutParams para;
		para = img_cursor.getLayoutParams();
		para.height = bmpH;
		// The cursor spans half the screen, one tab's width. For example, screenW 1080 gives 540.
		para.width = screenW / 2;
		img_cursor.setLayoutParams(para);
		// With screenW 1080 and bmpW 300: (540 - 300) / 2 = 120, so the line sits centred in the
		// first tab.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_cursor.setImageMatrix(matrix);// 设置动画初始位置
		  
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the cursor positions of the two tabs. With the numbers above this is
		 * 120 * 2 + 300 = 540.
		 */
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		} 
		
		@Override
		public void onPageSelected(int position) {
			// Lets onClick skip switching to the page already shown.
			selectPos = position ; 
			if(position == 0){
				// textView2 is the label for page 0 and textView1 for page 1 (see onClick); the
				// selected tab's label turns red.
				minage2.setTextColor(getResources().getColor(R.color.red)) ;
				mimage1.setTextColor(getResources().getColor(R.color.breack)) ;
			}else{
				// The second page requests its data with argument 1 each time it is selected.
				exchangeRealArticleView.getDataFromHTTP(1) ;
				mimage1.setTextColor(getResources().getColor(R.color.red)) ;
				minage2.setTextColor(getResources().getColor(R.color.breack)) ;
			}
			
	
			// Moves from the old tab position to the new one, for example 0 to 540 when going from
			// page 0 to page 1. currIndex is updated afterwards so the next move starts from here.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			img_cursor.startAnimation(animation);
		}
 
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_left:
			((MainActivity2)getActivity()).menu.showMenu();
			break;
		case R.id.textView2:
			if(selectPos != 0){
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.textView1:
			if(selectPos != 1){
				viewPager.setCurrentItem(1);
			}
			break;
		default:
			break;
		}
		
	}
	public void showNewPosition(){
		red_position.setVisibility(View.VISIBLE);
	}
	
	public void goneNewPosition(){
		red_position.setVisibility(View.GONE);
	}
	

	/**
	 * Writes the points label with its prefix; the receiver calls this with the decimal part
	 * already removed.
	 */
	public void setInterger(String inter) {
		interger.setText("积分：" + inter);
	}
	public void setkpbCoin(String inter){
		kpb.setText("靠谱币：" + inter);
	}
	/**
	 * Listens for four actions: show or hide the red dot, new points, and new coin balance.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("showposition");
		myIntentFilter.addAction("goneposition");
		myIntentFilter.addAction("freashinterger");
		myIntentFilter.addAction("kpbcoin") ;
		// 注册广播
		getActivity().registerReceiver(myReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReceiver);
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is tested separately, and at most one can match a given intent.
			if (intent.getAction().equals("showposition")) {
				showNewPosition();
			}
			if (intent.getAction().equals("freashinterger")) {
				// Points arrive under the extra key "interger"; a missing extra leaves the label
				// unchanged.
				String integer = intent.getStringExtra("interger");
				if (integer != null) {
					// 去掉小数部分
					String inter = stripDecimal(integer);
					setInterger(inter);
				}
			}
			if (intent.getAction().equals("goneposition")) {
				goneNewPosition();
			}
			if(intent.getAction().equals("kpbcoin")){
				// The coin balance arrives under the extra key "kpbcoin"; a missing extra leaves
				// the label unchanged.
				String kpb = intent.getStringExtra("kpbcoin");
				if (kpb != null) {
					String kpbcoin = stripDecimal(kpb) ;
					setkpbCoin(kpbcoin) ;
				}
			}
		}
	};

	/**
	 * Truncates at the last dot instead of rounding: "12.50" gives "12", "7" stays "7", and ".5"
	 * gives an empty string.
	 */
	private static String stripDecimal(String value) {
		int dot = value.lastIndexOf(".");
		return dot >= 0 ? value.substring(0, dot) : value;
	}
}
