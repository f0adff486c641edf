/*
 * Layout that adds a load-needed flag on top of the load-state callbacks. Success clears the flag,
 * failure or empty sets it again, and firstdata shows loading, requests page 1 and returns true
 * only while it is set, so a view that loaded once will not reload.
 */
package com.zalrezo.core.content.loadstate;

import android.content.Context;
import android.util.AttributeSet;

public abstract class LoadstateHttpRelativityLayout extends
		LoadstateRelativeLayout implements ILazyLoad {

	/**
	 * 是否需要加载数据，调用onLoadSuccess时设置为false，
	 * 调用onLoadFailed或onLoadEmpty时设置为true
	 */
	private boolean isLoad = true;

	public LoadstateHttpRelativityLayout(Context context, AttributeSet attrs,
			int defStyle) {
		// The isLoad initializer runs only after super returns; until then the field reads false.
		super(context, attrs, defStyle);

	}

	public LoadstateHttpRelativityLayout(Context context) {
		super(context);
	}

	public LoadstateHttpRelativityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onLoadSuccess() {
		isLoad = false;
		super.onLoadSuccess();
	}

	@Override
	public void onLoadFailed() {
		isLoad = true;
		super.onLoadFailed();
	}

	@Override
	public void onLoadEmpty() {
		isLoad = true;
		super.onLoadEmpty();
	}

	@Override
	public boolean firstdata() {
		if (isLoad) {
			onLoadStart();
			loadData(1);
			return true;
		}
		return false;
	}
}
