/*
 * Contract of a control that shows one download task. ADownloadDisplayHelper asks
 * checkDownloadState whether a changed task is its own before handing it over through
 * setDownloadInfo. BaseDownloadClickHelper takes its context from here.
 */
package com.beltato.download.intf;

import android.content.Context;
import android.view.View;

import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 显示下载任务的控件，一般由View实现。
 */
public interface IDownloadView<T extends BaseDownloadInfo> {
	/** 是否是本控件显示的任务 */
	public boolean checkDownloadState(T downloadInfo);

	public T getDownloadInfo();

	public void setDownloadInfo(T downloadInfo);

	public BaseDownloadStateFactory.State getState();

	public void setOnClickListener(View.OnClickListener listener);

	/** View自带的实现即可 */
	public Context getContext();

	public void pause();

	public void cancel();
}
