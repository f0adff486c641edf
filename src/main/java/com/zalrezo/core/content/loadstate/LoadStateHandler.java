package com.zalrezo.core.content.loadstate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows one of an ILoadState's four views per message: 0 loading, 1 empty, 2 failed, 3 success
 * (after invalidateViews). The views are set once the page's views exist.
 */
class LoadStateHandler extends Handler {
	private final ILoadState mLoadState;

	private View mContentView;

	private View mLoadingView;

	private View mLoadFailedView;

	private View mEmptyView;

	LoadStateHandler(ILoadState loadState) {
		mLoadState = loadState;
	}

	void setViews(View content, View loading, View loadFailed, View empty) {
		mContentView = content;
		mLoadingView = loading;
		mLoadFailedView = loadFailed;
		mEmptyView = empty;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (msg.what == 3) {
			mLoadState.invalidateViews();
		}
		mLoadingView.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
		mLoadFailedView.setVisibility(msg.what == 2 ? View.VISIBLE : View.GONE);
		mContentView.setVisibility(msg.what == 3 ? View.VISIBLE : View.GONE);
	}
}
