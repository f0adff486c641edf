/*
 * Screen with two swipeable pages of points records, GetIntergetView first and ConsumeIntergerView
 * second, plus three checkable time-range tabs. Each page view's getData takes a range code (1 for
 * today, 2 for a week, 3 for a month) and a page number, which is always 1 here. A time tab
 * reloads only the visible page, and only when that view's isCallBackFromHttp4can flag is true.
 * Changing pages slides the cursor, recolors the labels and resets the range to today. Refresh
 * reloads both pages with range 1. The load-state callbacks here are empty or return null, because
 * the page views issue their own requests.
 */
package com.zalrezo.ikaopu.activity;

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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaRecordsAdapter;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.view.ConsumeIntergerView;
import com.zalrezo.ikaopu.view.GetIntergetView;

import java.util.ArrayList;
import java.util.List;

public class IntergerDetailActivity extends BaseLoadStateActivity implements
		View.OnClickListener {

	private TextView doing, done;
	// 动画图片
	private ImageView img_cursor;
	private ImageView back, fresh;

	private ViewPager viewPager;
	private IndianaRecordsAdapter mAdapter;
	private List<View> lists = new ArrayList<View>();
	private GetIntergetView getIntergetView;
	private ConsumeIntergerView consumeIntergerView;
	private int selectPos;
	private CheckedTextView todayTv;
	private CheckedTextView amonthTv;
	private CheckedTextView aweekTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interger_detail);
	}

	@Override
	public Object getData(String extr) {
		return null;
	};

	@Override
	public void uiDataSuccess(Object data) {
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
		TextView title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		fresh = (ImageView) findViewById(R.id.fresh);
		img_cursor = (ImageView) findViewById(R.id.duobao_image);
		title.setText("积分明细");
		// Computes offset and bmpW before any page change can animate the cursor.
		initImageView();
		todayTv = (CheckedTextView) findViewById(R.id.today_tv);
		aweekTv = (CheckedTextView) findViewById(R.id.a_aweek_tv);
		amonthTv = (CheckedTextView) findViewById(R.id.a_month_tv);
		doing = (TextView) findViewById(R.id.duobao_doing);
		done = (TextView) findViewById(R.id.duobao_done);
		viewPager = (ViewPager) findViewById(R.id.duobao_viewPager);
		getIntergetView = new GetIntergetView(this);
		lists.add(getIntergetView);
		consumeIntergerView = new ConsumeIntergerView(this);
		lists.add(consumeIntergerView);

		// Page 0 starts highlighted; initView itself sends no request, so the first load here
		// comes from a time tab, refresh or a page change.
		doing.setTextColor(getResources().getColor(R.color.orange));
		mAdapter = new IndianaRecordsAdapter(lists);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		todayTv.setOnClickListener(this);
		aweekTv.setOnClickListener(this);
		amonthTv.setOnClickListener(this);
		back.setOnClickListener(this);
		fresh.setOnClickListener(this);
		doing.setOnClickListener(this);
		done.setOnClickListener(this);
	}

	int bmpW;// 动画图片宽度
	int bmpH;// 动画图片的长度
	private boolean isfirstLoadFinishView;

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initListener() {
	}

	int offset = 0;// 动画图片偏移量
	int currIndex = 0;// 当前页卡编号

	/**
	 * 动画图片偏移量、滑块图片初始化
	 */
	private void initImageView() {
		// 取得该图片的宽度
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getWidth();
		bmpH = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		ViewGroup.LayoutParams para = img_cursor.getLayoutParams();
		para.height = bmpH;
		para.width = screenW / 2;
		img_cursor.setLayoutParams(para);
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// 将动画图片偏移至初始位置，即第一项卡的中间位置
		img_cursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == doing.getId()) {

			if (selectPos != 0) {
				viewPager.setCurrentItem(0);
			}

		} else if (id == done.getId()) {
			if (selectPos != 1) {
				viewPager.setCurrentItem(1);
			}
		} else if (id == back.getId()) {
			finish();
		} else if (id == fresh.getId()) { // 数据加载完成后刷新
			// Refresh reloads both pages with range 1 and page 1, only when neither has a request
			// pending, and ignores which time tab is checked.
			if (getIntergetView.isCallBackFromHttp4can && 
					consumeIntergerView.isCallBackFromHttp4can) {
				getIntergetView.getData(1,1);
				consumeIntergerView.getData(1,1);
			}
		} else if (id == todayTv.getId()){
			// The tab is checked before the flag test, so the highlight changes even when the
			// request is skipped.
			setTimeTabChecked(todayTv);
			// Only the visible page reloads; selectPos 0 is GetIntergetView and 1 is
			// ConsumeIntergerView.
			if (selectPos == 0) { 
				if (getIntergetView.isCallBackFromHttp4can ) {
					getIntergetView.getData(1,1);
				}
			} else {
				if( consumeIntergerView.isCallBackFromHttp4can){
					consumeIntergerView.getData(1,1);
				}
			}
		} else if (id == aweekTv.getId()){
			setTimeTabChecked(aweekTv);
			if (selectPos == 0) { 
				if (getIntergetView.isCallBackFromHttp4can ) {
					// Range code 2 goes with the week tab, as 3 does with the month tab below.
					getIntergetView.getData(2,1);
				}
			} else {
				if( consumeIntergerView.isCallBackFromHttp4can){
					consumeIntergerView.getData(2,1);
				}
			}
		} else if (id == amonthTv.getId()){
			setTimeTabChecked(amonthTv);
			if (selectPos == 0) { 
				if (getIntergetView.isCallBackFromHttp4can ) {
					getIntergetView.getData(3,1);
				}
			} else {
				if( consumeIntergerView.isCallBackFromHttp4can){
					consumeIntergerView.getData(3,1);
				}
			}
		}

	}

	// 页卡切换监听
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
			if(todayTv!=null){
				// Switching pages resets the range to today and reloads page 1 of the newly shown
				// view.
				setTimeTabChecked(todayTv);
				if (arg0 == 0) { 
					if (getIntergetView.isCallBackFromHttp4can ) {
						getIntergetView.getData(1,1);
					}
				} else {
					// For page 1 this runs after onpageSelectedAction has already called
					// consumeIntergerView.getData(1,1) without checking this flag.
					if( consumeIntergerView.isCallBackFromHttp4can){
						consumeIntergerView.getData(1,1);
					}
				}
			}
		}
	}

	private void onpageSelectedAction(int arg0) {
		selectPos = arg0;
		Log.i("tabdebug", "arg0:" + arg0);
		// Distance between the two cursor positions: offset 170 and bmpW 200 give 170 * 2 + 200 =
		// 540, half the screen width.
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		Animation animation = new TranslateAnimation(currIndex * one, arg0
				* one, 0, 0);
		// Updated only after the animation is built, since its start coordinate needs the old
		// index.
		currIndex = arg0;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		img_cursor.startAnimation(animation);
		if (arg0 == 0) {
			doing.setTextColor(getResources().getColor(R.color.orange));
			done.setTextColor(getResources().getColor(R.color.gray));
		} else {
			// Unlike the other calls in this class, this load does not check
			// isCallBackFromHttp4can.
			consumeIntergerView.getData(1,1);
			doing.setTextColor(getResources().getColor(R.color.gray));
			done.setTextColor(getResources().getColor(R.color.orange));
		}
	}

	
	/**
	 * 设置时间段切换tab
	 * @param view
	 */
	private void setTimeTabChecked(View view) {
		// All three are unchecked first so at most one ends up checked; a view with any other id
		// leaves none checked.
		todayTv.setChecked(false);
		aweekTv.setChecked(false);
		amonthTv.setChecked(false);
		switch (view.getId()) {
		case R.id.today_tv:
			todayTv.setChecked(true);
			break;
		case R.id.a_aweek_tv:
			aweekTv.setChecked(true);
			break;
		case R.id.a_month_tv:
			amonthTv.setChecked(true);
			break;

		default:
			break;
		}
	}

}
