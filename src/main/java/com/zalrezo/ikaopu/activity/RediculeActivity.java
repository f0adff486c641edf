/*
 * Shows the feedback web page in a WebView, with the current user ID added as the userid query
 * parameter. initView builds and loads the URL, and links open inside the WebView. The SDK float
 * view is shown when the screen resumes and closed when it stops.
 */
package com.zalrezo.ikaopu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalrezo.core.content.CYJHActionBarActivity;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.beltato.supersdk.api.KPSuperSDK;

/**
 * @ClassName: com.zalrezo.ikaopu.activity.RediculeActivity
 * @Description:意见反馈
 */
public class RediculeActivity extends CYJHActionBarActivity {
    private ImageView mBackIm;
    private String url;
    private WebView mWebView;
    private String lasturl;
    private UserInfoManager manager = UserInfoManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redicule);

    }

    @Override
    protected void onResume() {
        super.onResume();
        KPSuperSDK.showFloatView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KPSuperSDK.closeFloatView(this);
    }

    @Override
    public void initView() {
        url = "http://api.example/Feedback/Index";
        String userid = manager.getUserId();
        // E.g. user ID 42 gives .../Feedback/Index?userid=42; the ID is appended just as the
        // manager returns it.
        lasturl = url+"?userid="+userid;
        mBackIm = (ImageView)findViewById(R.id.activity_redicule_back);
        mWebView = (WebView)findViewById(R.id.activity_redicule_webview);
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }
        });
        // JavaScript is enabled before loadUrl so that the page's scripts run.
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(lasturl);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        mBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
