/*
 * Draws the image clipped to a circle centred in the view, with the shorter side as its diameter.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像:图片按控件内切圆裁剪后显示
 */
public class RoundImageView extends ImageView {

	/**
	 * The Path is reused across draws and reset each time, so onDraw allocates no new Path.
	 */
	private Path mClipPath = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mClipPath.reset();
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore bracket the clip so it does not carry into later drawing on the same
		// canvas. For a 100x60 view the circle has radius 30 and is centred at (50, 30).
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
