/*
 * Common setup for the SDK's activities. On create it removes the title bar and applies full
 * screen and orientation from PayConstants. It then registers the activity with
 * ActivityStackManager under its simple class name and clears FloatWindowManager2's views. On
 * destroy it removes that same key.
 */
package com.zalrezo.pay.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.model.ScreenType;

public class BaseActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// This must run before setContentView, and subclasses call setContentView only after
		// super.onCreate returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (PayConstants.FULL_SCREEN) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		ActivityStackManager.getInstance().push(this.getClass().getSimpleName(), this);// 添加到堆栈，统一销毁
		FloatWindowManager2.getInstance().removeAllViews();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same simple-class-name key as the push in onCreate.
		ActivityStackManager.getInstance().remove(this.getClass().getSimpleName());
	}
}
