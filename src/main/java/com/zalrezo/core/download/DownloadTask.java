/*
 * Downloads a URL into saveDir plus saveName, resuming at the downloaded byte count held in the
 * info through a Range header and a RandomAccessFile seek. While it runs, a Handler reports
 * progress every mDelayed milliseconds. Pause and cancel set volatile flags that the read loop
 * checks after each chunk. In the finally block, compeleteDownLoadHelper stops the progress
 * messages, reports pause, cancel or completion and closes the streams.
 */
package com.zalrezo.core.download;

import android.os.Handler;
import android.os.Message;
import com.beltato.download.kernel.BaseDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
	public static final String TAG = "DownloadTask";
	private IDownloadCallbackListener mCallBack;
	/**
	 * These flags are set from other threads by pause and cancel and read by the download loop,
	 * hence volatile.
	 */
	private volatile boolean isDownloading;// 是否正在下载
	private volatile boolean isCancel;
	private volatile boolean isPause;
	private boolean isComplete;// 下载是否完成
	/**
	 * Interval in milliseconds between progress callbacks.
	 */
	private long mDelayed = 1000;
	private BaseDownloadInfo mInfo;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so tasks must be built on
	 * a thread that has one. Each message reports progress and posts itself again, until message 1
	 * is removed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mCallBack.downloadIng(mInfo);
			mHandler.sendEmptyMessageDelayed(1, mDelayed);
			super.handleMessage(msg);
		};
	};

	public DownloadTask(IDownloadCallbackListener callBack,
			BaseDownloadInfo info) {
		mCallBack = callBack;
		mInfo = info;

		// The waiting callback fires as soon as the task is built.
		mCallBack.downloadWait(mInfo);

	}

	@Override
	public void run() {
		// A task cancelled before it starts returns without connecting.
		if (isCancel) {
			return;
		}
		InputStream is = null;
		RandomAccessFile accessFile = null;
		try {
			isDownloading = true;
			URL url;
			url = new URL(mInfo.getUrl());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Asks for bytes from the already downloaded count onward; dSize 4096 sends
			// bytes=4096-.
			conn.setRequestProperty("RANGE", "bytes=" + mInfo.getdSize() + "-");
			conn.connect();
			// Any status other than 206 means the whole body is coming, so the count restarts and
			// writing begins at offset 0.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				mInfo.setdSize(0);
			}
			int length = conn.getContentLength();
			if (mCallBack != null) {
				is = conn.getInputStream();
				File file = new File(mInfo.getSaveDir() + mInfo.getSaveName());
				File dir = file.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				accessFile = new RandomAccessFile(file, "rw");
				accessFile.seek(mInfo.getdSize());
				byte[] buff = new byte[1024];
				// The total is the resume offset plus this response's length; 4096 held plus 6000
				// sent gives 10096.
				mInfo.setfSize(mInfo.getdSize() + length);
				mHandler.sendEmptyMessage(1);
				do {
					int len = is.read(buff);
					// At end of stream the download counts as complete only when the byte count
					// equals the total; otherwise an error is reported.
					if (len <= 0) {
						isDownloading = false;
						if (mInfo.getdSize() == mInfo.getfSize()) {
							isComplete = true;
						} else {
							mCallBack.downloadError(mInfo, "读不到流了", 0);
						}
						break;
					}
					try {
						accessFile.write(buff, 0, len);
					} catch (IOException e) {
						mCallBack.downloadError(mInfo, e.getMessage(), 0);
						break;
					}
					mInfo.setdSize(mInfo.getdSize() + len);
					// Pause and cancel take effect only between chunks of up to 1024 bytes.
					if (isCancel || isPause) {
						break;
					}
				} while (!isComplete);
			}
		} catch (Exception e) {
			mCallBack.downloadError(mInfo, e.getMessage(), 0);
		} finally {
			compeleteDownLoadHelper(is, accessFile);
		}
	}

	/**
	 * 取消
	 */
	public void destroyDownLoadHelper() {
		// While downloading, only the flag is set and compeleteDownLoadHelper reports the cancel
		// once the loop stops; otherwise the callback fires here.
		if (isDownloading) {
			isDownloading = false;
			isCancel = true;
		} else {
			isCancel = true;
			mCallBack.downloadCancel(mInfo);
		}
	}

	/**
	 * 暂停
	 */
	public void pauseDownLoadHelper() {
		if (isDownloading) {
			isDownloading = false;
			isPause = true;
		} else {
			mCallBack.downloadPause(mInfo);
			isPause = true;
		}
	}

	/**
	 * Pause, cancel and completion are checked separately, so each flag that is set produces its
	 * own callback.
	 */
	public void compeleteDownLoadHelper(InputStream is, RandomAccessFile file) {
		mHandler.removeMessages(1);
		isDownloading = false;
		if (isPause) {
			mCallBack.downloadPause(mInfo);
		}
		if (isCancel) {
			mCallBack.downloadCancel(mInfo);
		}
		if (isComplete) {
			mCallBack.downloadComplete(mInfo);
		}
		try {
			if (is != null) {
				is.close();
			}
			if (file != null) {
				file.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public interface IDownloadCallbackListener {
		/*** 等待下载 **/
		public void downloadWait(BaseDownloadInfo info);

		/*** 下载中 **/
		public void downloadIng(BaseDownloadInfo info);

		/*** 下载完成 **/
		public void downloadComplete(BaseDownloadInfo info);

		/*** 下载暂停 **/
		public void downloadPause(BaseDownloadInfo info);

		/**** 下载失败 ***/
		public void downloadFaile(BaseDownloadInfo info);

		/*** 下载错误 ***/
		public void downloadError(BaseDownloadInfo info, String err, int code);

		/*** 取消下载 **/
		public void downloadCancel(BaseDownloadInfo info);

	}

	public BaseDownloadInfo getmInfo() {
		return mInfo;
	}

	public void setmInfo(BaseDownloadInfo mInfo) {
		this.mInfo = mInfo;
	}

	public long getDelayed() {
		return mDelayed;
	}

	public void setDelayed(long delayed) {
		this.mDelayed = delayed;
	}

	public void setIDownloadCallbackListener(IDownloadCallbackListener callBack) {
		mCallBack = callBack;
	}

}
