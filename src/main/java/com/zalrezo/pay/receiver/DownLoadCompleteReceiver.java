/*
 * Handles the system download-complete broadcast. It installs the downloaded package only when the
 * finished id equals the one saved in preferences and the download succeeded. In that case it
 * opens the file's local URI with ACTION_VIEW and the package-archive MIME type. A failed or
 * missing download shows an error toast, and DownLoadUtil.isDownloading is cleared at the end
 * unless that error return is taken.
 */
package com.zalrezo.pay.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.zalrezo.pay.util.DownLoadUtil;
import com.zalrezo.pay.util.ToastUtil;

/**
 * 下载完成之后的 接收者
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class DownLoadCompleteReceiver extends BroadcastReceiver {
	// 下载管理类
	private DownloadManager downloadManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果是下载完成
		if (intent.getAction().equals(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			ToastUtil.showToast("下载完成了....", context);

			// Any completed download reaches this point and is toasted above. Only the id saved
			// under "DownLoadId" in "DownLoadSp", stored as a string and read as "0" when absent,
			// leads to an install.
			SharedPreferences sp = context.getSharedPreferences("DownLoadSp",
					Context.MODE_PRIVATE);
			// 获取之前下载的用于 判断
			long oldId = Long.valueOf(sp.getString("DownLoadId", "0"));
			// 获取刚刚下载完成的 id
			long completeId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);

			// 判断是否相同说明下载完成
			if (oldId == completeId) {
				// 自动安装更新
				// 创建一个手工处理查询请求的对象
				Query query = new Query();

				// Filtering by the completed id limits the cursor to at most that one download.
				query.setFilterById(completeId);

				downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);

				Cursor c = downloadManager.query(query);

				String mimetypeString = null;

				// The local URI is taken only when a row exists and its status is
				// STATUS_SUCCESSFUL. Otherwise mimetypeString stays null; despite its name, it
				// holds a URI, not a MIME type.
				if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
					mimetypeString = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				// A receiver's context is not an Activity, so startActivity needs
				// FLAG_ACTIVITY_NEW_TASK.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if (mimetypeString == null) {
					ToastUtil.showToast("下载错误请,重试!", context);
					if (c != null) {
						c.close();
					}
					// This return also skips the isDownloading reset at the end of onReceive.
					return;
				}
				// content: 地址带读取权限交给安装器
				if (mimetypeString.startsWith("content:")) {
					// A content: URI gets a read grant so the installer activity can open it;
					// other schemes are passed without the grant.
					install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					install.setDataAndType(Uri.parse(mimetypeString),
							"application/vnd.android.package-archive");
				} else {
					install.setDataAndType(Uri.parse(mimetypeString),
							"application/vnd.android.package-archive");
				}

				context.startActivity(install);

				if (c != null) {
					c.close();
				}
			}
		}
		// Runs for any action and any download id, so an unrelated completion also clears the
		// flag.
		DownLoadUtil.isDownloading = false;
	}
}
