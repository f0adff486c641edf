/*
 * Base for a draggable view placed directly in a WindowManager window, with its content supplied
 * by the subclass through createContentView. Touch handling records the press point and moves the
 * window with the finger on each move by rewriting the layout params given through setParams. On
 * release it tells a tap from a drag with a 50-pixel threshold. Vertical positions are made
 * window-relative by subtracting the status bar height unless full-screen mode is set, and
 * subclasses hook in through onDragStart, onDragEnd and onTouchUp.
 */
package com.zalrezo.pay.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.widget.BaseLoadStateLayout;

import java.lang.reflect.Field;

abstract public class BaseFloatView extends BaseLoadStateLayout {

	/**
	 * createContentView is called from this constructor, before subclass field initializers run,
	 * so implementations can rely only on mContext and windowManager, which are assigned just
	 * before.
	 */
	public BaseFloatView(Context context) {
		super(context);
		mContext = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		addView(createContentView(LayoutInflater.from(mContext)));
	}

	protected View.OnClickListener clickListener;
	protected Context mContext;
	protected WindowManager windowManager;
	/**
	 * downX/downY are the touch offset inside the view. Subtracting them while dragging keeps the
	 * same point of the view under the finger.
	 */
	protected float downX;
	protected float downY;
	protected float downRawX;
	protected float downRawY;
	protected float rawX;
	protected float rawY;
	/**
	 * Static cache shared by all instances, where 0 means "not read yet", so a failed lookup is
	 * retried on every call.
	 */
	protected static int statusBarHeight = 0;
	protected WindowManager.LayoutParams layoutParams;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downRawX = event.getRawX();
			downRawY = getWindowY(event);
			rawX = event.getRawX();
			rawY = getWindowY(event);
			onDragStart();
			break;

		case MotionEvent.ACTION_UP:

			// The release counts as a tap when the movement is under 50 px on both axes, e.g. 30
			// px across and 10 px down. Anything larger ends a drag, and onTouchUp runs in both
			// cases.
			if (Math.abs(downRawX - rawX) < 50 && Math.abs(downRawY - rawY) < 50) {

				if (clickListener != null) {
					clickListener.onClick(this);
				}

			} else {
				onDragEnd();
			}
			onTouchUp();

			break;

		case MotionEvent.ACTION_MOVE:
			rawX = event.getRawX();
			rawY = getWindowY(event);
			updateDragPosition();
			break;
		}
		// Consuming every action keeps the whole gesture coming to this view.
		return true;
	}

	@SuppressLint("NewApi")
	private float getWindowY(MotionEvent event) {
		float y = 0;
		if (PayConstants.FULL_SCREEN) {
			y = event.getRawY();
		} else {
			y = event.getRawY() - getStatusBarHeight();
		}
		return y;
	}
	
	public void onTouchUp() {
		
	}

	public void onDragEnd() {

	}

	protected void onDragStart() {

	}

	/**
	 * setParams must have been called first, since layoutParams is dereferenced. For example, rawX
	 * 300 with downX 40 puts the window's left edge at 260, and the window is updated only while
	 * the view is attached.
	 */
	protected void updateDragPosition() {

		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = (int) (rawX - downX);
		layoutParams.y = (int) (rawY - downY);
		if (getParent() != null) {
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	protected void updateX(int x) {
		layoutParams.x = x;
		if (getParent() != null) {
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	public abstract View createContentView(LayoutInflater inflater);

	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Looks up the platform's internal status_bar_height dimension id by reflection
				// and converts it to pixels; on any failure the height stays 0, so no offset is
				// applied.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(obj);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public void setParams(WindowManager.LayoutParams lp) {
		this.layoutParams = lp;
	}
}
