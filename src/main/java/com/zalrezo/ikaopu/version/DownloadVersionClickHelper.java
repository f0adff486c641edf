/*
 * Decides what a click on a download row does, based on the task's state. New, failed and
 * downloaded clicks all go to down(). down() installs the APK if its file is already on disk;
 * otherwise it queues the task and sends a download report to the server. Downloading, pausing and
 * paused clicks keep the base class behaviour, and the remaining states do nothing. The task and
 * context it uses are held by the base class.
 */
package com.zalrezo.ikaopu.version;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetGameDownPath;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

public class DownloadVersionClickHelper extends BaseDownloadClickHelper<BaseDownloadInfo> {
    private UserInfoManager manager = UserInfoManager.getInstance();
    /**
     * api下载游戏链接实体
     */
    private GetGameDownPath mGameDownPath = new GetGameDownPath();
    /**
     * Both listeners are empty and the parser returns null, so the reply to the download report
     * has no effect on the row.
     */
    private ActivityHttpHelper mGamePathHttp = new ActivityHttpHelper(new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object data) {

        }

        @Override
        public void uiDataError(VolleyError error) {

        }
    }, new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return null;
        }
    });


    public DownloadVersionClickHelper(IDownloadView<BaseDownloadInfo> downloadView) {
        super(downloadView);
    }


    @Override
    public void onDownloadingClick() {
        super.onDownloadingClick();
    }

    @Override
    public void onDownloadPausingClick() {
        super.onDownloadPausingClick();
    }

    @Override
    public void onDownloadPausedClick() {
        super.onDownloadPausedClick();
    }

    @Override
    public void onDownloadedClick() {
        down();
    }

    @Override
    public void onDownloadNewClick() {
        down();
    }

    @Override
    public void onDownloadNoneClick() {
    }

    @Override
    public void onDownloadFailedClick() {
        down();
    }

    @Override
    public void onDownloadConnectingClick() {
    }

    @Override
    public void onDownloadCancelingClick() {
    }

    @Override
    public void onDownloadWaitClick() {
    }

    private void addNewDownloadTask() {
        // Without a network connection, only a "No network connection" toast is shown and the task
        // is not queued.
        if (NetworkUtils.isNetworkAvailable(mContext))
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        else
            ToastUtil.showToast(mContext, "无网络连接");
    }

    /**
     * 未在下载时开始下载,文件已存在则直接安装
     */
    private void down() {
        // Runs only when the task is not already downloading, comparing states by their int value;
        // a click during a download does nothing here.
        if (mDownloadInfo.getState().getState().getIntValue() != BaseDownloadStateFactory.State.DOWNLOADING.getIntValue())
            if (isDownload(mDownloadInfo)) {
                // Any exception in queueing or in building the report is printed and swallowed.
                // The task is queued before the game id is parsed, so a parse failure still leaves
                // the download running.
                try {
                    addNewDownloadTask();
                    String kpid = getKPgameID(mDownloadInfo.getUrl());
                    mGameDownPath.setUserID(manager.getUserId());
                    mGameDownPath.setLocation("3");
                    mGameDownPath.setKPGameID(kpid);
                    mGameDownPath.setOperType("1");
                    // The ad show id is looked up by game id, and the cast assumes the stored
                    // value is a String.
                    mGameDownPath.setADShowID((String) manager.getShowIdMap().get(kpid));
                    // toPrames turns the fields set above into the query string of the report
                    // request.
                    mGamePathHttp.sendGetRequest(this, "http://jfapi.store.example/api/GameDownPath?" + mGameDownPath.toPrames());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The file is already on disk, so it is installed directly from the save directory
                // and name joined together, with no new download.
                PackageUtil.installApplicationNormal(BaseApplication.getInstance(), mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName());
            }
    }

    /**
     * 遍历检查是否响应下载
     *
     * @param info {@link BaseDownloadInfo}
     * @return true 下载 false安装
     */
    private boolean isDownload(BaseDownloadInfo info) {
        return !FileUtils.isFileExits(info.getSaveDir(), info.getSaveName());
    }


    public String getKPgameID(String url) {
        // Drops the first 56 characters and keeps the text up to the first '?'. If the rest reads
        // "123?type=app", the result is "123". A URL shorter than 56 characters throws
        // StringIndexOutOfBoundsException.
        return url.substring(56, url.length()).split("\\?")[0];
    }
}
