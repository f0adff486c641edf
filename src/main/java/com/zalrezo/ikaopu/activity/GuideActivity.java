/*
 * First-run guide that pages through four images in a ViewPager; the last page carries a start
 * button that records the guide as seen and opens the main screen. onCreate only creates the
 * pager. initView builds one view per image and attaches them through IndianaRecordsAdapter, and
 * initListener wires the button, which exists only after initView has run.
 */
package com.zalrezo.ikaopu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.content.CYJHActionBarActivity;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaRecordsAdapter;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 首次启动的引导页:左右滑动浏览引导图,最后一页点击"开始"进入主页
 */
public class GuideActivity extends CYJHActionBarActivity {

	/** 与WelcomeActivity读取的SharedPreferences文件名、键名一致 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private static final String KEY_IS_FIRST_IN = "isFirstIn";

	/**
	 * Pages appear in this order, and only the last entry gets the start button.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_350_01,
			R.drawable.guide_350_02, R.drawable.guide_350_03, R.drawable.guide_4 };

	private ViewPager mViewPager;
	private List<View> mGuideViews = new ArrayList<View>();
	private TextView mStartBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mViewPager = new ViewPager(this);
		setContentView(mViewPager);
	}

	@Override
	public void initView() {
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(GUIDE_IMAGES[i]);
			// With four images, indices 0 to 2 are added as bare ImageViews and index 3 is wrapped
			// in a FrameLayout together with the button.
			if (i < GUIDE_IMAGES.length - 1) {
				mGuideViews.add(image);
			} else {
				// 最后一页底部放"开始"按钮
				FrameLayout lastPage = new FrameLayout(this);
				lastPage.addView(image, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				mStartBtn = new TextView(this);
				mStartBtn.setBackgroundResource(R.drawable.guide_start_btn);
				mStartBtn.setGravity(Gravity.CENTER);
				mStartBtn.setTextColor(0xFF1E88E5);
				mStartBtn.setText("立即体验");
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				// Converts 60 dp to pixels: at density 2.0 the margin is 120 px, and at 3.0 it is
				// 180 px.
				params.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
				lastPage.addView(mStartBtn, params);
				mGuideViews.add(lastPage);
			}
		}
		mViewPager.setAdapter(new IndianaRecordsAdapter(mGuideViews));
	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initListener() {
		mStartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMain();
			}
		});
	}

	/**
	 * 记录引导已看过,下次启动由WelcomeActivity直接进入主页
	 */
	private void goMain() {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// commit writes synchronously, so the flag is saved before this screen goes away.
		preferences.edit().putBoolean(KEY_IS_FIRST_IN, false).commit();
		IntentUtil.toMainActivity(this, IntentUtil.FROM_WELCOME_ACTIVITY);
		// Takes the guide off the back stack, so Back from the main screen does not return here.
		finish();
	}
}
