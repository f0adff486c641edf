/*
 * Places the SDK's logo floating view above other apps through the WindowManager and tracks each
 * view it adds so all can be removed together. The static state records whether the view has been
 * shown: -1 at first, 1 after showFloatView. showIfLoggedIn uses it to restore the view once a
 * login result exists. showFloatView clears existing views first, so at most one logo view is
 * attached.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.zalrezo.pay.base.BaseFloatView;
import com.zalrezo.pay.floatview.LogoFloatView;
import com.zalrezo.pay.util.GuideUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowManager2 {
	private static FloatWindowManager2 instance;
	
	private LogoFloatView logoFloatView;
	private WindowManager windowManager;

	/**
	 * -1 until showFloatView sets 1; setState can change it, and showIfLoggedIn acts only on 1.
	 */
	public static int state = -1;

	private WindowManager.LayoutParams layoutParams1;
	private WindowManager.LayoutParams layoutParams2;

	private List<BaseFloatView> views = new ArrayList<BaseFloatView>();

	public static FloatWindowManager2 getInstance() {
		if (instance == null) {
			instance = new FloatWindowManager2();
		}
		return instance;
	}

	private FloatWindowManager2() {
		initParams1();
		initParams2();
	}

	private void initParams1() {
		// TYPE_PHONE draws above other apps, and FLAG_NOT_FOCUSABLE lets key input go to the
		// window below; the view sits on the left edge, vertically centered.
		layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		layoutParams1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	private void initParams2() {
		layoutParams2 = new WindowManager.LayoutParams();
		layoutParams2.type = LayoutParams.TYPE_PHONE;
		layoutParams2.format = PixelFormat.RGBA_8888;
		layoutParams2.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams2.gravity = Gravity.RIGHT | Gravity.TOP;
		// With RIGHT and TOP gravity, x and y are offsets of 60 from the top-right corner.
		layoutParams2.x = 60;
		layoutParams2.y = 60;
	}

	public void removeView(BaseFloatView v) {
		// Views without a parent are skipped; windowManager is set only by showFloatView, so that
		// must have run before an attached view is removed here.
		if (v.getParent() != null)
			windowManager.removeView(v);
	}

	public void removeAllViews() {
		for (BaseFloatView baseFloatView : views) {
			if (baseFloatView != null) {
				removeView(baseFloatView);
			}
		}
		GuideUtil.getInstance().removeGuide();
		views.clear();
		logoFloatView = null;
	}

	public void showIfLoggedIn(Context context) {
		if (UserUtil.getLoginResult() != null) {
			switch (state) {
				// 悬浮窗曾显示过时重新显示
				case 1:
					showFloatView(context);
					break;
				default:
					break;
			}
		}
	}

	public void showFloatView(Context mContext) {
		removeAllViews();
		// removeAllViews has just set logoFloatView to null, so this branch runs on every call: a
		// new view is built and the WindowManager is taken from the application Context rather
		// than the caller's.
		if (logoFloatView == null) {
			logoFloatView = new LogoFloatView(mContext);
			windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		if (logoFloatView.getParent() == null) {
			logoFloatView.setParams(layoutParams1);
			windowManager.addView(logoFloatView, layoutParams1);
			views.add(logoFloatView);
			logoFloatView.scheduleMsgPush();
		}
		state = 1;
	}

	public void setState(int state) {
		FloatWindowManager2.state = state;
	}

}
