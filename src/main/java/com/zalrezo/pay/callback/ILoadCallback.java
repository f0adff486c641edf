/*
 * Contract for a screen with four state views: initStateViews fetches them, the getters return
 * them, and the onLoad methods switch between them.
 */
package com.zalrezo.pay.callback;

import android.view.View;

/**
 * 加载状态：内容、加载中、加载失败、数据为空四个视图，每种状态只显示其中一个
 */
public interface ILoadCallback {
	/**
	 * 取得四个状态视图
	 */
	void initStateViews();

	View getContentView();

	View getLoadingView();

	View getLoadFailedView();

	View getEmptyView();

	void onLoadStart();

	void onLoadFailed();

	void onLoadEmpty();

	void onLoadSuccess();
}
