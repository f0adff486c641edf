/*
 * Shows three record pages in a ViewPager, award, redemption and point goods views, under three
 * tabs with a sliding underline cursor. onCreate clears the "mywingoods" setting and sends the
 * "gonemywingoods" ordered broadcast, and the "page" extra picks the first page (1 opens
 * redemption, anything else the award page). Each page view loads its own data through
 * getDataFromHTTP; selecting page 1 or 2 reloads that page, the award page reloads on every
 * resume, and the refresh button reloads the award and point goods pages. The load-state hooks are
 * left empty because this screen's data is held by the page views.
 */
package com.zalrezo.ikaopu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaRecordsAdapter;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.view.IndianaAwardView;
import com.zalrezo.ikaopu.view.IntergerGoodsView;
import com.zalrezo.ikaopu.view.RedemptionView;

import java.util.ArrayList;
import java.util.List;

public class GetGoodsActivity  extends BaseLoadStateActivity implements View.OnClickListener{

	private ImageView back;
	private TextView exchange;
	private TextView redemption;
	private TextView winning;
	private ViewPager viewPager;
	private IndianaRecordsAdapter mAdapter;
	private List<View> lists = new ArrayList<View>();
	private TextView mimage1;
	private TextView minage2;
	private ImageView img_cursor;// 动画图片

	/**
	 * Left margin of the cursor inside its tab slot, computed in initView from the screen width
	 * and line image width.
	 */
	int offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor currently sits under; onpageSelectedAction uses it as the animation start
	 * and then updates it.
	 */
	int currIndex = 0;// 当前页卡编号
	int bmpW;// 横线图片宽度
	int bmpH;// 横线图片高度
	
	
	private IndianaAwardView indianaAwardView;
	private RedemptionView redemptionView;
	private IntergerGoodsView intergerGoodsView;
	private int page;

	private ImageView fresh;
	private boolean isfirstLoadFinishView;
	/**
	 * Last selected page, used by onClick to skip switching to the page already shown.
	 */
	private int selectPos; //the page postion 
	
	@Override
	public Object getData(String json) {
		return null;
	}

	@Override
	public void uiDataSuccess(Object data) {

	}

	@Override
	public void uiDataError(VolleyError volleyError) {

	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void invalidateViews() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		// Defaults to 0, which opens the award page.
		page = this.getIntent().getIntExtra("page", 0);
		setContentView(R.layout.activity_getgoods);
		SharedPreferences sp = getSharedPreferences("settings",0);
		SharedPreferences.Editor editor = sp.edit();
		// Stores "0" under this key and commits before broadcasting, so any receiver of the
		// broadcast reads the cleared value.
		editor.putString("mywingoods","0");
		editor.commit();
		Intent intent = new Intent();
		intent.setAction("gonemywingoods");
		sendOrderedBroadcast(intent,null);
	}

	@Override
	public void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		fresh = (ImageView) findViewById(R.id.fresh);
		fresh.setOnClickListener(this);
		img_cursor = (ImageView) findViewById(R.id.duobao_image);

		// The line image is decoded twice, once for width and once for height.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getWidth();// 获取图片宽度

		bmpH = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getHeight();// 获取图片高度

		title.setText("获得的商品");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		ViewGroup.LayoutParams para;
		para = img_cursor.getLayoutParams();

