package com.zalrezo.core.content.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.core.content.CYJHRelativeLayout;

public abstract class LoadstateRelativeLayout extends CYJHRelativeLayout
		implements ILoadState {

	/**
	 * 前提为这些视图对象必须初始化
	 */
	protected View mContentView;

	/**
	 * No initializer on purpose: the init hooks run inside the super constructor and may already
	 * report a load state, so the handler is made on first use and must not be reset afterwards.
	 */
	private LoadStateHandler mHandler;

	/**
	 * The state views are fetched after the super constructor, which has run the init hooks, so
	 * the getters can return views that initView created; all four must be non-null.
	 */
	public LoadstateRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initStateViews();
	}

	public LoadstateRelativeLayout(Context context) {
		super(context);
		initStateViews();
	}

	public LoadstateRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStateViews();
	}

	public void initStateViews() {
		this.mContentView = getContentView();
		handler().setViews(mContentView, getLoadingView(), getLoadFailedView(),
				getEmptyView());
	}

	/**
	 * Messages are dispatched after construction, when the state views are set.
	 */
	private void sendState(int state) {
		handler().sendEmptyMessage(state);
	}

	private LoadStateHandler handler() {
		if (mHandler == null) {
			mHandler = new LoadStateHandler(this);
		}
		return mHandler;
	}

	/**
	 * The onLoad methods only post a message, so visibility changes happen later when the handler
	 * dispatches it, not inside the caller.
	 */
	@Override
	public void onLoadStart() {
		sendState(0);
	}

	@Override
	public void onLoadFailed() {
		sendState(2);
	}

	@Override
	public void onLoadEmpty() {
		sendState(1);
	}

	@Override
	public void onLoadSuccess() {
		sendState(3);
	}

	/**
	 * 更新界面视图
	 */
	@Override
	public abstract void invalidateViews();

}
