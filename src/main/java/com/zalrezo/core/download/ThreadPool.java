/*
 * Static pool of DownLoadThread workers fed by a shared queue, with waitMap indexing queued tasks
 * and downloadHelperMap indexing running ones, both keyed by save name. Adding a task fills
 * waitMap and the queue under lock, then wakes the workers. Workers call getDownloadTask(), which
 * moves the head task into the running map. Pause and cancel look in the running map first, then
 * in the waiting structures.
 */
package com.zalrezo.core.download;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ThreadPool {
	private static Object lock = new Object();
	/* 线程池的大小 */
	public static int threadNum = 10;
	/* DownLoadThread的线程数组 */
	public static DownLoadThread[] threads;
	/** 任务队列 **/
	public static List<DownloadTask> waitQueue = Collections
			.synchronizedList(new LinkedList<DownloadTask>());
	/**
	 * A save name already present here stops a second task with that name from being queued.
	 */
	public static Map<String, DownloadTask> waitMap = Collections
			.synchronizedMap(new HashMap<String, DownloadTask>());
	/**
	 * Tasks taken by a worker; the worker removes the entry when run ends.
	 */
	public static Map<String, DownloadTask> downloadHelperMap = Collections
			.synchronizedMap(new HashMap<String, DownloadTask>());
	private static ThreadPool instance;

	private ThreadPool(int threadNum) {
		ThreadPool.threadNum = threadNum;
		threads = new DownLoadThread[threadNum];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new DownLoadThread();
			threads[i].setName("download" + i);
		}
	}

	/**
	 * 初始化线程池
	 */
	public static synchronized ThreadPool getInstance(int threadNum) {
		// A different size interrupts the old workers, cancelling their running tasks, and builds
		// new ones. The queues are kept, so going from 10 to 3 leaves queued tasks to the 3 new
		// workers.
		if (instance == null || ThreadPool.threadNum != threadNum) {
			if (threads != null) {
				for (DownLoadThread t : threads) {
					if (t != null) {
						t.interrupt();
					}
				}
			}
			instance = new ThreadPool(threadNum);
		}
		return instance;
	}

	/**
	 * 线程池
	 */
	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool(threadNum);
		}
		return instance;
	}

	/*** 添加NetworkDownloadHelper **/
	public void addFrontNetworkDownloadHelper(DownloadTask newTask) {
		if (newTask != null) {
			synchronized (lock) {
				if (waitMap.get(newTask.getmInfo().getSaveName()) == null) {
					waitMap.put(newTask.getmInfo().getSaveName(), newTask);
					// Index 0 puts this task ahead of those already waiting.
					waitQueue.add(0, newTask);// 排队
					DownLoadThread.notifiThradPool();
				}
			}
		}
	}

	/**
	 * 添加NetworkDownloadHelper
	 */
	public void addNetworkDownloadHelper(DownloadTask task) {
		if (task != null) {
			synchronized (lock) {
				if (waitMap.get(task.getmInfo().getSaveName()) == null) {
					waitMap.put(task.getmInfo().getSaveName(), task);
					waitQueue.add(task);// 排队
					DownLoadThread.notifiThradPool();
				}
			}
		}
	}

	public void destroy() {
		synchronized (lock) {
			for (int i = 0; i < threadNum; i++) {
				if (threads[i] != null) {
					threads[i].interrupt();
					threads[i] = null;
				}
			}
			waitQueue.clear();
			waitMap.clear();
			downloadHelperMap.clear();
		}
	}

	/** 暂停 **/
	public boolean pauseNetworkDownloadHelper(String tag) {
		// Returns true only for a running task; pausing a queued task removes it from the queue
		// but still returns false.
		boolean mRet = false;
		synchronized (lock) {
			DownloadTask helper = downloadHelperMap.remove(tag);
			if (helper != null) {
				helper.pauseDownLoadHelper();
				mRet = true;
			} else {// 如果正在下载任务并没有取到，那么就在等待队列中查找。
				helper = waitMap.remove(tag);
				if (helper != null) {
					waitQueue.remove(helper);
					helper.pauseDownLoadHelper();
				}
			}
			return mRet;
		}

	}

	public void cancelNetworkDownloadHelper(String tag) {
		synchronized (lock) {
			DownloadTask helper = downloadHelperMap.remove(tag);
			if (helper != null) {
				helper.destroyDownLoadHelper();
			} else {// 如果正在下载任务并没有取到，那么就在等待队列中查找。
				// A queued task is taken out of both waiting structures before it is cancelled, so
				// no worker will pick it up.
				helper = waitMap.remove(tag);
				if (helper != null) {
					waitQueue.remove(helper);
					helper.destroyDownLoadHelper();
				}
			}
		}
	}

	/**
	 * 获取任务
	 */
	public DownloadTask getDownloadTask(String tag) {
		synchronized (lock) {
			DownloadTask ret = downloadHelperMap.get(tag);
			if (ret == null) {
				ret = waitMap.get(tag);
				if (ret == null) {
					ret = null;
				}
			}
			return ret;
		}
	}

	/*** 真正执行从队列中取数据 **/
	public static DownloadTask getDownloadTask() {
		// Holding lock, the head task moves from the waiting structures to the running map in one
		// step, so pause and cancel find it in exactly one place. Returns null when the queue is
		// empty.
		synchronized (lock) {
			DownloadTask mTask = null;
			if (waitQueue.size() > 0) {
				mTask = waitQueue.remove(0);
				waitMap.remove(mTask.getmInfo().getSaveName());
				waitQueue.remove(mTask);
				downloadHelperMap.put(mTask.getmInfo().getSaveName(), mTask);
			}
			return mTask;
		}
	}

}
