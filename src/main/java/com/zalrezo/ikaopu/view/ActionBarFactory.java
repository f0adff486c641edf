/*
 * Fills in an action bar layout that already holds a left button, a title and two right icons. The
 * constructor stores the drawable ids and the title, then the views are found and set. An id of 0
 * hides its view.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;

/**
 * 工厂actionbar类
 */
public class ActionBarFactory {

	// actionbar左边按钮
	private ImageView mLeftIv;
	// actionbar右边第一个按钮
	private ImageView fistRightIv;
	// actionbar右边第二个按钮
	private ImageView secontRightIv;
	// 标题
	private TextView mTitleTv;
	/** actionbar父类布局 */
	private RelativeLayout relativeLayout;

	/** context对象 */
	private Context mContext;

	private int leftImageId;
	private int firstRightId;
	private int secondRightId;
	private String mTitle;

	public ActionBarFactory(Context context, RelativeLayout layout,
			int leftImg, String title, int rightFirstId, int rightSecondId) {
		this.mContext = context;
		this.relativeLayout = layout;
		this.leftImageId = leftImg;
		this.firstRightId = rightFirstId;
		this.secondRightId = rightSecondId;
		this.mTitle = title;
		// This call must come after the fields are assigned, because setActionBar reads them.
		initActionBar();
	}

	private void initActionBar() {
		// The views are looked up inside the passed layout, so that layout must contain all four
		// ids.
		mLeftIv = (ImageView) relativeLayout.findViewById(R.id.ab_back_left_iv);
		mTitleTv = (TextView) relativeLayout.findViewById(R.id.ab_left_tv);
		fistRightIv = (ImageView) relativeLayout
				.findViewById(R.id.ab_back_first_right_iv);
		secontRightIv = (ImageView) relativeLayout
				.findViewById(R.id.ab_back_second_right_iv);
		setActionBar();
	}

	private void setActionBar() {
		if(leftImageId!=0){
			mLeftIv.setImageResource(leftImageId);// 左边返回
			mLeftIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The left button closes the screen, which requires the context given to the
					// constructor to be an Activity.
					Activity currentActivity = (Activity) mContext;
					currentActivity.finish();					
				}
			});		
		}else{
			mLeftIv.setVisibility(View.GONE);
		}
		if(firstRightId!=0){
			// The right icons get only an image here, and no click listener is set on them.
			fistRightIv.setImageResource(firstRightId);
		}else{
			fistRightIv.setVisibility(View.GONE);
		}
		if(secondRightId!=0){
			secontRightIv.setImageResource(secondRightId);
		}else{
			secontRightIv.setVisibility(View.GONE);
		}
		mTitleTv.setText(mTitle);
	}
}
