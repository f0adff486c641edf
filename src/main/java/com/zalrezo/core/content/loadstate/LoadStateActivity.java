/*
 * Activity that switches among loading, empty, failed and content views. After the base setup
 * sequence it fetches the four views once from getter methods. Each ILoadState callback posts a
 * message, so the visibility change is made on the thread that created the activity and exactly
 * one view is shown. A successful load calls invalidateViews before showing the content.
 */
package com.zalrezo.core.content.loadstate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrezo.core.content.CYJHActionBarActivity;

public abstract class LoadStateActivity extends CYJHActionBarActivity implements
		ILoadState {

	/**
	 * 前提为这些视图对象必须初始化
	 */
	protected View mContentView;

	private View mLoadingView;

	private View mLoadFailedView;

	private View mEmptyView;

	private boolean isInit = false;

	@Override
	protected void initA() {
		super.initA();
		// Runs after super.initA, so the getters are called once initView has set up the layout.
		initStateViews();
	}

	public void initStateViews() {
		// Keeps the first views fetched, so a later setContentView call does not replace them.
		if (!isInit) {
			this.mContentView = getContentView();
			this.mLoadingView = getLoadingView();
			this.mLoadFailedView = getLoadFailedView();
			this.mEmptyView = getEmptyView();
			isInit = true;
		}
	}

	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			// Codes: 0 loading, 1 empty, 2 failed, 3 content; all four views must be set before
			// any message is handled.
			switch (msg.what) {
			case 0:
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 1:
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				break;
			case 2:
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 3:
				// Updates the content while it is still hidden, just before it is made visible.
				invalidateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}

		};
	};

	@Override
	public void onLoadStart() {
		// Posting instead of changing visibility here lets callers report state from any thread.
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
