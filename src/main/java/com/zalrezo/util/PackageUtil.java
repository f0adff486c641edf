/*
 * Hands an APK file to the system installer through a view intent with the package-archive MIME
 * type.
 */
package com.zalrezo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageUtil {

	/**
	 * 调用系统安装器安装apk
	 */
	public static void installApplicationNormal(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		// Needed because the context may not be an Activity; starting an activity from another
		// context without a new task fails.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
