/*
 * Bitmap helpers: a blocking download decoded straight from the stream, and a matrix scale to an
 * exact pixel size.
 */
package com.zalrezo.pay.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PicUtil {

	/**
	 * 下载网络图片，失败时为null
	 */
	public static Bitmap getbitmap(String url) {
		// Blocking network read, so it must not run on the main thread.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 15-second connect and read limits; a timeout is caught and gives null.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream itself returns null for data it cannot decode, so null can also
				// mean a bad image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 缩放到width*height
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Separate x and y factors, so aspect ratio is not kept; e.g. 200x100 to 100x100 scales x
		// by 0.5 and y by 1.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
