/*
 * Screen with two swipeable pages of records, an in-progress list (IndianaRecordsIngView) and a
 * finished list (IndianaRecordFinishView), under two tab labels and a sliding cursor image.
 * onCreate stores "0" under ishavenews in the settings preferences and sends an ordered
 * goneposition broadcast. initView builds both pages, loads page 1 of the in-progress list and
 * wires the listeners. Selecting a page slides the cursor, recolors the labels and, for the second
 * page, reloads its first page. Refresh reloads both lists only when each reports that its last
 * request has returned. The load-state callbacks here are empty or return null, because the page
 * views issue their own requests.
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
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.view.IndianaRecordFinishView;
import com.zalrezo.ikaopu.view.IndianaRecordsIngView;

import java.util.ArrayList;
import java.util.List;

public class IndianaRecordsActivity extends BaseLoadStateActivity implements
		View.OnClickListener {

	private TextView doing, done;
	// 动画图片
	private ImageView red_position, img_cursor;
	private ImageView back, fresh;

	private ViewPager viewPager;
	private IndianaRecordsAdapter mAdapter;
	private List<View> lists = new ArrayList<View>();
	private IndianaRecordsIngView isIndianaView;
	private IndianaRecordFinishView indianaRecordFinishView;
	private int selectPos;
	private TextView mimage1, minage2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indianarecords);
		// manager is initialized at its declaration, so it is already set when onCreate runs.
		manager.getUserInfo();
		SharedPreferences settings = getSharedPreferences(
				"settings", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ishavenews", "0");
		// commit writes synchronously, so the value is stored before the broadcast goes out.
		editor.commit();
		Intent intent = new Intent();
		intent.setAction("goneposition");
		// The null permission means any registered receiver can get this broadcast.
		sendOrderedBroadcast(intent, null);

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
		fresh.setOnClickListener(this);
		img_cursor = (ImageView) findViewById(R.id.duobao_image);
		red_position = (ImageView) findViewById(R.id.show_new_position);
		title.setText("夺宝记录");
		// Runs before the pager is wired, so offset and bmpW are ready for the first cursor
		// animation.
		initImageView();

		doing = (TextView) findViewById(R.id.duobao_doing);
		done = (TextView) findViewById(R.id.duobao_done);
		viewPager = (ViewPager) findViewById(R.id.duobao_viewPager);
		isIndianaView = new IndianaRecordsIngView(this);
		lists.add(isIndianaView);
		indianaRecordFinishView = new IndianaRecordFinishView(this);
		lists.add(indianaRecordFinishView);
		doing.setTextColor(getResources().getColor(R.color.orange));
		mAdapter = new IndianaRecordsAdapter(lists);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Only the in-progress page loads now; the finished page first loads when page 1 is
		// selected.
		isIndianaView.getData(1);
		doing.setOnClickListener(this);
		done.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	int bmpW;// 动画图片宽度
	int bmpH;// 动画图片的长度
	private boolean isfirstLoadFinishView;
	private UserInfoManager manager = UserInfoManager.getInstance();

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
		// The cursor image spans half the screen, one tab's width.
		para.width = screenW / 2;
		img_cursor.setLayoutParams(para);
		// Centers the tab-line bitmap inside its half: screenW 1080 and bmpW 200 give (540 - 200)
		// / 2 = 170.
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

			// selectPos changes only in onpageSelectedAction, so it holds the last page the
			// listener reported.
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
			// Both lists reload together, and only when both flags show their previous request has
			// returned; otherwise the tap does nothing.
			if (isIndianaView.isCallBackFromHttp4ing
					&& indianaRecordFinishView.isCallBackFromHttp4end) {

				isIndianaView.getData(1);
				indianaRecordFinishView.getDataFromHTTP(1);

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
		}
	}

	private void onpageSelectedAction(int arg0) {
		selectPos = arg0;
		Log.i("tabdebug", "arg0:" + arg0);
		// Distance between the two cursor positions: offset 170 and bmpW 200 give 170 * 2 + 200 =
		// 540, half the screen width.
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		// Starting from currIndex * one matches where setFillAfter left the image, so the slide is
		// continuous.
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
			// Reloads page 1 of the finished list on every switch to the second page, without
			// checking isCallBackFromHttp4end.
			indianaRecordFinishView.getDataFromHTTP(1);
			doing.setTextColor(getResources().getColor(R.color.gray));
			done.setTextColor(getResources().getColor(R.color.orange));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
