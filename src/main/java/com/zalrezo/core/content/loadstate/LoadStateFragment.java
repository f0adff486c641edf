package com.zalrezo.core.content.loadstate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.content.CYJHFragment;

public abstract class LoadStateFragment extends CYJHFragment implements
		ILoadState {

	/**
	 * 前提为这些视图对象必须初始化
	 */
	protected View mContentView;

	private LoadStateHandler mHandler = new LoadStateHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initStateViews();
		return view;
	}

	/**
	 * Runs after the setup in onCreateView, so the getters can return views that initView
	 * created; all four must be non-null. Each onCreateView builds a new view tree, so the state
	 * views are fetched again every time.
	 */
	public void initStateViews() {
		this.mContentView = getContentView();
		mHandler.setViews(mContentView, getLoadingView(), getLoadFailedView(),
				getEmptyView());
	}

	/**
	 * The onLoad methods only post a message, so visibility changes happen later when the handler
	 * dispatches it, not inside the caller.
	 */
	@Override
	public void onLoadStart() {
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadFailed() {
		mHandler.sendEmptyMessage(2);
	}

	@Override
	public void onLoadEmpty() {
		mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadSuccess() {
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * 更新界面视图
	 */
	@Override
	public abstract void invalidateViews();

}
