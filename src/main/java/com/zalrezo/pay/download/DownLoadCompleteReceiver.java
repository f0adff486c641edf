/*
 * Reacts to the system's download-complete broadcast. When the finished download's id matches the
 * one saved under "DownLoadId" in the "DownLoadSp" preferences, it reads that download's status
 * and local URI from DownloadManager and starts an activity that opens the file as an Android
 * package archive. A download that is missing or not successful shows an error toast instead.
 * Except on that error path, the shared DownLoadUtil.isDownloading flag is cleared on every
 * broadcast.
 */
package com.zalrezo.pay.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.zalrezo.pay.util.DownLoadUtil;
import com.zalrezo.pay.util.FileUtil;
import com.zalrezo.pay.util.ToastUtil;

import java.io.File;

@SuppressLint({ "InlinedApi", "NewApi" })
public class DownLoadCompleteReceiver extends BroadcastReceiver {
	private DownloadManager downloadManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			ToastUtil.showToast("下载完成了....", context);
			SharedPreferences sharedPreferences = context.getSharedPreferences("DownLoadSp", 0);
			// The id is saved as a string, so it is parsed here. With nothing saved it becomes 0,
			// and a broadcast without the extra also yields 0.
			long Id = Long.valueOf(sharedPreferences.getString("DownLoadId", "0"));
			long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			if (Id == completeDownLoadId) {// 判断下载的文件是否是想要的ID
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(completeDownLoadId);
				downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor c = downloadManager.query(query);
				String uriString = null;
				// Only a row that exists and reports STATUS_SUCCESSFUL yields a URI. Any other
				// status leaves uriString null and takes the error branch below.
				if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
					uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				}
				c.close();
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because the activity is started from a receiver's Context
				// rather than from an Activity.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (uriString == null) {
					ToastUtil.showToast("下载错误请,重试!", context);
					if (c != null) {
						c.close();
					}
					return;
				} else {
					if (uriString.startsWith("content:")) {
						// A content URI needs a read grant so the receiving activity can open it.
						// A file URI is passed without the grant.
						installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						installIntent.setDataAndType(Uri.parse(uriString),
								"application/vnd.android.package-archive");
					} else {
						installIntent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
					}
				}
				context.startActivity(installIntent);
				if (c != null) {
					c.close();
				}
			}
		}
		// 重置下载状态
		DownLoadUtil.isDownloading = false;
	}
}
