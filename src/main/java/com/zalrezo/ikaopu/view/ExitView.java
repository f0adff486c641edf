/*
 * Shows a full-screen popup with one exit button. The button clears the in-memory and
 * shared-preference user info, finishes the host activity and releases the SDK. The constructor
 * finds the button before attaching the listener, and the listener field is initialized before the
 * constructor body runs.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.beltato.supersdk.api.KPSuperSDK;

public class ExitView extends PopupWindow {
	private TextView mExitBt;
	private View contetView;
	private Activity mActivity;
	private UserInfoManager manager = UserInfoManager.getInstance();
	/**
	 * The Activity supplies both the popup's display size and the target of finish.
	 */
	public ExitView(Activity activity) {
		mActivity = activity;
		// 初始化信息
		contetView = LayoutInflater.from(activity).inflate(R.layout.view_exit, null);
		initView();
		initListener();
		initPopupWindow();
	}

	/**
	 * 注册弹出窗体
	 */
	private void initPopupWindow() {
		// 初始化弹出窗体的布局
		setContentView(contetView);
		// 初始化弹出窗体的尺寸
		int h = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		int w = mActivity.getWindowManager().getDefaultDisplay().getWidth();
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
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == (mExitBt.getId())) {
				// The user info is nulled in memory and in stored preferences before the activity
				// finishes, so a later launch starts logged out.
				manager.setUserInfo(null);
				manager.clearShareUserInfo();
				mActivity.finish();
				// Runs after finish is requested, as the last step of exiting.
				KPSuperSDK.release();
			}

		}
	};

	private void initListener() {
		mExitBt.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		mExitBt = (TextView) contetView.findViewById(R.id.view_exit_bt);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.TOP, 0, 0);
		update();
	}
}
