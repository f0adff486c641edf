/*
 * Lays out its children as full-height pages stacked top to bottom and moves between them by
 * changing its own scroll offset. A touch is intercepted once vertical movement passes the touch
 * slop. onTouchEvent then follows the finger within the page range, and on release it picks a
 * target page from the fling velocity or the nearest page and passes it to setCurrentItem.
 * setCurrentItem animates with the Scroller, which computeScroll steps each frame. mCurrentItem is
 * the shared page index used by layout, snapping and the page-change listener.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖直翻页的容器:直接addView的每个子View占一页,自上而下排列;拖动或setCurrentItem时平滑滚到整页
 */
public class VerticalViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	public interface onPageScrollChangedListener {
		void onPageScrollChanged();
	}

	public interface OnTouchActionUpListener {
		void onActionUp();
	}

	/**
	 * Length of every snap animation in milliseconds.
	 */
	private static final int SCROLL_DURATION = 500;
	/**
	 * Fling threshold in pixels per second, compared against the velocity computed over 1000 ms on
	 * release.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionY;
	/**
	 * Becomes true once the current gesture belongs to this view. It also starts true when a touch
	 * lands during a running animation, so the user can catch the page.
	 */
	private boolean mIsBeingDragged;

	/**
	 * Index of the page last snapped to; only setCurrentItem changes it.
	 */
	private int mCurrentItem = 0;
	/** 页数上限,0表示以子View个数为准 */
	private int mPageCount = 0;

	private OnPageChangeListener mOnPageChangeListener;
	private onPageScrollChangedListener mOnPageScrollChangedListener;
	private OnTouchActionUpListener mOnTouchActionUpListener;

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageCount(int count) {
		mPageCount = count;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void setonPageScrollChangedListener(onPageScrollChangedListener listener) {
		mOnPageScrollChangedListener = listener;
	}

	public void setOnTouchActionUpListener(OnTouchActionUpListener listener) {
		mOnTouchActionUpListener = listener;
	}

	/**
	 * With 5 children and mPageCount 3 this returns 3; with mPageCount 0 or less it returns 5.
	 */
	private int getPageTotal() {
		int children = getChildCount();
		return mPageCount > 0 ? Math.min(mPageCount, children) : children;
	}

	/**
	 * 平滑滚动到第item页(超出范围时取最近的一页),页号变化时通知OnPageChangeListener
	 */
	public void setCurrentItem(int item) {
		int total = getPageTotal();
		if (total == 0) {
			return;
		}
		// Clamps the index: with 3 pages, -1 becomes 0 and 7 becomes 2.
		item = Math.max(0, Math.min(item, total - 1));
		// Distance from the current offset to the page top; for page 2 at height 800 with scrollY
		// 500, dy is 1100.
		int dy = item * getHeight() - getScrollY();
		// Any running animation is dropped, and the new one starts from the view's current
		// scrollY.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		mScroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
		// invalidate leads to computeScroll on the next draw, and that call moves the view.
		invalidate();
		// The listener fires only when the index changes, and it fires before the animation
		// finishes.
		if (item != mCurrentItem) {
			mCurrentItem = item;
			if (mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageSelected(item);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame copies the Scroller position to the view and requests another frame until the
		// Scroller reports it is done.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Measures in two passes: children are first measured with the parent's specs to find the
	 * tallest, then measured again exactly to the page size so every page has the same height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			childHeight = Math.max(childHeight, child.getMeasuredHeight());
		}
		// 每页与容器同高:固定高度时用给定高度,否则取最高的子View
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : childHeight;
		int pageWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int pageHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(pageWidthSpec, pageHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each visible child gets one full page of the container's height. GONE children take no
		// slot, so later pages move up.
		int pageHeight = b - t;
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(0, top, r - l, top + pageHeight);
				top += pageHeight;
			}
		}
		// After a size change the view jumps without animation to the current page, so the offset
		// matches the new page height. This is skipped while a snap is animating.
		if (changed && mScroller.isFinished()) {
			scrollTo(0, mCurrentItem * pageHeight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			// A DOWN during a running snap is intercepted at once, so the finger can catch the
			// moving page.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only vertical distance is compared with the slop, in either direction.
			if (Math.abs(ev.getY() - mLastMotionY) > mTouchSlop) {
				mIsBeingDragged = true;
				// The anchor is reset here so the first MOVE handled in onTouchEvent does not jump
				// by the slop distance.
				mLastMotionY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The tracker is created lazily for each gesture and recycled on UP or CANCEL.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Touching during a snap stops the animation where the view currently is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves up, which increases scrollY and reveals
			// later pages.
			int deltaY = (int) (mLastMotionY - ev.getY());
			mLastMotionY = ev.getY();
			// The offset stays between 0 and the top of the last page; with 3 pages of 800 px it
			// stays within 0 to 1600.
			int maxScrollY = Math.max(0, (getPageTotal() - 1) * getHeight());
			int scrollY = Math.max(0, Math.min(getScrollY() + deltaY, maxScrollY));
			// The scroll listener fires only when the offset actually changes, so dragging against
			// a clamp edge reports nothing.
			if (scrollY != getScrollY()) {
				scrollTo(0, scrollY);
				if (mOnPageScrollChangedListener != null) {
					mOnPageScrollChangedListener.onPageScrollChanged();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second, and a positive value means the finger moved down.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityY = (int) mVelocityTracker.getYVelocity();
			// Kept at 1 or more, so the division below cannot divide by zero before layout.
			int height = Math.max(1, getHeight());
			int target;
			// 快速滑动翻到上一页或下一页,否则停在离得最近的一页
			if (velocityY > SNAP_VELOCITY) {
				target = mCurrentItem - 1;
			} else if (velocityY < -SNAP_VELOCITY) {
				target = mCurrentItem + 1;
			} else {
				// Picks the nearest page by rounding: scrollY 1300 at height 800 gives (1300 +
				// 400) / 800 = 2.
				target = (getScrollY() + height / 2) / height;
			}
			// setCurrentItem clamps the target, so a fling past the first or last page settles on
			// that page.
			setCurrentItem(target);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			// onActionUp is sent only for a real UP, not for CANCEL.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOnTouchActionUpListener != null) {
				mOnTouchActionUpListener.onActionUp();
			}
			break;
		}
		// Returning true keeps the later events of the gesture coming here.
		return true;
	}
}
