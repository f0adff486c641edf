package com.zalrezo.core.widget.load.inf;

/**
 * State of a list's load-more view, used by LoadViewHelper when the list already holds data.
 */
public interface ILoadViewState {
	/**
	 * 这一页加载成功
	 */
	public void onLoadSuccess();

	/**
	 * 这一页没有数据
	 */
	public void onLoadEmpty();

	/**
	 * 这一页加载失败
	 */
	public void onLoadFailed();

	/**
	 * 已是最后一页，全部加载完成
	 */
	public void onLoadComplete();
}
