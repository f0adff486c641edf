/*
 * A frame view that shows and drives the download of an update package. setInfo reuses the
 * download record for the update URL or creates a new one. setDownloadInfo then hands the record
 * to the display and click helpers and asks it to display itself, so its state picks a
 * DownloadButtonDisplayHelper callback. The failed and finished states show a text label, and the
 * downloading state shows the progress bar. Clicks are forwarded to the record together with the
 * click helper, and the download receiver is registered only while the view is attached to a
 * window.
 */
package com.zalrezo.ikaopu.version;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.request.GetVersionResultInfo;
import com.zalrezo.ikaopu.utils.httpUtil.HttpConstants;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

public class VersionUpdateView extends FrameLayout implements
		IDownloadView<BaseDownloadInfo>, View.OnClickListener {
	/** 进度条 */
	private UpdateProgress mPBar;
	/**
	 * The current download record. The inner display helper reads and assigns this same field, so
	 * the view and that helper always hold the same record.
	 */
	protected BaseDownloadInfo mInfo;
	protected Context mContext;
	/** 开始下载提示 */
	private TextView mUpdataTv;
	/** 下载按钮 显示辅助类 */
	protected DownloadButtonDisplayHelper mDisplayHelper = new DownloadButtonDisplayHelper(
			this);
	/** 下载按钮 点击事件辅助类 */
	protected DownloadVersionClickHelper mClickHelper = new DownloadVersionClickHelper(
			this);

	public VersionUpdateView(Context context) {
		super(context);
		init(context);
	}

	public VersionUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VersionUpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		// Registration is paired with unregistration in onDetachedFromWindow, so the receiver
		// lives exactly as long as the view is attached to a window.
		mDisplayHelper.registerDownloadReceiver();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mDisplayHelper.unregisterDownloadReceiver();
		super.onDetachedFromWindow();
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	protected void init(Context context) {
		mContext = context;
		// Inflating with this as the root adds the layout's children to this frame, which is why
		// the findViewById calls that follow can find them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.version_updata_down_view_bar, this);
		mUpdataTv = (TextView) findViewById(R.id.update_download_tv);
		mPBar = (UpdateProgress) findViewById(R.id.update_pro);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// mInfo must already be set through setInfo or setDownloadInfo before the first click.
		mInfo.onClick(mClickHelper);
	}

	@Override
	public boolean checkDownloadState(BaseDownloadInfo downloadinfo) {
		// Records match by identification, which createDownload sets to the update URL. Until a
		// record is set, nothing matches.
		return mInfo == null ? false : mInfo.getIdentification().equals(
				downloadinfo.getIdentification());
	}

	@Override
	public BaseDownloadInfo getDownloadInfo() {
		return mInfo;
	}

	@Override
	public BaseDownloadStateFactory.State getState() {
		return mInfo.getState().getState();
	}

	@Override
	public void setDownloadInfo(BaseDownloadInfo downloadinfo) {
		mInfo = downloadinfo;
		// Both helpers get the record before display runs, because display calls back into the
		// display helper, and its callbacks read mInfo.
		mDisplayHelper.setDownloadInfo(mInfo);
		mClickHelper.setDownloadInfo(mInfo);
		mInfo.display(mDisplayHelper);
	}

	@Override
	public void cancel() {

	}

	@Override
	public void pause() {

	}

	/**
	 * 设置控件状态（未下栽，下栽完毕）
	 * 
	 * @param strId
	 */
	protected void showUnDownload(int strId) {
		mUpdataTv.setText(strId);
		mUpdataTv.setVisibility(View.VISIBLE);
		mPBar.setVisibility(View.GONE);
	}

	/**
	 * 设置下载进度
	 */
	protected void showDownload() {
		mUpdataTv.setVisibility(View.GONE);
		mPBar.setVisibility(View.VISIBLE);
		// The ratio from getDownloadProgress is scaled to a percentage. For example, 512 of 2048
		// bytes gives 0.25, so the bar is set to 25.
		float progress = getDownloadProgress(mInfo.getdSize(), mInfo.getfSize());
		mPBar.setProgress((int) (progress * 100));
	}

	/**
	 * 设置界面信息
	 * 
	 * @param updateInfo
	 */
	public void setInfo(GetVersionResultInfo updateInfo) {
		// Looking the record up by URL lets an earlier or running download of the same update be
		// reused instead of started again.
		BaseDownloadInfo info = BaseDownloadOperate.getDownloadInfo(mContext,
				updateInfo.getUrl());
		if (info != null) {
			mInfo = info;
		} else {
			mInfo = createDownload(updateInfo);
		}
		setDownloadInfo(mInfo);
	}

	/**
	 * 构建下载对象
	 * 
	 * @param updateInfo
	 * @return
	 */
	private BaseDownloadInfo createDownload(GetVersionResultInfo updateInfo) {
		BaseDownloadInfo info = new BaseDownloadInfo();
		info.setIdentification(updateInfo.getUrl());
		info.setUrl(updateInfo.getUrl());
		info.setSaveDir(HttpConstants.SDCRAD_PATH);
		// Naming the file after the URL's MD5 maps the same URL to the same file name, and
		// isNewDownload looks for that file on disk.
		info.setSaveName(MD5Util.MD5(info.getUrl()) + ".apk");
		info.setCallBack(new DownloadVersionCallBackImpl());
		return info;
	}

	/**
	 * 获取下载比值
	 * 
	 * @param dSize
	 * @param fSize
	 * @return
	 */
	public static float getDownloadProgress(long dSize, long fSize) {
		// A total size of 0 returns 0, since the double division would otherwise give infinity or
		// NaN.
		return fSize == 0 ? 0 : (float) ((dSize * 1d / fSize * 1d));
	}

	/**
	 * 开始下载
	 */
	public void satrtDownload() {
		mClickHelper.onDownloadNewClick();
		setVisibility(View.VISIBLE);
	}

	/**
	 * 监测下载状态 如果已经下载完毕 .ORNEW 状态
	 * 
	 * @return
	 */
	public boolean isNewDownload() {
		boolean isNewDownload = false;
		// If the file already exists at the save path, the record is forced into the downloaded
		// state and redisplayed, which shows the install label, and the method returns false.
		// Otherwise it returns true only for the DOWNLOAD_NEW state.
		if (FileUtils.isFileExits(mInfo.getSaveDir(), mInfo.getSaveName())) {
			mInfo.setState(BaseDownloadStateFactory.getDownloadedState());
			setDownloadInfo(mInfo);
		} else {
			if (mInfo.getState().getState().getIntValue() == BaseDownloadStateFactory.State.DOWNLOAD_NEW
					.getIntValue()) {// 状态为未下载
				isNewDownload = true;
			}
		}
		return isNewDownload;
	}

	/**
	 * 下载版本更新显示辅助类
	 */
	public class DownloadButtonDisplayHelper extends
			ADownloadDisplayHelper<BaseDownloadInfo> {

		/**
		 * Maps download states onto the view. Only the failed, downloaded and downloading states
		 * change what is shown, and every other state leaves the view as it is.
		 */
		public DownloadButtonDisplayHelper(
				IDownloadView<BaseDownloadInfo> downloadView) {
			super(downloadView);
		}

		@Override
		public BaseDownloadInfo getDownloadInfo() {
			return mInfo;
		}

		@Override
		public void onDownloadCancelingDisplay() {

		}

		@Override
		public void onDownloadConnectDisplay() {

		}

		@Override
		public void onDownloadFailedDisplay() {
			showUnDownload(R.string.check_version_download_failure);
		}

		@Override
		public void onDownloadNewDisplay() {

		}

		@Override
		public void onDownloadNoneDisplay() {

		}

		@Override
		public void onDownloadPausedDisplay() {

		}

		@Override
		public void onDownloadPausingDisplay() {

		}

		@Override
		public void onDownloadWaitDisplay() {

		}

		@Override
		public void onDownloadedDisplay() {
			showUnDownload(R.string.check_version_install_app);
		}

		@Override
		public void onDownloadingDisplay() {
			showDownload();
		}

		@Override
		public void setDownloadInfo(BaseDownloadInfo downloadinfo) {
			mInfo = downloadinfo;
		}
	}
}
