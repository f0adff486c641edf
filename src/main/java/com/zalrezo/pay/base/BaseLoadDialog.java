/*
 * A title-less, full-screen-flagged, non-cancelable dialog that switches between four state views
 * (loading, load failed, empty and content) in response to the ILoadCallback calls. Each callback
 * only posts a message code to a Handler. The Handler builds the state views from the content view
 * once, then makes exactly one of the four visible. On show the window is sized to the display
 * width and to the display height minus the host activity's status bar, with no dimming and the
 * soft keyboard allowed.
 */
package com.zalrezo.pay.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.pay.callback.ILoadCallback;
import com.zalrezo.pay.manager.LoadStateViews;

@SuppressLint("NewApi")
public abstract class BaseLoadDialog extends AlertDialog implements ILoadCallback {

	public View mContentView;
	public View mLoadingView;
	public View mLoadFailedView;
	public View mEmptyView;
	protected Context mContext;
	/**
	 * Makes initStateViews build the state views only once per dialog, on the first handled load
	 * message.
	 */
	private boolean isInit = false;
	public BaseLoadDialog(Context context) {
		super(context);
		// requestWindowFeature has to run before any content is set, which is why it sits in the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mContext = context;
		setCancelable(false);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void initStateViews() {
		// getContentView must return a non-null view by the first handled load message. The other
		// three views are built from it and would be null, then dereferenced in the handler.
		if (!isInit) {
			mContentView = getContentView();
			mLoadingView = getLoadingView();
			mLoadFailedView = getLoadFailedView();
			mEmptyView = getEmptyView();
			isInit = true;
		}
	}

	@Override
	public void onLoadStart() {
		// Message codes are 0 loading, 1 empty, 2 failed and 3 success. The Handler is bound to
		// the thread that built the dialog, so these callbacks may come from any thread while the
		// views change on that one.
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
	 * Hides only the empty view and leaves the others as they are; before initStateViews has run
	 * it does nothing.
	 */
	public void onLoadNoEmpty() {
		if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public View getLoadingView() {
		return mContentView != null ? LoadStateViews.createLoadingView(getContext(), mContentView) : null;
	}

	@Override
	public View getLoadFailedView() {
		return mContentView != null ? LoadStateViews.createLoadFailedView(getContext(), mContentView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}) : null;
	}

	@Override
	public View getEmptyView() {
		return mContentView != null ? LoadStateViews.createEmptyView(getContext(), mContentView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}) : null;
	}

	@Override
	public void show() {
		// The window attributes are overwritten after super.show(), once the dialog window exists.
		super.show();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = display.getWidth();
		Rect frame = new Rect();
		// The host activity's visible-frame top is taken as the status bar height, e.g. a
		// 1920-pixel display with top 60 gives a 1860-pixel dialog. mContext must be or wrap an
		// Activity, or getActivity returns null.
		getActivity(mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		layoutParams.height = display.getHeight() - statusBarHeight;
		layoutParams.dimAmount = 0f;
		getWindow().setAttributes(layoutParams);
		// Clearing these flags lets the dialog take focus, so its text fields can bring up the
		// soft keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	private Handler mHandler = new Handler() {
		// Overriding dispatchMessage handles every message here directly instead of going through
		// handleMessage.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initStateViews();
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 1:
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				break;
			case 2:
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 3:
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}

		}
	};
	
	/**
	 * Unwraps ContextWrapper base contexts until an Activity appears, returning null for null
	 * input or a chain with none.
	 */
	private Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return getActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}
}
