/*
 * Registry of download tasks, run on a fixed pool of three threads. addNewDownloadTask records the
 * info and a new BaseDownloadWorker, marks the task waiting and queues it. The worker reports back
 * through changeState or canceled, which drop ended tasks from the maps, fire the task's
 * DownloadCallBack and then hand the info to every registered display helper. A url stays in
 * sWorkerMap only while its task is waiting, connecting, downloading, pausing or canceling.
 */
package com.beltato.download;

import android.content.Context;

import com.beltato.download.BaseDownloadStateFactory.State;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.kernel.BaseDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载操作入口。任务以url为键；除下载线程外都在主线程调用，所以这里的集合不加锁。
 */
public class BaseDownloadOperate {
	/** 同时下载的任务数，多出的排队等待 */
	private static final int THREAD_NUM = 3;
	/**
	 * A fourth task added while three run stays in DOWNLOAD_WAIT until a thread frees up.
	 */
	private static ExecutorService sExecutor = Executors
			.newFixedThreadPool(THREAD_NUM);
	/** 已知的任务（排队、下载、暂停、失败、完成） */
	private static Map<String, BaseDownloadInfo> sInfoMap = new HashMap<String, BaseDownloadInfo>();
	/** 排队或下载中的任务 */
	private static Map<String, BaseDownloadWorker> sWorkerMap = new HashMap<String, BaseDownloadWorker>();
	/**
	 * Helpers of visible controls. Every state change is pushed to all of them, and each one
	 * filters for its own task.
	 */
	private static List<ADownloadDisplayHelper<?>> sDisplayHelpers = new ArrayList<ADownloadDisplayHelper<?>>();

	/**
	 * 添加下载任务，已在排队或下载中则忽略；暂停或失败的任务从临时文件处续传
	 */
	public static void addNewDownloadTask(Context context,
			BaseDownloadInfo info) {
		// A url with a worker is already active. Adding it again would start a second writer on
		// the same temp file.
		if (sWorkerMap.containsKey(info.getUrl())) {
			return;
		}
		// A fresh worker each time, so a resumed task starts with cleared pause and cancel flags.
		BaseDownloadWorker worker = new BaseDownloadWorker(info);
		sInfoMap.put(info.getUrl(), info);
		sWorkerMap.put(info.getUrl(), worker);
		// Marked waiting before queueing. The worker's own updates arrive later through the
		// main-thread handler.
		changeState(info, State.DOWNLOAD_WAIT);
		sExecutor.execute(worker);
	}

	/** 暂停 */
	public static void pauseDownloadTask(Context context, BaseDownloadInfo info) {
		// No worker means the task is neither waiting nor running, so there is nothing to pause.
		BaseDownloadWorker worker = sWorkerMap.get(info.getUrl());
		if (worker != null) {
			worker.pause();
		}
	}

	/** 取消：删除未下完的文件，任务回到未下载 */
	public static void cancelDownloadTask(Context context,
			BaseDownloadInfo info) {
		// A worker cancels itself, at once if still queued or after the current read if running.
		// With no worker, a paused, failed or finished task is reset right here.
		BaseDownloadWorker worker = sWorkerMap.get(info.getUrl());
		if (worker != null) {
			worker.cancel();
		} else {
			canceled(info);
		}
	}

	/** 获取已知的任务，没有返回null */
	public static BaseDownloadInfo getDownloadInfo(Context context, String url) {
		// Returns null after a cancel, since DOWNLOAD_NEW removes the url from sInfoMap.
		return sInfoMap.get(url);
	}

	public static void registerDisplayHelper(ADownloadDisplayHelper<?> helper) {
		sDisplayHelpers.add(helper);
	}

	public static void unregisterDisplayHelper(ADownloadDisplayHelper<?> helper) {
		sDisplayHelpers.remove(helper);
	}

	static void canceled(BaseDownloadInfo info) {
		// Only the .tmp file is deleted; a completed file at saveDir + saveName is left in place.
		BaseDownloadWorker.getTempFile(info).delete();
		info.setdSize(0);
		info.setfSize(0);
		info.setSpeed(0);
		changeState(info, State.DOWNLOAD_NEW);
	}

	/**
	 * 切换状态（主线程）：结束的任务移出队列，再通知回调和界面
	 */
	static void changeState(BaseDownloadInfo info, State state) {
		// Read before the state is replaced, so callBack can tell the first DOWNLOADING (start)
		// from later ones (progress).
		State old = info.getState().getState();
		info.setState(BaseDownloadStateFactory.getState(state));
		switch (state) {
		case DOWNLOAD_NEW:
			sWorkerMap.remove(info.getUrl());
			sInfoMap.remove(info.getUrl());
			break;
		// These states free the url for a later addNewDownloadTask, but the info stays known to
		// getDownloadInfo.
		case DOWNLOAD_PAUSED:
		case DOWNLOADED:
		case DOWNLOAD_FAILED:
			sWorkerMap.remove(info.getUrl());
			break;
		default:
			break;
		}
		callBack(info, old, state);
		// 复制一份，界面刷新时可能注册或注销
		for (ADownloadDisplayHelper<?> helper : new ArrayList<ADownloadDisplayHelper<?>>(
				sDisplayHelpers)) {
			helper.onReceive(info);
		}
	}

	private static void callBack(BaseDownloadInfo info, State old, State state) {
		// Called with no null check, so every task needs a callback set before it is added.
		BaseDownloadWorker.DownloadCallBack callBack = info.getCallBack();
		String id = info.getIdentification();
		switch (state) {
		case DOWNLOAD_NEW:
			callBack.onDownloadCanceled(id);
			break;
		case DOWNLOAD_WAIT:
			callBack.onDownloadWait(id);
			break;
		case DOWNLOADING:
			if (old != State.DOWNLOADING) {
				callBack.onDownloadStart(id, info.getdSize());
			} else {
				// Example: 2,500,000 of 10,000,000 bytes gives 25. An fSize of 0 (size unknown)
				// gives 0 instead of dividing by zero.
				int progress = info.getfSize() == 0 ? 0 : (int) (info
						.getdSize() * 100 / info.getfSize());
				callBack.onDownloadWorking(id, info.getfSize(),
						info.getdSize(), progress);
			}
			break;
		case DOWNLOAD_PAUSING:
			callBack.onDownloadPausing(id);
			break;
		case DOWNLOAD_PAUSED:
			callBack.onDownloadPaused(id);
			break;
		case DOWNLOAD_CANCELING:
			callBack.onDownloadCanceling(id);
			break;
		case DOWNLOADED:
			// The path is saveDir and saveName joined with no separator, so saveDir must end with
			// one.
			callBack.onDownloadCompleted(id,
					info.getSaveDir() + info.getSaveName(), info.getfSize());
			break;
		case DOWNLOAD_FAILED:
			callBack.onDownloadFailed(id);
			break;
		default:
			break;
		}
	}
}
