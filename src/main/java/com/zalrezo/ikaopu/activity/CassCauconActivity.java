/*
 * Shows a two-page voucher screen. A ViewPager holds a CanUseView page and a CanNoUseView page,
 * two tab labels switch between them, and a cursor image slides under the selected tab. initView
 * sizes the cursor through initImageView, builds the pages, and wires the clicks and the page
 * listener. Every page change, whether by swipe or tab tap, goes through onpageSelectedAction,
 * which moves the cursor, recolours the tabs and reloads the second page. The fresh button reloads
 * both pages, but only when both report that their last request has returned.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaRecordsAdapter;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.view.CanNoUseView;
import com.zalrezo.ikaopu.view.CanUseView;

import java.util.ArrayList;
import java.util.List;

public class CassCauconActivity extends BaseLoadStateActivity implements View.OnClickListener{

	/**
	 * Page views in pager order: index 0 is the usable list and index 1 the unusable one, and the
	 * tab handling relies on that order.
	 */
	private List<View> lists = new ArrayList<View>();
	private TextView doing;
	private TextView done;
	private ViewPager viewPager;
	private IndianaRecordsAdapter mAdapter;
	private CanUseView canUseView;
	private CanNoUseView canNoUseView;
	private ImageView img_cursor;
	private ImageView fresh;
	private TextView mimage1;
	private TextView minage2;
	int bmpH;
	int offset = 0; // 动画图片偏移量
	private ImageView back;
	/**
	 * Page the cursor rests on; the next cursor animation starts from this page's position.
	 */
	int currIndex = 0;// 当前页卡编号
	int bmpW;// 图片宽度
	/**
	 * Last selected page, so a tap on the tab already shown does nothing; it starts at 0, matching
	 * the first page.
	 */
	private int selectPos;
	private boolean isfirstLoadFinishView;
	private UserInfoManager manager = UserInfoManager.getInstance();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_cass_cancon);
		
	}

	@Override
	public Object getData(String json) {
		
		return null;
	}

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
		title.setText("我的代金券");
		
		// Must run after img_cursor is found, since it resizes that view; it also sets bmpW and
		// offset, which every cursor move reads.
		initImageView();
		doing = (TextView) findViewById(R.id.duobao_doing);
		done = (TextView) findViewById(R.id.duobao_done);
		viewPager = (ViewPager) findViewById(R.id.duobao_viewPager);
		
		canUseView = new CanUseView(this);
		lists.add(canUseView);
		
		canNoUseView = new CanNoUseView(this);
		lists.add(canNoUseView);
		
		// The first tab starts highlighted because page 0 is shown first; later recolouring
		// happens in onpageSelectedAction.
		doing.setTextColor(getResources().getColor(R.color.orange));
		
		
		mAdapter = new IndianaRecordsAdapter(lists);
		viewPager.setAdapter(mAdapter);
		
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		back.setOnClickListener(this);
		fresh.setOnClickListener(this);
		doing.setOnClickListener(this);
		done.setOnClickListener(this);
		
		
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
			if (id == doing.getId()) {
				if (selectPos != 0) {
					viewPager.setCurrentItem(0);
				}
			} else if (id == done.getId()) {
				if (selectPos != 1) {
					viewPager.setCurrentItem(1);
				}
			}else if (id == back.getId()) {
				finish();
			}else if (id == fresh.getId()) {
				// Both flags must be true, so a tap while either page still waits for its response
				// is ignored; both lists then reload from page 1.
				if (canUseView.isCallBackFromHttp4can && canNoUseView.isCallBackFromHttp4canNo) {
					canUseView.getData(1);
					canNoUseView.getData(1);
				}
			}
		}
	/**
	 * 方法说明：page点击回调时调用方法
	 */
	private void onpageSelectedAction(int arg0) {
		selectPos = arg0;
		Log.i("devtag", "arg0:"+arg0);
		// One step is half the screen: with screenW 1080 and bmpW 200, offset is 170, so one = 170
		// * 2 + 200 = 540.
		int one = offset * 2 + bmpW;// 移动一页的偏移量,比如1->2,或者2->3，
		// The animation runs from the old page's position to the new one, so currIndex is updated
		// only after the animation is built.
		Animation animation = new TranslateAnimation(one * currIndex, one
				* arg0, 0, 0);
		currIndex = arg0;
		// Without fill-after the cursor would jump back to its layout position when the animation
		// ends.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		img_cursor.startAnimation(animation);
		
		if (arg0 == 0) {
			doing.setTextColor(getResources().getColor(R.color.orange));
			done.setTextColor(getResources().getColor(R.color.gray));
		} else {
			// The unusable list reloads from page 1 every time its tab is selected.
			canNoUseView.getData(1);
			doing.setTextColor(getResources().getColor(R.color.gray));
			done.setTextColor(getResources().getColor(R.color.orange));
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
	/**
	 * 方法说明：下划线滑动设置
	 * 
	 */
	private void initImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getWidth();// 获取图片宽度
		bmpH = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_line).getHeight();// 获取图片高度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		ViewGroup.LayoutParams para = img_cursor.getLayoutParams();
		para.height = bmpH;
		// The cursor view spans one tab, half the screen wide, with the line image drawn inside
		// it.
		para.width = screenW / 2;
		img_cursor.setLayoutParams(para);

		// Centres the line inside its half: for screenW 720 and bmpW 100, offset is (360 - 100) /
		// 2 = 130 pixels.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
}
