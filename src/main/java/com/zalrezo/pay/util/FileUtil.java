/*
 * Two separate file helpers: copying an asset to a path in 8 KB chunks, and looking up a content
 * URI's path through its MediaStore DATA column.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * 把assets中的文件拷贝到filePath（上级目录不存在时先创建）。拷贝失败只记日志
	 */
	public static void assetFile2sd(Context context, String assetName, String filePath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File file = new File(filePath);
			// The result of mkdirs is ignored; a path with no parent makes getParentFile() null,
			// and that exception is caught and logged like other failures.
			file.getParentFile().mkdirs();
			in = context.getAssets().open(assetName);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Writes only len bytes, so the last partial chunk adds no stale bytes from the
				// buffer.
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			LogUtil.e("拷贝" + assetName + "失败: " + e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * content:地址对应的文件路径，查不到时为null
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		// Only the DATA column is requested, so index 0 below is that column.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// No rows gives null; with several rows only the first is read, and the cursor is
			// closed even if getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
