/*
 * Shows one game as a list row, with an icon, a name, a subtitle and an action button, and ties
 * that row to a download task. setMyChidView or setChidView fills the row and picks the button's
 * click handler. setMygameInfo or setInfo then reuses the task already stored for the game URL, or
 * builds a new one. setDownloadInfo gives that task to both inner helpers and asks it to display
 * itself, which calls back into DownloadButtonDisplayHelper to switch between the idle,
 * downloading and downloaded layouts. Clicks go through onClick to the task and on to
 * DownloadVersionClickHelper, and the display helper's receiver is registered on attach and
 * unregistered on detach.
 */
package com.zalrezo.ikaopu.version;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.MyGameInfo;
import com.zalrezo.ikaopu.model.response.RecommentGameInfo;
import com.zalrezo.ikaopu.utils.httpUtil.HttpConstants;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class DownManngerView extends FrameLayout implements
        IDownloadView<BaseDownloadInfo>, View.OnClickListener {
    private UpdateProgress mPBar;
    private ImageView mAvatar;
    private TextView mGameName;
    private TextView mUpdataTv;
    private TextView title;
    private TextView downLoadBt;
    private RelativeLayout downloadInfoly;
    private TextView currentProgress;//当前进度
    private TextView downSize;//文件大小
    private TextView downloadSpeed;//下载速度
    /**
     * Shared singleton whose file path map records, under each package name, where that game's APK
     * will be saved.
     */
    private UserInfoManager manager = UserInfoManager.getInstance();
    /**
     * Receives the state callbacks from mInfo.display and turns each state into one of the row
     * layouts; its receiver follows window attachment below.
     */
    protected DownloadButtonDisplayHelper mDisplayHelper = new DownloadButtonDisplayHelper(
            this);
    /**
     * Turns a click on the current task into a start, an install or the base library's
     * pause/resume handling, depending on the task state.
     */
    protected DownloadVersionClickHelper mClickHelper = new DownloadVersionClickHelper(
            this);
    /**
     * Null until setDownloadInfo, setMygameInfo or setInfo runs, so onClick, getState, cancel and
     * showDownload need one of those calls first.
     */
    protected BaseDownloadInfo mInfo;
    private MyGameInfo gameInfo;//我的游戏信息
    protected Context mContext;
    /**
     * The reference is taken once in init; setMyChidView and setChidView scan it to decide whether
     * a game is already installed.
     */
    private List<PackageInfo> packList; // 已安装应用列表
    private RecommentGameInfo recommentGameInfo;//推荐游戏信息

    public DownManngerView(Context context) {
        super(context);
        init(context);
    }

    public DownManngerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownManngerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering here and unregistering in onDetachedFromWindow ties download updates to the
        // time this row is in a window, so a removed row keeps no receiver.
        mDisplayHelper.registerDownloadReceiver();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    /**
     * Every constructor calls this, so the child view fields are set before any setter or click
     * can use them.
     */
    protected void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(
                R.layout.version_update_down_view, this);
        mUpdataTv = (TextView) findViewById(R.id.update_download_tv);
        mPBar = (UpdateProgress) findViewById(R.id.update_pro);
        mGameName = (TextView) findViewById(R.id.item_mygame_gemename);
        mAvatar = (ImageView) findViewById(R.id.item_mygame_avtar);
        title = (TextView) findViewById(R.id.item_mygame_title);
        downLoadBt = (TextView) findViewById(R.id.item_mygame_download_bt);
        downloadInfoly = (RelativeLayout) findViewById(R.id.item_mygame_downinfo_layout);
        currentProgress = (TextView) findViewById(R.id.item_mygame_current_progress);
        downSize = (TextView) findViewById(R.id.item_mygame_current_downsize);
        downloadSpeed = (TextView) findViewById(R.id.item_mygame_download_speed);
        packList = BaseApplication.getInstance().getmPackageInfoList();
    }

    @Override
    public void onClick(View v) {
        // The progress text and the "Pause" label are refreshed from the task's current sizes
        // before the task dispatches the click by its state.
        showDownload();
        mInfo.onClick(mClickHelper);
    }

    @Override
    public boolean checkDownloadState(BaseDownloadInfo downloadInfo) {
        // Matches an incoming task to this row by identification string; with no task bound it
        // always answers false.
        if (mInfo == null)
            return false;
        else
            return mInfo.getIdentification().equals(
                    downloadInfo.getIdentification());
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
    public void setOnClickListener(View.OnClickListener view) {
        super.setOnClickListener(view);
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
        // Both helpers are given the task before display runs, because display calls back into
        // mDisplayHelper and later clicks go through mClickHelper.
        mInfo = downloadInfo;
        mDisplayHelper.setDownloadInfo(mInfo);
        mClickHelper.setDownloadInfo(mInfo);
        mInfo.display(mDisplayHelper);
    }

    @Override
    public void pause() {

    }

    @Override
    public void cancel() {
        // Removes the task through the download library, then puts the row back into the idle
        // layout.
        BaseDownloadOperate.cancelDownloadTask(mContext, mInfo);
        showUnDownload();
    }


    /**
     * Maps each download state to a row layout; the states whose bodies are empty leave the row as
     * it is. It is a non-static inner class so it can reach the row's views.
     */
    public class DownloadButtonDisplayHelper extends
            ADownloadDisplayHelper<BaseDownloadInfo> {

        public DownloadButtonDisplayHelper(
                IDownloadView<BaseDownloadInfo> callback) {
            super(callback);
        }

        @Override
        public void onDownloadNoneDisplay() {

        }

        @Override
        public void onDownloadNewDisplay() {
            showUnDownload();
        }

        @Override
        public void onDownloadingDisplay() {
            showDownload();
        }

        @Override
        public void onDownloadedDisplay() {
            showDownloaded();
        }

        @Override
        public void onDownloadFailedDisplay() {
            // A failed download gets the label "Download" and the idle layout, so a new click goes
            // to onDownloadFailedClick and starts again.
            downLoadBt.setText("下载");
            showUnDownload();
        }

        @Override
        public void onDownloadConnectDisplay() {

        }

        @Override
        public void onDownloadWaitDisplay() {

        }

        @Override
        public void onDownloadPausingDisplay() {
            // While pausing, the progress bar and size text stay visible and the label becomes
            // "Download", so the row still shows how far the download got.
            downLoadBt.setText("下载");
            title.setVisibility(View.GONE);
            downloadInfoly.setVisibility(View.VISIBLE);
            mPBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDownloadPausedDisplay() {

        }

        @Override
        public void onDownloadCancelingDisplay() {

        }

        @Override
        public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
            mInfo = downloadInfo;
        }

        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return mInfo;
        }

    }

    protected void showUnDownload() {
        // Idle layout: the subtitle is shown and the progress block is hidden; the button text is
        // left unchanged.
        title.setVisibility(View.VISIBLE);
        downloadInfoly.setVisibility(View.GONE);
        mPBar.setVisibility(View.GONE);
    }

    protected void showDownloaded() {
        // 已安装的游戏保持“打开”（setChidView/setMyChidView已设为打开）
        if (!downLoadBt.getText().equals("打开")) {
            downLoadBt.setText("安装");
        }
    }

    protected void showDownload() {
        // Both sizes are divided by 1024 twice with integer division, so fractions are dropped:
        // 5,500,000 bytes gives 5371, then 5, shown as "5M".
        String cProgress = String.valueOf(mInfo.getdSize() / 1024 / 1024) + "M";
        currentProgress.setText(cProgress);
        String sizeMath = String.valueOf(mInfo.getfSize() / 1024 / 1024) + "M";
        downSize.setText(sizeMath);
        // The speed value is shown exactly as the task reports it, with "kb/s" appended.
        String speed = String.valueOf(mInfo.getSpeed() + "kb/s");
        downloadSpeed.setText(speed);
        title.setVisibility(View.GONE);
        downloadInfoly.setVisibility(View.VISIBLE);
        mPBar.setVisibility(View.VISIBLE);
        // The ratio is scaled to 0–100 for the bar: 2,500,000 of 10,000,000 gives 0.25, which
        // becomes 25. A file size of 0 gives 0.
        float proegss = getDownloadProgress(mInfo.getdSize(), mInfo.getfSize());
        mPBar.setProgress((int) (100f * proegss));
        downLoadBt.setText("暂停");
    }

    /**
     * 设置我的游戏.
     * @param mygameInfo
     */
    public void setMyChidView(final MyGameInfo mygameInfo) {
        // The button label is chosen by scanning the installed packages. On a match it reads
        // "Open" and launches the game; otherwise its clicks go to onClick and the download path.
        gameInfo = mygameInfo;
        ImageLoader.getInstance().displayImage(mygameInfo.getICONUrl(), mAvatar,
                ImageLoaderManager.getDisplayImageOptionsPersonHead());
        for (PackageInfo pack : packList) {
            // 遍历已安装应用，包名相同时显示为打开
            if (pack.packageName.equals(mygameInfo.getPackageName())) {
                downLoadBt.setText("打开");

                downLoadBt.setBackgroundResource(R.drawable.blue_exchange);
            }
        }
        mGameName.setText(mygameInfo.getGameName());
        title.setText(mygameInfo.getArea());
        // The handler is chosen from the button text, so the label set in the loop above also
        // decides what a click does.
        if (downLoadBt.getText().equals("打开")) {
            downLoadBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry, and in that case the click does nothing.
                    Intent intent = packageManager.getLaunchIntentForPackage(gameInfo.getPackageName());
                    if (intent != null) {
                        BaseApplication.getInstance().startActivity(intent);
                    }

                }
            });
        } else {
            downLoadBt.setOnClickListener(this);
        }
    }

    /**
     * 设置我的游戏下载.
     *
     * @param info
     */
    public void setMygameInfo(final MyGameInfo info) {
        // The lookup by game URL lets a task that is already stored survive rebinding; a new task
        // is built only when none is found, and setDownloadInfo then shows its state.
        BaseDownloadInfo downloadInfo = BaseDownloadOperate.getDownloadInfo(
                mContext, info.getGameurl());
        if (downloadInfo != null) {
            mInfo = downloadInfo;
        } else {
            mInfo = createMyDownload(info);
        }
        setDownloadInfo(mInfo);
    }

    /**
     * 创建新任务.
     *
     * @param updateInfo 新任务
     * @return 下载对象
     */
    private BaseDownloadInfo createMyDownload(MyGameInfo updateInfo) {
        // The identification, the URL and the file name all come from the same endpoint string
        // plus the game id with an app type. The same game therefore always maps to the same task
        // key and to an MD5-named ".apk" file.
        BaseDownloadInfo download = new BaseDownloadInfo();
        download.setIdentification("http://dl.store.example/Business/Interfaces/GetDownload/" + updateInfo.getKPGameID() + "?type=app");
        download.setUrl("http://dl.store.example/Business/Interfaces/GetDownload/" + updateInfo.getKPGameID() + "?type=app");
        download.setSaveDir(HttpConstants.SDCRAD_PATH);
        String md5Name = MD5Util.MD5("http://dl.store.example/Business/Interfaces/GetDownload/" + updateInfo.getKPGameID() + "?type=app");
        download.setSaveName(md5Name + ".apk");
        download.setCallBack(new DownloadVersionCallBackImpl());
        //将下载后的路径存到map集合
        if (!manager.getFilePathMap().containsKey(updateInfo.getPackageName())) {
            // Only the first path stored for a package is kept. The stored value joins the save
            // directory and the file name with no separator added.
            manager.getFilePathMap().put(updateInfo.getPackageName(), download.getSaveDir() + download.getSaveName());
        }
        return download;
    }

    /**
     * 设置推荐游戏.
     *
     * @param recommentInfo
     */
    public void setChidView(final RecommentGameInfo recommentInfo) {
        // Does the same as setMyChidView for a recommended game, except that the subtitle comes
        // from the title field instead of the area.
        recommentGameInfo = recommentInfo;
        ImageLoader.getInstance().displayImage(recommentInfo.getICONUrl(), mAvatar,
                ImageLoaderManager.getDisplayImageOptionsPersonHead());
        for (PackageInfo pack : packList) {
            // 遍历已安装应用，包名相同时显示为打开
            if (pack.packageName.equals(recommentInfo.getPackageName())) {
                downLoadBt.setText("打开");

                downLoadBt.setBackgroundResource(R.drawable.blue_exchange);
            }
        }
        mGameName.setText(recommentInfo.getGameName());
        title.setText(recommentInfo.getTitle());
        if (downLoadBt.getText().equals("打开")) {
            downLoadBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(recommentGameInfo.getPackageName());
                    if (intent != null) {
                        BaseApplication.getInstance().startActivity(intent);
                    }

                }
            });
        } else {
            downLoadBt.setOnClickListener(this);
        }
    }

    /**
     * 设置推荐游戏下载.
     *
     * @param info 对象
     */
    public void setInfo(RecommentGameInfo info) {
        // Reuses a stored task for the game URL when one exists, otherwise builds one, then shows
        // it through setDownloadInfo.
        BaseDownloadInfo downloadInfo = BaseDownloadOperate.getDownloadInfo(
                mContext, info.getGameurl());
        if (downloadInfo != null) {
            mInfo = downloadInfo;
        } else {
            mInfo = createDownload(info);
        }
        setDownloadInfo(mInfo);
    }

    /**
     * 创建新任务.
     *
     * @param updateInfo 新任务
     * @return 下载对象
     */
    private BaseDownloadInfo createDownload(RecommentGameInfo updateInfo) {
        // The key and file name use a different type suffix from createMyDownload, while the
        // actual download URL is the game's own URL. A recommended game and a "my game" with the
        // same id therefore get separate tasks and files.
        BaseDownloadInfo download = new BaseDownloadInfo();
        download.setIdentification("http://dl.store.example/Business/Interfaces/GetDownload/" + updateInfo.getKPGameID() + "?type=ydkp");
        download.setUrl(updateInfo.getGameurl());
        download.setSaveDir(HttpConstants.SDCRAD_PATH);
        String md5Name = MD5Util.MD5("http://dl.store.example/Business/Interfaces/GetDownload/" + updateInfo.getKPGameID() + "?type=ydkp");
        download.setSaveName(md5Name + ".apk");
        download.setCallBack(new DownloadVersionCallBackImpl());
        //将下载后的路径存到map集合
        if (!manager.getFilePathMap().containsKey(updateInfo.getPackageName())) {
            manager.getFilePathMap().put(updateInfo.getPackageName(), download.getSaveDir() + download.getSaveName());
        }

        return download;
    }

    /**
     * 返回当前下载进度
     *
     * @param downloadSize
     * @param fileSize
     * @return
     */
    public static float getDownloadProgress(long downloadSize, long fileSize) {
        // Returns the fraction already downloaded, for example 3 of 4 gives 0.75. A file size of 0
        // returns 0 instead of dividing by zero.
        if (fileSize == 0) {
            return 0;
        } else {
            double d = (double) downloadSize * 1d / (double) fileSize * 1d;
            return (float) d;
        }
    }

    /**
     * 开始下载并显示
     */
    public void satrtDownload() {
        // Goes through the same path as a click on a new task, then makes the row visible.
        mClickHelper.onDownloadNewClick();
        setVisibility(View.VISIBLE);

    }

    /**
     * 是否为新的下载任务,文件已存在时改为已下载状态
     *
     * @return
     */
    public boolean isNewDownload() {
        // File existence is checked first: an existing file switches the task to downloaded and
        // redisplays it, returning false. Otherwise the answer is true only for DOWNLOAD_NEW, with
        // states compared by their int value.
        if (FileUtils.isFileExits(mInfo.getSaveDir(), mInfo.getSaveName())) {
            mInfo.setState(BaseDownloadStateFactory.getDownloadedState());
            setDownloadInfo(mInfo);
            return false;
        } else if (mInfo.getState().getState().getIntValue() == BaseDownloadStateFactory.State.DOWNLOAD_NEW.getIntValue()) {
            return true;
        }
        return false;
    }

}
