/*
 * Shows a lottery web page in a WebView and lets the page's script check, launch, download and
 * install games. The page URL carries the signed-in user's id and nickname (both encrypted and
 * URL-encoded) and their integral. Script calls getVersion to learn whether a package is absent,
 * current or outdated, then getdownurl to launch the installed app or pass a URL to
 * DownloadManager. A receiver registered in onCreate hears download completions and checks the id
 * saved by loadFile. On success it opens the package installer for the fixed Downloads file and
 * closes the activity.
 */
package com.zalrezo.ikaopu.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.content.CYJHActionBarActivity;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.manager.UserInfoManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 彩蛋
 */
public class ClickEggActivity extends CYJHActionBarActivity {
    /**
     * Singleton that supplies the user id, nickname and integral used to build the lottery URL.
     */
    private UserInfoManager manager = UserInfoManager.getInstance();
    private String url, lasturl;
    private WebView mWebView;
    private ImageView mBackIm;
    /**
     * Refilled from the application's cached package list on each selectLocalGme call.
     */
    private List<PackageInfo> packList;   //获取所有已安装软件
    /**
     * Stays null until loadFile runs; the receiver uses that null to skip status queries when no
     * download was started here.
     */
    private DownloadManager downloadManager;
    /**
     * Id of the most recent enqueue; a second loadFile overwrites it, so only the latest download
     * is checked on completion.
     */
    private long reference;//下载ID


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clickegg);
        // Every ACTION_DOWNLOAD_COMPLETE broadcast reaches this receiver, not only this activity's
        // downloads; it is unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        url = "http://jfapi.example/LuckyLottery";
        String userkey = encrypt(manager.getUserId());
        String username = encrypt(manager.getUserInfo().getNickName());
        String intergral = manager.getUserInfo().getIntegral();
        // Built by plain concatenation: userid and username are already URL-encoded by encrypt,
        // integral is appended as is, e.g.
        // "...LuckyLottery?userid=<enc>&username=<enc>&integral=120".
        lasturl = url + "?userid=" + userkey + "&username=" + username + "&integral=" + intergral;

        mBackIm = (ImageView) findViewById(R.id.activity_clickegg_back);
        mWebView = (WebView) findViewById(R.id.activity_clickegg_webview);

        WebSettings webSettings = mWebView.getSettings();
        // Returning false keeps every link the page follows inside this WebView instead of handing
        // it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        //启用js
        webSettings.setJavaScriptEnabled(true);
        // Exposed to page script under the name "JsInterface"; the methods carrying
        // @android.webkit.JavascriptInterface are the ones script can call.
        mWebView.addJavascriptInterface(new JavascriptInterface(this), "JsInterface");

        mWebView.loadUrl(lasturl);
    }

    /**
     * Bridge methods are called by the WebView from script, on a thread other than the UI thread.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public String getVersion(String pankname, String version) {
            return selectLocalGme(pankname, version);
        }

        @android.webkit.JavascriptInterface
        public void getdownurl(String url, String packname, String stage, String KPgameid) {
            // Only the exact "打开" label launches; any other stage, including "更新", starts a
            // download of url.
            if (stage.equals("打开")) {
                PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packname);
                // The launch intent is null when the package is not installed or has no launcher
                // activity; then the call does nothing.
                if (intent != null) {
                    BaseApplication.getInstance().startActivity(intent);
                }
            } else {
                loadFile(url);
            }
        }
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        //返回
        mBackIm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Feeds the text to the native encryptor with fixed index, crypt-type and purpose settings,
     * then URL-encodes the result so it survives in a query string. If UTF-8 encoding throws, null
     * is returned and the URL concatenation writes "null".
     */
    private String encrypt(String userId) {
        String ultimate = null;
        //加密对象 设置参数
        CJEncrypt cjEncrypt = new CJEncrypt();
        cjEncrypt.setIndex(0);
        cjEncrypt.setSource(userId);
        cjEncrypt.setCryptType(1);
        cjEncrypt.setPurpose(0);
        EncryptJni encryptJni = EncryptJni.getInstance();
        String s = encryptJni.Encrypt(cjEncrypt, BaseApplication.getInstance().getApplicationContext());
        try {
            ultimate = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ultimate;
    }

    /**
     * Scans the whole list with no early exit, matching package name first and then comparing
     * versionName as exact strings. Example: installed "1.2.0" and asked "1.2.0" gives "打开", asked
     * "1.3" gives "更新", package absent gives "下载"; with duplicate matches the last one wins.
     */
    public String selectLocalGme(String packname, String version) {
        String stage = "下载";
        packList = BaseApplication.getInstance().getmPackageInfoList();
        for (PackageInfo p : packList) {
            if (p.packageName.equals(packname)) {
                if (p.versionName.equals(version)) {
                    stage = "打开";
                } else {
                    stage = "更新";
                }
            }
        }
        return stage;
    }

    /**
     * Every download targets the same file name in the public Downloads folder, and
     * queryDownloadStatus installs from that same path.
     */
    public void loadFile(String url) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        /**设置通知栏的Title*/
        request.setTitle("游戏下载");

        /**设置通知栏的内容*/
        request.setDescription("正在下载靠谱游戏");

        String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/waiquan.apk";
        File file = new File(filename);
        // Removes a leftover file first so the new download is written under the exact name the
        // completion handler later installs.
        if (file.exists()) {
            file.delete();
        }
        /**设置下载的apk位置*/
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "waiquan.apk");
        /**将下载任务加入下载队列，否则不会进行下载*/
        reference = downloadManager.enqueue(request);
    }

    /**
     * 查询任务的状态
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Filtering by the saved id means completions of unrelated downloads still only query this
        // activity's own task.
        query.setFilterById(reference);
        Cursor c = downloadManager.query(query);
        // An empty cursor, for example when the id is no longer known, skips straight to closing
        // the cursor.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running only log; success installs and closes the activity;
            // failure only logs.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("down", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.v("down", "下载完成");
                    // 下载完成安装APK
                    String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/waiquan.apk";
                    // Installs from the fixed Downloads path, not from a location read from the
                    // cursor.
                    installApk(new File(filename));
                    // Closes the activity once the installer has been started.
                    finish();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("down", "STATUS_FAILED");
                    break;
            }
        }
        c.close();
    }

    /**安装apk*/
    protected void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        // 执行的数据类型
        intent.setData(Uri.fromFile(file));
        // Only this call's data and type take effect, because setData clears the type set above
        // and setType clears any data.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs the completed download's id, or 0 if the broadcast has none.
            Log.v("intent", "" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            if (downloadManager != null) {
                queryDownloadStatus();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
