/*
 * Draws its bitmap drawable center-cropped into a circle that fills the shorter side of the view,
 * with an optional ring border in a chosen colour. The border width and colour setters redraw the
 * view, and onDraw rebuilds the shader from the current bitmap and view size each time.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，外加一圈边框
 */
public class CircleImageView extends ImageView {

	private int borderWidth = 0;
	private int borderColor = Color.WHITE;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		// Non-bitmap drawables, and a view not yet laid out, fall back to the plain ImageView
		// drawing with no circle clip.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side: in a 200×100 view the radius is 50, centred at (100,
		// 50).
		float radius = Math.min(cx, cy);

		// 图片按短边缩放后居中，裁成圆形
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The larger scale covers both sides (center crop): a 100×100 bitmap in a 200×100 view
		// scales by 2 to 200×200.
		float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Centring the scaled image: the 200×200 example shifts by (0, -50), so the middle of the
		// picture lands in the circle.
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
				(getHeight() - bitmap.getHeight() * scale) / 2f);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		// The image circle shrinks by the full border width so the ring drawn next covers only the
		// margin outside it.
		canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so a radius of radius minus half the width puts the
			// ring's outer edge on the view's edge.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
