/*
 * Hosts an advert page in a WebView with JavaScript and DOM storage enabled, caching off, and a
 * JSObject exposed to page scripts. loadAdvertPage needs mWebView, so it works only after onCreate
 * has run initViews. For a non-empty URL it starts loading and shows a cancelable progress dialog,
 * and cancelling that dialog closes this one. The progressDialog field is cleared, and the
 * progress dialog closed through DialogManager, when loading reaches 100, on the Home key, or on
 * back. While attached, the floating window is removed unless the account center dialog is
 * showing. On detach it is shown again only if that dialog is not showing and the activity stack
 * is empty.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.model.JSObject;

/**
 * Desc 加载资讯窗口
 */
public class AdvertWebDialog extends BaseLoadDialog implements View.OnClickListener {
	/** 返回按钮 */
	private TextView returnButton;
	/** 标题文本 */
	private TextView tvTitle;
	/** WebView */
	private WebView mWebView;
	/** 布局文件视图 */
	private View contentView;
	/** 进度条 */
	private AlertDialog progressDialog;
	/**
	 * WebView访问的Url
     */
	private String url = null;

	/**js访问对象*/
	private JSObject jsObject;

	public AdvertWebDialog(Context context) {
		super(context);
	}

	/**
	 * Desc 开始加载WebView
	 *
	 * @param url 要加载的地址
	 */
	public void loadAdvertPage(String url) {
		// The URL is stored even when it is empty or null, but loading and the progress dialog
		// happen only for a non-empty value.
		this.url = url;
		if (!TextUtils.isEmpty(url)) {
			//开始加载
			mWebView.loadUrl(url);
			//展示进度条
			progressDialog = DialogManager.getInstance().showProgressDialog("", mContext);
			//设置可取消
			progressDialog.setCancelable(true);
			// Because the progress dialog is cancelable, cancelling it tears down the whole advert
			// web dialog rather than just the spinner.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					//清除窗口
					DialogManager.getInstance().closeAdvertWebDialog();
				}
			});
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_advert_web_layout");
		setContentView(contentView);

		initViews();
		initListener();
	}

	@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
	private void initViews() {
		returnButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_return");
		tvTitle = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_title");
		mWebView = (WebView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_advert_wb");

		//设置展示标题和窗口加载
		tvTitle.setText(ResourceHelper.getInstance(mContext).getString("beltato_advert_title"));
		// Both clients are inner classes, so they read and clear this dialog's mWebView and
		// progressDialog fields directly.
		mWebView.setWebViewClient(new AdvertWebViewClient());
		mWebView.setWebChromeClient(new AdvertWebChromeClient());

		//设置支持JavaScript
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of using cached responses.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 启用DOM存储
		settings.setDomStorageEnabled(true);

		// WebView需要设置请求焦点
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();

		//js方法注入
		jsObject = new JSObject(mContext);
		// Page scripts reach jsObject's exposed methods under the global name "beltato".
		mWebView.addJavascriptInterface(jsObject, "beltato");
	}

	private void initListener() {
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == returnButton.getId()) {
			//返回清除WebView页面
			DialogManager.getInstance().closeAdvertWebDialog();
		}
	}

	/**
	 * Desc 按键事件分发
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			// On Home, the local reference is dropped and DialogManager closes its progress
			// dialog. The event still goes on to super.
			case KeyEvent.KEYCODE_HOME:
				//按下Home键，清除进度条
				progressDialog = null;
				DialogManager.getInstance().closeProgressDialog();
				break;
			default:
				break;
		}
		// Every key, Home included, is still handed to the base dispatch.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The floating window is hidden while this dialog is on screen, unless the account center
		// dialog is showing.
		if (!DialogManager.getInstance().isAccountCenterDialogShow()) {
			FloatWindowManager2.getInstance().removeAllViews();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The floating window comes back only when the account center dialog is not showing and
		// ActivityStackManager reports no entries.
		if (!DialogManager.getInstance().isAccountCenterDialogShow()&& ActivityStackManager.getInstance().size() == 0) {
			FloatWindowManager2.getInstance().showFloatView(mContext);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back clears the progress reference, closes the progress dialog, then closes this dialog
		// through DialogManager.
		progressDialog = null;
		DialogManager.getInstance().closeProgressDialog();
		DialogManager.getInstance().closeAdvertWebDialog();
	}

	/**
	 * Desc 加载WebView自定类
	 */
	public class AdvertWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after calling loadUrl keeps every navigation, links included, inside
			// this same WebView.
			mWebView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			//证书校验失败时停止加载
			handler.cancel();
		}
	}

	/**
	 * Desc 加载WebChromeClient自定义类
	 */
	public class AdvertWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Intermediate progress values are ignored. The null check means the close call
			// happens once per loadAdvertPage, and not again after Home or back has cleared the
			// field.
			if (newProgress == 100) {
				if(progressDialog != null) {
					//加载完成时，清除进度条
					progressDialog = null;
					DialogManager.getInstance().closeProgressDialog();
				}
			}
		}
	}
}
