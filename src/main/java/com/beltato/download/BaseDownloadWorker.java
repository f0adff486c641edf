/*
 * run checks begin, calls download, and maps the outcome or any exception to a final State posted
 * to the main thread. Every state change goes through post, so BaseDownloadOperate and the
 * callbacks run only on the main looper. pause and cancel come from the main thread; they set
 * volatile flags plus an immediate state, and the read loop polls those flags. The synchronized
 * methods make pause, cancel and begin agree on whether the task has started.
 */
package com.beltato.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;

import com.beltato.download.BaseDownloadStateFactory.State;
import com.beltato.download.kernel.BaseDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在线程池中下载一个任务。先写到 saveName.tmp，下完再改名，
 * 这样 saveDir/saveName 存在就表示下载完成；暂停后从临时文件长度处续传。
 */
public class BaseDownloadWorker implements Runnable {
	/**
	 * Used for both the connect and read timeouts, in ms (15 s).
	 */
	private static final int TIME_OUT = 15000;
	/**
	 * connect makes at most six requests: the first one plus five redirects.
	 */
	private static final int MAX_REDIRECT = 5;
	/** 进度通知间隔 ms */
	private static final long NOTIFY_INTERVAL = 500;
	/**
	 * Bound to the main looper, so posted changes touch BaseDownloadOperate's unlocked maps only
	 * on the main thread.
	 */
	private static Handler sHandler = new Handler(Looper.getMainLooper());
	private BaseDownloadInfo mInfo;
	/**
	 * Read and written only inside synchronized methods, so it needs no volatile.
	 */
	private boolean isRunning;
	/**
	 * Volatile because the download thread polls it in the read loop while the main thread sets
	 * it.
	 */
	private volatile boolean isPause;
	private volatile boolean isCancel;

	public BaseDownloadWorker(BaseDownloadInfo info) {
		mInfo = info;
	}

	static File getTempFile(BaseDownloadInfo info) {
		return new File(info.getSaveDir() + info.getSaveName() + ".tmp");
	}

	/** 暂停：排队中直接暂停，下载中等读完当前块再停 */
	synchronized void pause() {
		isPause = true;
		// If begin has not run yet, run will skip the download, so PAUSED can be shown at once.
		BaseDownloadOperate.changeState(mInfo, isRunning ? State.DOWNLOAD_PAUSING
				: State.DOWNLOAD_PAUSED);
	}

	/** 取消：排队中直接取消，下载中等读完当前块再停 */
	synchronized void cancel() {
		isCancel = true;
		if (isRunning) {
			BaseDownloadOperate.changeState(mInfo, State.DOWNLOAD_CANCELING);
		} else {
			// Queued worker: the task is reset now, and run will see isCancel and return.
			BaseDownloadOperate.canceled(mInfo);
		}
	}

	/** 排队期间已暂停或取消的任务不再执行 */
	private synchronized boolean begin() {
		// Uses the same lock as pause and cancel. A pause either lands before this (the task is
		// skipped) or after it (isRunning is true and PAUSING is shown).
		if (isPause || isCancel) {
			return false;
		}
		isRunning = true;
		return true;
	}

	@Override
	public void run() {
		if (!begin()) {
			return;
		}
		State result;
		try {
			result = download();
		} catch (Exception e) {
			e.printStackTrace();
			// An exception raised after a cancel or pause is reported as that outcome; only
			// otherwise does the task become FAILED.
			result = isCancel ? State.DOWNLOAD_NEW
					: isPause ? State.DOWNLOAD_PAUSED : State.DOWNLOAD_FAILED;
		}
		post(result);
	}

