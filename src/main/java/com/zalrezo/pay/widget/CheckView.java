/*
 * Draws captcha characters from the server into a fresh 240×80 bitmap with random colours,
 * optional fake bold and four random noise lines, then shows it. The view keeps the last bitmap so
 * it can recycle it when a new code is drawn or when recycleResource is called.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * 图形验证码：把服务端给的验证码字符画成带干扰线的图片
 */
public class CheckView extends ImageView {

	/**
	 * Fixed bitmap size in pixels; the layout scales it like any other image.
	 */
	private static final int WIDTH = 240;
	private static final int HEIGHT = 80;

	private Bitmap bitmap;
	private final Random random = new Random();

	public CheckView(Context context) {
		super(context);
	}

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 画出验证码，每个元素为一个字符
	 */
	public void getValidataAndSetImage(String[] codes) {
		Bitmap newBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		// The width is split into n+1 slots so the glyphs stay clear of the right edge: with 4
		// characters the step is 48, and glyphs start at x 24, 72, 120 and 168. An empty array
		// draws only the noise lines.
		float step = (float) WIDTH / (codes.length + 1);
		for (int i = 0; i < codes.length; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// The baseline sits at 56 plus 0–15 pixels of jitter, and the 48-pixel text still fits
			// in the 80-pixel height.
			canvas.drawText(codes[i], step * (i + 0.5f), HEIGHT * 0.7f + random.nextInt(HEIGHT / 5), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		// The new bitmap is set before the old one is recycled, so the view never draws a recycled
		// bitmap.
		setImageBitmap(newBitmap);
		recycle();
		bitmap = newBitmap;
	}

	/**
	 * 释放验证码图片
	 */
	public void recycleResource() {
		setImageBitmap(null);
		recycle();
	}

	private void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	private int randomColor() {
		// Each channel stays below 160, so the text and lines stay dark against the white
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
