/*
 * Shows a payment or balance-recharge page in a WebView and reports the page's result to the game
 * through CallbackManager. onCreate finds the views and reads the PayOrder, pay type and optional
 * voucher from the Intent. loadUrl then builds the request parameters, initWebView turns them into
 * a signed pay_url, and setActiveInterface configures the WebView and loads it. The page answers
 * through the JavaScript object "beltato": onPaySuccess and onPayFailed set payOver, and onDestroy
 * reports a cancel only when neither ran. Game callbacks fire only for orders that carry an order
 * id.
 */
package com.zalrezo.pay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.ApiRequest;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class PayWebActivity extends BaseActivity {

	private WebView mWebView;
	private TextView pay_return;
	private View contentView;

	private String pay_url = null;

	private AlertDialog progressDialog;

	private PayOrder mPayOrder;

	private int paytype;

	private VouchersResult vouchersResult;

	/**
	 * Set only by the page's success or failure callback, and read only in onDestroy.
	 */
	private boolean payOver = false;// 判断是否支付，还是点击“返回游戏”-onDestory方法，支付取消
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ResourceHelper.getInstance(this).inflateLayout("pay_activity_web_layout");
		this.setContentView(contentView);

		// The order matters: loadUrl reads mPayOrder set by initIntentExtras and ends by loading
		// into the WebView found by initUI.
		initUI();
		initIntentExtras();
		loadUrl();
	}

	private void initUI() {
		mWebView = (WebView) ResourceHelper.getInstance(this).findView(contentView, "beltato_pay_wb");
		pay_return=(TextView)  ResourceHelper.getInstance(this).findView(contentView, "beltato_pay_return");
		pay_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing leads to onDestroy, which reports onPayCancel for a direct payment
				// that has no result yet.
				PayWebActivity.this.finish();
			}
		});
	}

	public void initIntentExtras() {
		Intent intent = getIntent();
		paytype = intent.getIntExtra("pay_type_key", 0);
		// loadUrl, the JavaScript callbacks and onDestroy all read this order.
		mPayOrder = (PayOrder) intent.getSerializableExtra("pay_order_key");

		// Null when no voucher was chosen; loadUrl then sends the whole amount as a direct
		// payment.
		vouchersResult = (VouchersResult) intent.getSerializableExtra("voucher_data");
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void setActiveInterface() {
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();


		// Exposes this activity's @JavascriptInterface methods to page scripts as the global
		// object beltato; these calls run on a WebView thread, not the UI thread.
		mWebView.addJavascriptInterface(this, "beltato");

		// pay_url stays null when initWebView's signing or address lookup threw, and then nothing
		// is loaded.
		if (!TextUtils.isEmpty(pay_url))
			mWebView.loadUrl(pay_url);

	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation loads in this same WebView, and returning true keeps the system
			// from passing the link to another app.
			mWebView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A progress dialog opens at each page start and closes in onPageFinished. Cancelling
			// it stops loading, detaches this client so no more page callbacks arrive, and
			// finishes the activity.
			progressDialog = DialogManager.getInstance().showProgressDialog("", PayWebActivity.this);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mWebView.stopLoading();
					mWebView.setWebViewClient(null);
					finish();
				}
			});
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			DialogManager.getInstance().closeProgressDialog();
			progressDialog = null;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书无效时拒绝加载
			handler.cancel();
		}
	}

	public class MyWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}
	}



	/**
	 * Builds two parameter lists for ApiRequest: base params with the IMEI and login type, and
	 * extend params with the user and amounts. The extend params then take either recharge fields
	 * (empty order id) or order fields plus a ChargeData JSON. Amounts go out in cents, so an
	 * amount of 12.5 becomes 1250.0 and is sent as "1250.0". Any exception is only printed, and
	 * initWebView is then not reached.
	 */
	private void loadUrl() {
		try {
			List<NameValuePair> baseParams = new ArrayList<NameValuePair>();
			baseParams.add(new BasicNameValuePair("SourceIdentity", PayConstants.IMEI));
			baseParams.add(new BasicNameValuePair("LoginType", "3"));

			List<NameValuePair> extendParams = new ArrayList<NameValuePair>();
			extendParams.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));

			// Building the BigDecimal from the double's string form keeps 12.5 exactly 12.5 before
			// the multiply by 100.
			BigDecimal bigdec = new BigDecimal(mPayOrder.getAmount()+"");
			double result_price = new BigDecimal("100").multiply(bigdec).doubleValue(); // 传参数单位为：分

			extendParams.add(new BasicNameValuePair("Amount", result_price + ""));

			if (TextUtils.isEmpty(mPayOrder.getOrderid())) {// 进行余额充值
				extendParams.add(new BasicNameValuePair("BusSysTag", "1000"));
				extendParams.add(new BasicNameValuePair("BusSysType", PayConstants.GAME_NAME));
				extendParams.add(new BasicNameValuePair("DefrayAmount", result_price + ""));
				extendParams.add(new BasicNameValuePair("Kpb", Utils.double2int(mPayOrder.getAmount()) + ""));
				extendParams.add(new BasicNameValuePair("Rebate", "1"));
				extendParams.add(new BasicNameValuePair("RechargeType", paytype+""));
				extendParams.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
				extendParams.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));
			} else {// 进行直接支付
				extendParams.add(new BasicNameValuePair("OrderID", mPayOrder.getOrderid()));
				extendParams.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
				extendParams.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));
				extendParams.add(new BasicNameValuePair("SDKVersion", PayConstants.JAR_VERSION));

				JSONObject jsonobj = new JSONObject();
				jsonobj.put("KPCoinNumber", "0");
				jsonobj.put("OnlinePayType", paytype);

				if (vouchersResult != null) {
					double directResultPrice=0,upMoney=0;
					// The residual is in the same unit as the order amount. For residual "20"
					// against 12.5, the voucher covers everything: DirectAmount is 0 and
					// VoucherAmount is 1250.0.
					if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder.getAmount()) {
						directResultPrice = 0; // 直接支付的金额(分)
						upMoney = mPayOrder.getAmount();
						jsonobj.put("DirectAmount",0);
						jsonobj.put("DefrayDirectAmount",0);
					}else if(Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount()){
						upMoney =   Double.parseDouble(vouchersResult.getResidual());
						BigDecimal bigdec_vouchers = new BigDecimal(vouchersResult.getResidual());
						BigDecimal all = new BigDecimal(mPayOrder.getAmount()+"");

						directResultPrice =(new BigDecimal("100").multiply((all.subtract(bigdec_vouchers))).doubleValue());
						jsonobj.put("DirectAmount",directResultPrice);
						jsonobj.put("DefrayDirectAmount",directResultPrice);
					}

					jsonobj.put("ChannelKey", PayConstants.CHANNEL_KEY);

					// upMoney is the part the voucher pays, converted to cents the same way as the
					// order amount.
					BigDecimal vouchers = new BigDecimal(upMoney+"");
					double result_vouchers = new BigDecimal("100").multiply(vouchers).doubleValue();

					jsonobj.put("VoucherAmount",result_vouchers );
					jsonobj.put("Vouchers", vouchersResult.getVcode());
				}else{
					// Without a voucher, the whole amount in cents is paid directly.
					jsonobj.put("DirectAmount",result_price);
					jsonobj.put("DefrayDirectAmount",result_price);

					jsonobj.put("ChannelKey", PayConstants.CHANNEL_KEY);
					jsonobj.put("VoucherAmount", 0);
					jsonobj.put("Vouchers", null);
				}


				jsonobj.put("Rebate", "1");

				extendParams.add(new BasicNameValuePair("ChargeData", jsonobj.toString()));
			}

			extendParams.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));

			initWebView(baseParams, extendParams);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWebView(List<NameValuePair> baseParams, List<NameValuePair> extendParams) {
		try {
			// The signed query string is appended to one of two addresses, chosen by whether the
			// order has an id.
			String _params = new ApiRequest(this).buildSignedUrl(baseParams, extendParams);

			if (TextUtils.isEmpty(mPayOrder.getOrderid()))// 直接充值
				pay_url = NetAddressUriSetting.getInstance(PayWebActivity.this).loadKey("69")
						+ _params;
			else
				// 支付模式
				pay_url = NetAddressUriSetting.getInstance(PayWebActivity.this).loadKey("79")
						+ _params;

			LogUtil.out("网页参数拼接 ：  " + _params);
			LogUtil.out("网页支付地址 ：  " + pay_url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when building pay_url failed, so the WebView is still configured but loads
		// nothing.
		setActiveInterface();
	}

	/**
	 * 在界面线程中显示支付记录对话框
	 */
	@JavascriptInterface
	public void showPayRecard() {
		// JavaScript interface calls arrive off the UI thread, so the dialog is shown through
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogManager.getInstance().showPayRecardDialog(PayWebActivity.this, true);
			}
		});
	}

	@JavascriptInterface
	public void returnBussiness() {
	}

	/**
	 * 支付成功回调
	 */
	@JavascriptInterface
	public void onPaySuccess() {
		// Marks the payment as settled, so onDestroy does not also report a cancel.
		payOver = true;
		if (CallbackManager.getInstance().getPayCallBack() != null) {
			if (!TextUtils.isEmpty(mPayOrder.getOrderid()))
				// 如果是直接支付，回调
				CallbackManager.getInstance().getPayCallBack().onPaySuccess();
		}
	}

	/**
	 * 支付失败回调
	 */
	@JavascriptInterface
	public void onPayFailed() {
		payOver = true;
		if (CallbackManager.getInstance().getPayCallBack() != null) {
			if (!TextUtils.isEmpty(mPayOrder.getOrderid()))
				// 如果是直接支付，回调
				CallbackManager.getInstance().getPayCallBack().onPayFailed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭进度对话框
		DialogManager.getInstance().closeProgressDialog();
		// closeProgressDialog also covers a page that is still loading when the activity ends.
		DialogManager.getInstance().refreshAccountCenterDialogKPCoin();

		progressDialog = null;

		// Reached when the user leaves through the return button, the progress dialog cancel or
		// back before the page reported a result.
		if (!payOver) {
			// 直接支付取消
			if (CallbackManager.getInstance().getPayCallBack() != null) {
				if (!TextUtils.isEmpty(mPayOrder.getOrderid()))
					CallbackManager.getInstance().getPayCallBack().onPayCancel();
			}
		}

	}
}
