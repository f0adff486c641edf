/*
 * Worker threads that sleep until ThreadPool's wait queue holds a task, run it, then drop it from
 * the running-task map by its save name.
 */
package com.zalrezo.core.download;

public class DownLoadThread extends Thread {
	private boolean isRunning = true;
	private DownloadTask mTask;
	private static Object LOCK = new Object();

	public DownLoadThread() {
		// Starts in its constructor, so every new instance is already a waiting worker.
		start();
	}

	@Override
	public void interrupt() {
		// Cancels the current task first; if the thread is in the wait, the interrupt ends the
		// loop for good.
		DownloadTask task = mTask;
		if (task != null) {
			task.destroyDownLoadHelper();
		}
		super.interrupt();
	}

	@Override
	public void run() {
		while (isRunning) {
			synchronized (LOCK) {
				while (ThreadPool.waitQueue.isEmpty()) {
					try {
						LOCK.wait();
					} catch (InterruptedException e) {
						isRunning = false;
						return;
					}
				}
			}

			// Several woken workers may race for one task; a null return means another worker took
			// it.
			mTask = ThreadPool.getDownloadTask();
			if (mTask != null) {
				try {
					mTask.run();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ThreadPool.downloadHelperMap.remove(mTask.getmInfo()
							.getSaveName());
				}
				mTask = null;
			}
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public static void notifiThradPool() {
		synchronized (LOCK) {
			LOCK.notifyAll();
		}
	}
}
