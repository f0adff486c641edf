/*
 * Turns ViewPager sideways. Each page is translated so the pages stack vertically, and touch
 * coordinates are swapped so vertical drags drive the pager's horizontal paging logic.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直翻页的ViewPager:页面按高度上下排列,手势的横竖坐标互换后交给ViewPager处理
 */
public class VerticalViewPager2 extends MyViewPager {

	public VerticalViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * 抵消ViewPager的横向位移,改为按页面高度纵向排列
	 */
	private static class VerticalPageTransformer implements PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			// Cancels the horizontal offset ViewPager applies and moves the page vertically
			// instead; position 1 puts the page one full height below.
			view.setTranslationX(view.getWidth() * -position);
			view.setTranslationY(position * view.getHeight());
		}
	}

	/**
	 * 互换触摸点的横竖坐标(按宽高比例换算)
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Before layout the size is zero, and the event is left unchanged.
		if (width > 0 && height > 0) {
			// Scaled swap: on a 400x800 view, a touch at (100, 400) becomes (200, 200), and
			// swapping again gives back (100, 400).
			float newX = (ev.getY() / height) * width;
			float newY = (ev.getX() / width) * height;
			ev.setLocation(newX, newY);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The same event object is changed in place, which is why it has to be swapped back
		// afterwards.
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// 还原坐标,子View收到的仍是原始位置
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
