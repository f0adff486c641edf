/*
 * Mutable record of one task. Fixed fields (identification, url, save location, callback) are set
 * before the task is added. Progress fields are updated during the download. The current shared
 * DownloadState is what onClick and display dispatch through, and a new info starts in
 * DOWNLOAD_NEW.
 */
package com.beltato.download.kernel;

import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.abst.ADownloadDisplayHelper;

/**
 * 一个下载任务的信息。下载线程写入进度，主线程读取显示。
 */
public class BaseDownloadInfo {
	/** 任务标识，界面用它判断是否是自己的任务 */
	private String mIdentification;
	/**
	 * Key in BaseDownloadOperate's maps, so two infos with the same url are treated as one task.
	 */
	private String mUrl;
	private String mSaveDir;
	/**
	 * The temp file is this name plus .tmp in the same directory.
	 */
	private String mSaveName;
	/** 已下载大小 */
	private volatile long mdSize;
	/** 文件总大小，未知时为0 */
	private volatile long mfSize;
	/** 下载速度 kb/s */
	private volatile long mSpeed;
	/**
	 * Replaced only by BaseDownloadOperate.changeState on the main thread, which is why it is not
	 * volatile.
	 */
	private BaseDownloadStateFactory.DownloadState mState = BaseDownloadStateFactory
			.getState(BaseDownloadStateFactory.State.DOWNLOAD_NEW);
	/**
	 * Called on every state change with no null check, so it must be set before the task is added.
	 */
	private BaseDownloadWorker.DownloadCallBack mCallBack;

	public void onClick(BaseDownloadClickHelper<?> helper) {
		mState.onClick(helper);
	}

	public void display(ADownloadDisplayHelper<?> helper) {
		mState.display(helper);
	}

	public String getIdentification() {
		return mIdentification;
	}

	public void setIdentification(String identification) {
		mIdentification = identification;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getSaveDir() {
		return mSaveDir;
	}

	public void setSaveDir(String saveDir) {
		mSaveDir = saveDir;
	}

	public String getSaveName() {
		return mSaveName;
	}

	public void setSaveName(String saveName) {
		mSaveName = saveName;
	}

	public long getdSize() {
		return mdSize;
	}

	public void setdSize(long dSize) {
		mdSize = dSize;
	}

	public long getfSize() {
		return mfSize;
	}

	public void setfSize(long fSize) {
		mfSize = fSize;
	}

	public long getSpeed() {
		return mSpeed;
	}

	public void setSpeed(long speed) {
		mSpeed = speed;
	}

	public BaseDownloadStateFactory.DownloadState getState() {
		return mState;
	}

	public void setState(BaseDownloadStateFactory.DownloadState state) {
		mState = state;
	}

	public BaseDownloadWorker.DownloadCallBack getCallBack() {
		return mCallBack;
	}

	public void setCallBack(BaseDownloadWorker.DownloadCallBack callBack) {
		mCallBack = callBack;
	}
}
