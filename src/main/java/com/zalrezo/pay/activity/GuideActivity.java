/*
 * Shows a guide layout without a title bar and closes it on the first tap, after saving the
 * is_guide_key flag as true.
 */
package com.zalrezo.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.KPAppSetting;

/**
 * 用户引导（MIUI上开启悬浮窗的说明），只显示一次：点击后记下is_guide_key并关闭
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects it once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is looked up by name through ResourceHelper instead of through an R constant.
		View contentView = ResourceHelper.getInstance(this).inflateLayout("pay_guide_layout");
		setContentView(contentView);
		// The click listener is on the root view, so a tap on the guide's background saves the
		// flag and closes it.
		contentView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		KPAppSetting.getInstance(this).saveBooleanKey("is_guide_key", true);
		finish();
	}
}
