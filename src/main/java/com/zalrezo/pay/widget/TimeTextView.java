/*
 * Countdown button for things such as requesting a code. beginRun disables the view and the tick
 * runnable decrements a 60-second counter once per second through a Handler. When the count runs
 * out, or stopRun is called, the view is enabled again and shows the end text or the text captured
 * at the start. The style fields hold separate background and text colour for the ready and
 * counting states, and attach and detach events pause and resume the pending tick.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码等按钮：beginRun后60秒内不可点击并显示剩余秒数，结束或stopRun后恢复，
 * 文字变为setLoadingOverText设置的文字（未设置时为原文字）。setViewStyle设置可点击与读秒时各自的背景和文字颜色
 */
public class TimeTextView extends TextView {

	private static final int SECONDS = 60;

	/**
	 * The Handler binds to the looper of the constructing thread, so the view must be created on a
	 * looper thread, normally the main one.
	 */
	private final Handler handler = new Handler();
	private int remaining;
	private boolean running = false;
	private boolean refreshCanvas = true;
	private CharSequence overText;
	private CharSequence originalText;
	private Drawable readyBackground;
	private Drawable runningBackground;
	private int readyTextColor;
	private int runningTextColor;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// With 60 seconds the first tick shows "59秒", and the sixtieth tick reaches 0 and
			// calls stopRun instead of rescheduling.
			remaining--;
			if (remaining <= 0) {
				stopRun();
			} else {
				showRemaining();
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void beginRun() {
		// The guard keeps a second call from restarting the count or recapturing the "N秒" text as
		// the original text.
		if (running) {
			return;
		}
		running = true;
		// The text is saved before the countdown overwrites it, so stopRun can restore it.
		originalText = getText();
		remaining = SECONDS;
		setEnabled(false);
		applyStyle(runningBackground, runningTextColor);
		showRemaining();
		handler.postDelayed(tick, 1000);
	}

	public void stopRun() {
		// Removing the pending tick first means a manual stop cannot be followed by a late tick.
		// Enabling and restyling also happen when no countdown was running.
		handler.removeCallbacks(tick);
		if (running) {
			running = false;
			// Text is restored only after a real countdown; a stop while idle leaves the text as
			// it is.
			setText(overText != null ? overText : originalText);
		}
		setEnabled(true);
		applyStyle(readyBackground, readyTextColor);
	}

	/**
	 * 可点击时与读秒时的背景和文字颜色
	 */
	public void setViewStyle(Drawable readyBackground, Drawable runningBackground, int readyTextColor,
			int runningTextColor) {
		this.readyBackground = readyBackground;
		this.runningBackground = runningBackground;
		this.readyTextColor = readyTextColor;
		this.runningTextColor = runningTextColor;
		applyStyle(running ? runningBackground : readyBackground, running ? runningTextColor : readyTextColor);
	}

	private void applyStyle(Drawable background, int textColor) {
		// The text colour is applied only together with a non-null background, so a style given
		// without drawables changes nothing.
		if (background != null) {
			setBackgroundDrawable(background);
			setTextColor(textColor);
		}
	}

	/**
	 * 读秒结束后显示的文字
	 */
	public void setLoadingOverText(String text) {
		overText = text;
	}

	/**
	 * 为false时读秒期间不显示秒数，只是不可点击
	 */
	public void setIsRefreshCanvas(boolean refresh) {
		refreshCanvas = refresh;
	}

	private void showRemaining() {
		if (refreshCanvas) {
			setText(remaining + "秒");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removed the tick; re-attaching resumes from the saved remaining count, so time
		// spent detached is not counted.
		if (running) {
			handler.removeCallbacks(tick);
			handler.postDelayed(tick, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tick);
	}
}
