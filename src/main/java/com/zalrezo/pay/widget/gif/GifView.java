/*
 * Plays an animated GIF decoded into a Movie, sizing the view to the movie and redrawing
 * continuously while visible. setGifImage resets the start time so playback begins at the first
 * frame on the next draw.
 */
package com.zalrezo.pay.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF动画（加载中图标）
 */
public class GifView extends View {

	private Movie movie;
	private long startTime;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGifImage(InputStream is) {
		movie = Movie.decodeStream(is);
		startTime = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The movie's own size is the preferred size, clipped by the parent's measure spec.
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Zero marks "not started"; the first draw after a new image sets the clock origin.
		if (startTime == 0) {
			startTime = now;
		}
		// Some GIFs report zero duration; 1000 ms is used so the modulo below never divides by
		// zero.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - startTime) % duration));
		movie.draw(canvas, 0, 0);
		// Each frame requests the next one, so the animation runs only while the view is visible
		// and stops redrawing otherwise.
		if (getVisibility() == VISIBLE) {
			invalidate();
		}
	}
}
