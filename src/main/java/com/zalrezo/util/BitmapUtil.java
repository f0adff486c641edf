/*
 * Bitmap helpers: WebP plus Base64 encoding for upload, and scaling to an exact size.
 */
package com.zalrezo.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * 图片压缩成webp后转base64字符串
	 */
	public static String convertIconToStringForWebP(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
		// Base64.DEFAULT wraps its output with line breaks, and the bytes come from
		// lossless-quality WebP.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 缩放到指定宽高
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		Matrix matrix = new Matrix();
		// Each axis scales independently, so the aspect ratio is not kept: 200×100 to 100×100 uses
		// 0.5 horizontally and 1 vertically.
		matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
