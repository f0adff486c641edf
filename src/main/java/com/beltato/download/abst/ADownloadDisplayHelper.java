/*
 * Ties one download control to BaseDownloadOperate's change broadcast. Subclasses supply one
 * display method per state, which DownloadState.display picks, plus access to the control's
 * current task.
 */
package com.beltato.download.abst;

import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 下载显示辅助类：注册后在主线程收到任务状态变化，属于本控件的任务交给控件刷新。
 */
public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> {
	protected IDownloadView<T> mDownloadView;

	public ADownloadDisplayHelper(IDownloadView<T> downloadView) {
		mDownloadView = downloadView;
	}

	/** 控件显示时注册 */
	public void registerDownloadReceiver() {
		// Registering twice adds the helper twice, so each change is delivered twice. Each
		// unregister removes one entry.
		BaseDownloadOperate.registerDisplayHelper(this);
	}

	/** 控件移除时注销 */
	public void unregisterDownloadReceiver() {
		BaseDownloadOperate.unregisterDisplayHelper(this);
	}

	/** 任务状态变化（主线程） */
	@SuppressWarnings("unchecked")
	public void onReceive(BaseDownloadInfo downloadInfo) {
		T info = (T) downloadInfo;
		if (mDownloadView.checkDownloadState(info)) {
			mDownloadView.setDownloadInfo(info);
		}
	}

	public abstract void onDownloadNoneDisplay();

	public abstract void onDownloadNewDisplay();

	public abstract void onDownloadWaitDisplay();

	public abstract void onDownloadConnectDisplay();

	public abstract void onDownloadingDisplay();

	public abstract void onDownloadPausingDisplay();

	public abstract void onDownloadPausedDisplay();

	public abstract void onDownloadCancelingDisplay();

	public abstract void onDownloadedDisplay();

	public abstract void onDownloadFailedDisplay();

	public abstract void setDownloadInfo(T downloadInfo);

	public abstract T getDownloadInfo();
}
