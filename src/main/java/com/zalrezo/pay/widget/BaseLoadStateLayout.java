/*
 * Base layout for screens that switch between content, loading, load-failed and empty views;
 * subclasses build and return each of the four views.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 带加载状态视图（内容、加载中、加载失败、数据为空）的布局，子类给出这四个视图
 */
public abstract class BaseLoadStateLayout extends RelativeLayout {

	public BaseLoadStateLayout(Context context) {
		super(context);
	}

	/**
	 * The four getters are the only contract: callers pick the view for the current load state
	 * through them.
	 */
	public abstract View getContentView();

	public abstract View getLoadingView();

	public abstract View getLoadFailedView();

	public abstract View getEmptyView();
}