	private State download() throws IOException {
		File temp = getTempFile(mInfo);
		File dir = temp.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		mInfo.setdSize(temp.length());
		mInfo.setSpeed(0);
		post(State.DOWNLOAD_CONNECTING);
		// Asks for bytes from dSize onward; a new task sends bytes=0-.
		HttpURLConnection conn = connect(mInfo.getdSize());
		InputStream is = null;
		RandomAccessFile accessFile = null;
		try {
			// 200 表示服务器不支持续传，从头下载
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				mInfo.setdSize(0);
			}
			int length = conn.getContentLength();
			// Content-Length counts only the bytes sent, so the total is offset plus length.
			// Resuming at 4,000,000 with 6,000,000 sent gives 10,000,000. A length of -1 (unknown)
			// leaves fSize at 0.
			mInfo.setfSize(length < 0 ? 0 : mInfo.getdSize() + length);
			is = conn.getInputStream();
			accessFile = new RandomAccessFile(temp, "rw");
			// Truncates the file to the resume point. After a 200, dSize is 0 and the old content
			// is dropped.
			accessFile.setLength(mInfo.getdSize());
			accessFile.seek(mInfo.getdSize());
			post(State.DOWNLOADING);
			byte[] buff = new byte[8192];
			long lastTime = SystemClock.elapsedRealtime();
			long lastSize = mInfo.getdSize();
			int len;
			// Flags are checked before each read, so a pause or cancel takes effect after at most
			// one 8 KB block.
			while (!isPause && !isCancel && (len = is.read(buff)) != -1) {
				accessFile.write(buff, 0, len);
				mInfo.setdSize(mInfo.getdSize() + len);
				long now = SystemClock.elapsedRealtime();
				if (now - lastTime >= NOTIFY_INTERVAL) {
					// Bytes since the last notice times 1000/1024, per elapsed ms, gives KB/s. For
					// example, 512,000 bytes in 500 ms gives 512,000,000 / 1024 / 500 = 1000.
					mInfo.setSpeed((mInfo.getdSize() - lastSize) * 1000 / 1024
							/ (now - lastTime));
					lastTime = now;
					lastSize = mInfo.getdSize();
					post(State.DOWNLOADING);
				}
			}
		} finally {
			if (is != null) {
				is.close();
			}
			if (accessFile != null) {
				accessFile.close();
			}
			// Runs on the normal, pause, cancel and exception paths alike.
			conn.disconnect();
		}
		// Cancel wins over pause. post turns DOWNLOAD_NEW into canceled(), which deletes the temp
		// file.
		if (isCancel) {
			return State.DOWNLOAD_NEW;
		}
		if (isPause) {
			return State.DOWNLOAD_PAUSED;
		}
		// With a known size, a stream that ends short is an error, which run reports as FAILED.
		// With an unknown size, any end of stream counts as complete.
		if (mInfo.getfSize() != 0 && mInfo.getdSize() != mInfo.getfSize()) {
			throw new IOException("读不到流了");
		}
		// Renaming last means the final name appears only for complete data.
		if (!temp.renameTo(new File(mInfo.getSaveDir() + mInfo.getSaveName()))) {
			throw new IOException("rename failed: " + temp);
		}
		// For unknown-size downloads this records the real total.
		mInfo.setfSize(mInfo.getdSize());
		mInfo.setSpeed(0);
		return State.DOWNLOADED;
	}

	/**
	 * 从 start 处请求；自己跟随重定向，因为 HttpURLConnection 不跟随 http 与 https 之间的跳转
	 */
	private HttpURLConnection connect(long start) throws IOException {
		URL url = new URL(mInfo.getUrl());
		for (int i = 0; i <= MAX_REDIRECT; i++) {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setInstanceFollowRedirects(false);
			// Range is sent even when start is 0; a server that ignores it answers 200, which is
			// accepted below too.
			conn.setRequestProperty("Range", "bytes=" + start + "-");
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK
					|| code == HttpURLConnection.HTTP_PARTIAL) {
				return conn;
			}
			conn.disconnect();
			// Codes outside 3xx throw. A 3xx resolves Location against the current url, so
			// relative locations work.
			if (code < 300 || code >= 400) {
				throw new IOException("HTTP " + code);
			}
			url = new URL(url, conn.getHeaderField("Location"));
		}
		throw new IOException("too many redirects");
	}

	/** 在主线程切换状态；暂停或取消后迟到的连接、进度通知丢弃 */
	private void post(final State state) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				// A CONNECTING or DOWNLOADING queued before the pause or cancel would otherwise
				// overwrite PAUSING or CANCELING.
				if ((state == State.DOWNLOAD_CONNECTING || state == State.DOWNLOADING)
						&& (isPause || isCancel)) {
					return;
				}
				if (state == State.DOWNLOAD_NEW) {
					BaseDownloadOperate.canceled(mInfo);
				} else {
					BaseDownloadOperate.changeState(mInfo, state);
				}
			}
		});
	}

	/**
	 * 下载回调，在主线程调用。实现类需可序列化，所以继承 Parcelable
	 */
	public interface DownloadCallBack extends Parcelable {
		/** 等待下载 */
		public void onDownloadWait(String identification);

		/** 连接成功开始下载，downloadSize 为已下载大小（续传时不为0） */
		public void onDownloadStart(String identification, long downloadSize);

		/** 下载中，progress 为 0~100 */
		public void onDownloadWorking(String identification, long totalSize,
				long downloadSize, int progress);

		public void onDownloadPausing(String identification);

		public void onDownloadPaused(String identification);

		public void onDownloadCanceling(String identification);

		/**
		 * Also fires when a queued, paused, failed or finished task is canceled, through
		 * canceled().
		 */
		public void onDownloadCanceled(String identification);

		/** 下载完成，saveFile 为完整路径 */
		public void onDownloadCompleted(String identification, String saveFile,
				long fileSize);

		public void onDownloadFailed(String identification);
	}
}
