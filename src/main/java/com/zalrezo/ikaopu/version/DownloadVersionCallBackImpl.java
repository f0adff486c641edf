/*
 * Download callback attached to each task that DownManngerView builds. Of all the events, only
 * completion does something: it installs the saved APK through the application context. The class
 * is Parcelable but has no fields, so writing it stores nothing and CREATOR rebuilds an empty
 * instance.
 */
package com.zalrezo.ikaopu.version;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadWorker;

public class DownloadVersionCallBackImpl implements BaseDownloadWorker.DownloadCallBack {
    @Override
    public void onDownloadStart(String identification, long downloadSize) {
    }

    @Override
    public void onDownloadWorking(String identification, long totalSize, long downloadSize, int progress) {
    }

    /**
     * saveFile is the full path of the finished file as the download library reports it, and that
     * path is passed on to the installer.
     */
    @Override
    public void onDownloadCompleted(String identification, String saveFile, long fileSize) {

        // 下载成功，安装apk
        PackageUtil.installApplicationNormal(BaseApplication.getInstance(), saveFile);
    }

    @Override
    public void onDownloadWait(String identification) {

    }

    @Override
    public void onDownloadPaused(String identification) {

    }

    @Override
    public void onDownloadPausing(String identification) {

    }

    @Override
    public void onDownloadCanceling(String identification) {

    }

    @Override
    public void onDownloadCanceled(String identification) {

    }

    @Override
    public void onDownloadFailed(String identification) {

    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public DownloadVersionCallBackImpl(Parcel in) {

    }

    public DownloadVersionCallBackImpl() {

    }

    /**
     * createFromParcel reads nothing, which matches the empty writeToParcel, so the parceled form
     * of this callback is empty in both directions.
     */
    public static final Parcelable.Creator<DownloadVersionCallBackImpl> CREATOR = new Parcelable.Creator<DownloadVersionCallBackImpl>() {
        @Override
        public DownloadVersionCallBackImpl createFromParcel(Parcel source) {
            DownloadVersionCallBackImpl callBack = new DownloadVersionCallBackImpl(source);
            return callBack;
        }

        @Override
        public DownloadVersionCallBackImpl[] newArray(int size) {
            return new DownloadVersionCallBackImpl[size];
        }
    };
}