		para.height = bmpH;
		// The cursor spans one third of the screen, one slot per tab.
		para.width = screenW / 3;
		img_cursor.setLayoutParams(para);
		// With a 1080-pixel screen and a 120-pixel line, each slot is 360 wide and offset is (360
		// - 120) / 3 = 80.
		offset = (screenW / 3 - bmpW) / 3;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);

		img_cursor.setImageMatrix(matrix);// 将动画图片偏移至初始位置
		
		winning = (TextView) findViewById(R.id.duobao_doing);
		exchange = (TextView) findViewById(R.id.duobao_done);
		redemption = (TextView) findViewById(R.id.ecchange_interger);
		winning.setText("夺宝获奖");
		exchange.setText("积分兑换");
		viewPager = (ViewPager) findViewById(R.id.duobao_viewPager);
		// Order in lists fixes page indexes: 0 award, 1 redemption, 2 point goods.
		indianaAwardView = new IndianaAwardView(this);
		lists.add(indianaAwardView);
		redemptionView = new RedemptionView(this);
		lists.add(redemptionView);
		intergerGoodsView = new IntergerGoodsView(this);
		lists.add(intergerGoodsView);
		winning.setTextColor(GetGoodsActivity.this.getResources().getColor(
				R.color.orange));
		mAdapter = new IndianaRecordsAdapter(lists);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Only the page opened first is loaded here; the others load when selected.
		if (page == 1) {

			viewPager.setCurrentItem(1);
			redemptionView.getDataFromHTTP(1);
		} else {
			viewPager.setCurrentItem(0);
			indianaAwardView.getDataFromHTTP(1);
		}

		winning.setOnClickListener(this);
		exchange.setOnClickListener(this);
		redemption.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void initDataAfterView() {

	}

	@Override
	public void initListener() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tab-to-page mapping: winning opens 0, exchange opens 2 and redemption opens 1, matching
		// the page order in lists.
		if (id == winning.getId()) {
			if(selectPos != 0)
			viewPager.setCurrentItem(0);
		} else if (id == exchange.getId()) {
			if(selectPos != 2)
			viewPager.setCurrentItem(2);
		} else if (id == redemption.getId()) {
			if(selectPos != 1)
			viewPager.setCurrentItem(1);
		} else if (id == back.getId()) {
			finish();
		} else if (id == fresh.getId()) {
			// Refresh runs only when both views report that their previous request has returned,
			// so pressing it during a load does nothing; the redemption page is not refreshed
			// here.
			if(indianaAwardView.isCallBackFromHttp4Award && intergerGoodsView.isCallBackFromHttp4integeGood){
			indianaAwardView.getDataFromHTTP(1);
			intergerGoodsView.getDataFromHTTP(1);
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			onpageSelectedAction(arg0);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		indianaAwardView.getDataFromHTTP(1);
	}

	private void onpageSelectedAction(int arg0) {
		selectPos = arg0;
		Log.i("tester", "arg0:" + arg0);
		// Distance between tabs: with offset 80 and bmpW 120 this is 360, one slot width, so
		// moving from page 0 to page 2 slides the cursor from 0 to 720.
		int one = offset * 3 + bmpW;// 页卡1 -> 页卡2 偏移量
		Animation animation = null;
		animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
		currIndex = arg0;
		// Without fill-after the cursor would jump back to its start once the 200 ms animation
		// ends.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		img_cursor.startAnimation(animation);
		// Page 0 only recolours the tabs; the award page reloads in onResume and on refresh
		// instead.
		if (arg0 == 0) {
			winning.setTextColor(this.getResources().getColor(R.color.orange));
			exchange.setTextColor(this.getResources().getColor(R.color.gray));
			redemption
					.setTextColor(this.getResources().getColor(R.color.gray));

		} else if (arg0 == 1) {
			redemptionView.getDataFromHTTP(1);
			winning.setTextColor(this.getResources().getColor(R.color.gray));
			exchange.setTextColor(this.getResources().getColor(R.color.gray));
			redemption.setTextColor(this
					.getResources().getColor(R.color.orange));

		} else {
			intergerGoodsView.getDataFromHTTP(1);
			winning.setTextColor(this.getResources().getColor(R.color.gray));
			exchange
					.setTextColor(this.getResources().getColor(R.color.orange));
			redemption
					.setTextColor(this.getResources().getColor(R.color.gray));

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(GetGoodsActivity.class.getSimpleName(), "onDestory");
	}
}
