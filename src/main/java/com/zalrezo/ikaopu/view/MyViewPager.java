/*
 * A ViewPager that reports finger-down and finger-up to one listener before normal touch handling
 * runs.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 报告按下与抬起的ViewPager,轮播控件据此在手指按住时暂停、松开后继续
 */
public class MyViewPager extends ViewPager {

	public interface OnViewPagerTouchEvent {
		void onTouchDown();

		void onTouchUp();
	}

	private OnViewPagerTouchEvent mTouchEventListener;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewPagerTouchEventListener(OnViewPagerTouchEvent listener) {
		mTouchEventListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Events are observed in dispatchTouchEvent, so the listener hears them even when a child
		// view or the pager's interception consumes the gesture.
		if (mTouchEventListener != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mTouchEventListener.onTouchDown();
				break;
			case MotionEvent.ACTION_UP:
			// CANCEL is treated like lifting the finger, so a gesture taken over by a parent still
			// produces onTouchUp.
			case MotionEvent.ACTION_CANCEL:
				mTouchEventListener.onTouchUp();
				break;
			}
		}
		// The event is always passed on unchanged, and the listener cannot consume it.
		return super.dispatchTouchEvent(ev);
	}
}
