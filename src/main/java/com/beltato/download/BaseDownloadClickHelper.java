/*
 * Base for one download control's click handling. The three pause-related states have default
 * handlers that act through BaseDownloadOperate. Subclasses choose what every other state does.
 */
package com.beltato.download;

import android.content.Context;

import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 下载按钮点击辅助类，BaseDownloadInfo.onClick 按当前状态回调对应方法。
 */
public abstract class BaseDownloadClickHelper<T extends BaseDownloadInfo> {
	protected Context mContext;
	protected T mDownloadInfo;

	public BaseDownloadClickHelper(IDownloadView<T> downloadView) {
		// Only the context comes from the view. The task must be set with setDownloadInfo before
		// any click, since the default handlers pass it to BaseDownloadOperate.
		mContext = downloadView.getContext();
	}

	public void setDownloadInfo(T downloadInfo) {
		mDownloadInfo = downloadInfo;
	}

	/** 下载中点击：暂停 */
	public void onDownloadingClick() {
		// Does nothing if no worker is waiting or running for this url.
		BaseDownloadOperate.pauseDownloadTask(mContext, mDownloadInfo);
	}

	/** 暂停中点击：等下载线程停下，不处理 */
	public void onDownloadPausingClick() {
	}

	/** 已暂停点击：继续下载 */
	public void onDownloadPausedClick() {
		BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
	}

	public abstract void onDownloadNoneClick();

	public abstract void onDownloadNewClick();

	public abstract void onDownloadWaitClick();

	public abstract void onDownloadConnectingClick();

	public abstract void onDownloadCancelingClick();

	public abstract void onDownloadedClick();

	public abstract void onDownloadFailedClick();
}
