package com.zalrezo.core.content.loadstate;

import android.view.View;

/**
 * Page-wide load states: the four views are fetched once the page's views exist, and exactly one
 * of them is shown per state (0 loading, 1 empty, 2 failed, 3 success).
 */
public interface ILoadState {
	/**
	 * 内容视图，加载成功时显示
	 * 
	 * @return
	 */
	public View getContentView();

	/**
	 * 加载中视图
	 * 
	 * @return
	 */
	public View getLoadingView();

	/**
	 * 加载失败视图
	 * 
	 * @return
	 */
	public View getLoadFailedView();

	/**
	 * 数据为空视图
	 * 
	 * @return
	 */
	public View getEmptyView();

	/**
	 * 开始加载
	 */
	public void onLoadStart();

	/**
	 * 加载失败
	 */
	public void onLoadFailed();

	/**
	 * 加载数据为空
	 */
	public void onLoadEmpty();

	/**
	 * 加载成功
	 */
	public void onLoadSuccess();

	/**
	 * 更新界面视图，加载成功显示内容视图前调用
	 */
	public void invalidateViews();
}
