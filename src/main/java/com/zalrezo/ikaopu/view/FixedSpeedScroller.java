/*
 * A Scroller whose scrolls last mDuration milliseconds, whatever duration the caller passes.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滑动时长的Scroller,替换ViewPager内部的mScroller后,每次翻页都用mDuration毫秒
 */
public class FixedSpeedScroller extends Scroller {

	/**
	 * Defaults to 1000 ms, and a change affects only scrolls started afterwards.
	 */
	private int mDuration = 1000;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// 忽略ViewPager按距离算出的时长
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// The four-argument form is overridden too, because without it Scroller would fall back to
		// its own default duration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setmDuration(int time) {
		mDuration = time;
	}
}
