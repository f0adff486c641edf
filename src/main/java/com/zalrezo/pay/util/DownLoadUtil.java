/*
 * Starts one APK download at a time through DownloadManager: a static flag blocks a second
 * request, the enqueued id is saved for the completion receiver, and that receiver is registered
 * once on the application context.
 */
package com.zalrezo.pay.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.zalrezo.pay.receiver.DownLoadCompleteReceiver;

/**
 * 用系统DownloadManager下载安装包；下载完成后由DownLoadCompleteReceiver按DownLoadSp中的DownLoadId安装
 */
public class DownLoadUtil {

	/**
	 * 正在下载时为true，DownLoadCompleteReceiver收到完成广播后重置
	 */
	public static boolean isDownloading = false;

	private static DownLoadCompleteReceiver receiver;

	public static void DownAndInstallAPK(Context context, String url, String title) {
		// The flag lives only in memory, so a process restart clears it.
		if (isDownloading) {
			ToastUtil.showToast("正在下载，请稍候", context);
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setMimeType("application/vnd.android.package-archive");
		// Saved in the public Downloads folder as the title plus ".apk"; the title is used
		// unchanged.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				title + ".apk");
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		long id = downloadManager.enqueue(request);
		context.getSharedPreferences("DownLoadSp", 0).edit()
				.putString("DownLoadId", String.valueOf(id)).commit();
		if (receiver == null) {
			receiver = new DownLoadCompleteReceiver();
			// Application context, so the registration outlives the calling Activity; the static
			// field prevents registering twice.
			context.getApplicationContext().registerReceiver(receiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		// Set only after enqueue succeeds; if enqueue throws, the flag stays false.
		isDownloading = true;
		ToastUtil.showToast("开始下载...", context);
	}
}
