// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry serves:
// a small FrameLayout that holds the activity's content above a menu and slides the content aside to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu lies on the left; the content slides right to show it. */
	public static final int LEFT = 0;
	/** Only a drag that starts at the content's edge opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** attachToActivity wraps the activity's content view (below the title bar). */
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private boolean menuShowing;

	private final int touchSlop;
	private final int touchMargin;
	private boolean dragFromMargin;
	private boolean closeOnUp;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		addView(behind, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutBehind();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getContext().getResources().getDimensionPixelSize(resId);
		layoutBehind();
		applyState();
	}

	/** Kept: the menu is shown at once, without a slide to fade over. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Takes the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			contentParent.removeViewAt(0);
			above.addView(child, lp);
		}
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		View menu = LayoutInflater.from(getContext()).inflate(res, behind, false);
		behind.removeAllViews();
		behind.addView(menu);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		applyState();
	}

	private void showContent() {
		menuShowing = false;
		applyState();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void layoutBehind() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) behind.getLayoutParams();
		lp.gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
		lp.leftMargin = mode == LEFT ? 0 : behindOffset;
		lp.rightMargin = mode == LEFT ? behindOffset : 0;
		behind.setLayoutParams(lp);
	}

	// The content moves aside by the menu's width (this view's width less the offset).
	private void applyState() {
		behind.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
		int distance = menuShowing ? Math.max(getWidth() - behindOffset, 0) : 0;
		above.setTranslationX(mode == LEFT ? distance : -distance);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyState();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadowDrawable != null && shadowWidth > 0) {
			int edge = (int) (above.getLeft() + above.getTranslationX());
			if (mode == LEFT) {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			} else {
				edge += above.getWidth();
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}

	private boolean onContent(float x) {
		float left = above.getLeft() + above.getTranslationX();
		return x >= left && x < left + above.getWidth();
	}

	// With the menu open a tap on the content closes it; with it closed, in TOUCHMODE_MARGIN, a drag
	// that starts at the content's menu-side edge and moves away from it opens it.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			closeOnUp = menuShowing && onContent(downX);
			dragFromMargin = !menuShowing && touchModeAbove == TOUCHMODE_MARGIN
					&& (mode == LEFT ? downX <= touchMargin : downX >= getWidth() - touchMargin);
			return closeOnUp;
		case MotionEvent.ACTION_MOVE:
			return dragFromMargin && draggedOpen(ev.getX());
		default:
			return false;
		}
	}

	private boolean draggedOpen(float x) {
		float dx = x - downX;
		return (mode == LEFT ? dx : -dx) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return closeOnUp || dragFromMargin;
		case MotionEvent.ACTION_UP:
			if (closeOnUp) {
				showContent();
			} else if (dragFromMargin && draggedOpen(ev.getX())) {
				showMenu();
			}
			closeOnUp = false;
			dragFromMargin = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			closeOnUp = false;
			dragFromMargin = false;
			return true;
		default:
			return true;
		}
	}
}
