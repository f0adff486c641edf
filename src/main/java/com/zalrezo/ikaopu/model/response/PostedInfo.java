/*
 * Describes one picture picked for a show-order post: a bitmap, a second prototype bitmap, its
 * content Uri and a delete mark. It does not implement Serializable and has no JSON annotations,
 * unlike the response types beside it.
 */
package com.zalrezo.ikaopu.model.response;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 晒单选中的图片
 */
public class PostedInfo {
	private Bitmap bitmap;
	private Bitmap prototypeBitmap;
	private Uri uri;
	/**
	 * Defaults to false until setIsdelete is called.
	 */
	private boolean isdelete;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getPrototypeBitmap() {
		return prototypeBitmap;
	}

	public void setPrototypeBitmap(Bitmap prototypeBitmap) {
		this.prototypeBitmap = prototypeBitmap;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public boolean isdelete() {
		return isdelete;
	}

	public void setIsdelete(boolean isdelete) {
		this.isdelete = isdelete;
	}
}
