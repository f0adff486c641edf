/*
 * Shows a full-screen popup after a game ends, with a message built from a string resource filled
 * with the game name and score. Its close and play buttons both only dismiss the popup. The
 * context must be an Activity, because the sizing code casts it.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;

public class GameIntegralView extends PopupWindow {
	private View contetView;
	private ImageView mCencel;
	private TextView mPalyBt;
	private Context mcontext;
	private String gamename;
	private TextView mTextContent;
	private String score;

	/**
	 * The name and score must be set before initView, which formats them into the message text.
	 */
	public GameIntegralView(Context context, String name, String interge) {
		mcontext = context;
		this.gamename = name;
		this.score = interge;
		contetView = LayoutInflater.from(mcontext).inflate(R.layout.game_over_view, null);
		contetView.setFocusable(true);
		initView();
		initPopupWindow();
		initListener();
	}

	private void initListener() {
		mCencel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The play button closes the popup just like the close icon.
		mPalyBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 注册弹出窗体
	 */
	private void initPopupWindow() {
		// 初始化弹出窗体的布局
		setContentView(contetView);
		// 初始化弹出窗体的尺寸
		int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
		setWidth(w);
		setHeight(h);
		// 产生背景
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 刷新
		update();
	}

	private void initView() {
		mCencel = (ImageView) contetView.findViewById(R.id.game_over_close);
		mPalyBt = (TextView) contetView.findViewById(R.id.game_over_play_bt);
		mTextContent = (TextView) contetView.findViewById(R.id.game_over_content);
		// game_over_interge is formatted with the name as the first argument and the score as the
		// second.
		mTextContent.setText(mcontext.getString(R.string.game_over_interge, gamename, score));
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.TOP, 0, 0);
		update();
	}
}
