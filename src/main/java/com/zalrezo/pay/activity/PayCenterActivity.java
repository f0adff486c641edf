/*
 * Runs a checkout screen where the user picks one payment method and, optionally, a voucher, then
 * pays either for an order passed in by the caller or for a top-up of 靠谱币. initData reads the
 * intent and builds all task callbacks, initViews hides every method row, and getPayConfig's reply
 * decides which rows appear; that reply also starts the voucher-count and coin-balance fetches.
 * Pressing pay either creates a server order, whose reply routes to the web pay screen or to
 * recharge, or, in top-up mode, goes straight to the web screen or to a WeChat order. The fields
 * shared across these steps are the checked radio button, vouchersResult and toatalPrice, which
 * onActivityResult rewrites after a voucher is picked. Network calls run through task objects, and
 * most of their callbacks close the shared progress dialog from DialogManager.
 */
package com.zalrezo.pay.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.CoinPayManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCRechargeResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.request.CreateOrderRequest;
import com.zalrezo.pay.request.KeyedGetRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;
import com.ipaynow.plugin.api.IpaynowPlugin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and checked-change listener, so a single onClick and a single
 * onCheckedChanged serve every row and radio button, telling them apart by view id.
 */
public class PayCenterActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	/**
	 * 默认为支付宝支付
	 */
	private int PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY;

	/**
	 * The order being paid: the caller's serialized PayOrder, or, in top-up mode, a new PayOrder
	 * that holds only the amount; amounts read from it are multiplied by 100 wherever they are
	 * sent to the server.
	 */
	private PayOrder mPayOrder;
	/**
	 * Supplies the custom text, proportion and currency name for the description line; in top-up
	 * mode it is an empty PaySetting and is not read.
	 */
	private PaySetting mPaySetting;
	/**
	 * The four radio buttons form one choice group by hand: onCheckedChanged unchecks the other
	 * three, and the order and recharge code reads which one is checked.
	 */
	private RadioButton btAlipay;
	private RadioButton btBank;
	private RadioButton btWeiXin;
	private RadioButton btCoin;
	/**
	 * Clickable rows for each method; in landscape they are the same views as the radio buttons,
	 * in portrait separate containers, so a row click checks its button.
	 */
	private View lyAlipay;
	private View lyBank;
	private View lyWeiXin;
	private View lyCoin;
	/**
	 * When both tvVoucher and imgVoucherLoading are GONE, the voucher count is neither shown nor
	 * loading, and onClick treats that as a reason to fetch it again.
	 */
	private TextView tvVoucher;
	private TextView tvUsePrice;
	private ImageView imgVoucherLoading;
	// 使用代金卷的总金额
	private double toatalPrice;
	private TextView tvDescription;
	private TextView tvDescriptionPrice;
	private TextView tvTotalPrice;
	private Button btPay;
	private LinearLayout lyVoucher;
	private TextView tvVoucherTitle;
	/**
	 * Title above the method list, hidden when vouchers are the only configured method.
	 */
	private View lyPayTitle;
	/**
	 * Assigned only in landscape, so it is null in portrait; showPayViewByConfig touches it only
	 * under the same landscape check.
	 */
	private View lyLandPay;
	
	/**
	 * Version tip for WeChat, styled in initViews and made visible only when the config lists
	 * WeChat.
	 */
	private TextView tvWeiXinTip;
	/**
	 * Assigned only in portrait; in landscape setKPCoinNumber writes the balance into btCoin's
	 * label instead.
	 */
	private TextView tvKPCoinNumber;

	/**
	 * 代金券实体
	 */
	private VouchersResult vouchersResult;

	/**
	 * 代金券代码
	 */
	private String vcode;

	/**
	 * 使用代金券总数量
	 */
	private CallbackTask getUseVoucherNumTask;
	/**
	 * 使用代金券总数量回调
	 */
	private TaskCallback getUseVoucherNumCallBack;

	/**
	 * At most one order task runs at a time: createOrder cancels an unfinished one before starting
	 * a new task, and onDestroy cancels it as well.
	 */
	private CallbackTask createOrderTask;

	private TaskCallback createOrderCallBack;

	/**
	 * The three ApiTask callbacks return null from doInBackground; the request parameters are
	 * passed straight to the ApiTask constructor in createWeiXinOrder, recharge and getKPCoinNum.
	 */
	private ApiTask getWeiXinOrderTask;

	private TaskCallback getWeiXinOrderCallBack;

	private ApiTask rechargeTask;

	private TaskCallback rechargeCallBack;

	private ApiTask getKPCoinNumberTask;

	private TaskCallback getKPCoinNumberCallBack;

	private CallbackTask getPayConfigTask;

	private TaskCallback getPayConfigCallBack;

	/**
	 * Method list from the last config reply, stored by showPayViewByConfig; createOrder reads it
	 * to spot the vouchers-only case, so it must be set before pay is pressed.
	 */
	private String[] payTypeList;

	/**
	 * 返回按钮
	 */
	private TextView pay_return_bt;

	/**
	 * 是否是靠谱币支付
	 */
	private boolean isKPCoinPay = false;

	/**
	 * 用于标记靠谱币数值是否加载成功
	 */
	private boolean isKPCoinNumberLoadSuccess = false;
	
	/**
	 * Root view inflated by resource name; every findView lookup in initViews searches within it.
	 */
	private View contentView;
	
	/**
	 * The progress dialog shown while the config loads; it is set to null on dismiss so a stale
	 * dialog is not kept.
	 */
	private Dialog dialog=null;
	
	/**
	 * The order in onCreate matters: initData must run before initViews, which reads mPayOrder and
	 * mPaySetting, and it must build getPayConfigCallBack before getPayConfig starts the task that
	 * uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentView = ResourceHelper.getInstance(this).inflateLayout("pay_center_layout");
		
		setContentView(contentView);
	
		initData();
		initViews();
		initListener();
		
		// The dialog can be cancelled so the user can leave while the config loads; since every
		// method row stays hidden until the config arrives, cancelling a running config task also
		// finishes the screen.
		dialog = DialogManager.getInstance().showProgressDialog("", PayCenterActivity.this);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				DialogManager.getInstance().closeProgressDialog();
				if(getPayConfigTask!=null&&getPayConfigTask.getStatus()==Status.RUNNING){
					getPayConfigTask.onCancel();
					getPayConfigTask = null;
					finish();
				}
			}
		});
		dialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Removes the cancel listener and drops the field on dismiss, so later code does
				// not see the old dialog.
				PayCenterActivity.this.dialog.setOnCancelListener(null);
				PayCenterActivity.this.dialog=null;
				
			}
			
		});
		getPayConfig();
		
	}
	
    /**
     * Finds views by resource name through ResourceHelper; the landscape and portrait layouts use
     * different names for the method rows, so each orientation has its own lookups.
     */
    private void initViews() {
    		pay_return_bt = (TextView) ResourceHelper.getInstance(this).findView(
    				contentView, "btn_back");
		
		btAlipay = (RadioButton) ResourceHelper.getInstance(this).findView(
				contentView, "beltato_pay_check_alipay");
		btBank = (RadioButton) ResourceHelper.getInstance(this).findView(
				contentView, "beltato_pay_check_bank");
		btWeiXin = (RadioButton) ResourceHelper.getInstance(this).findView(
				contentView, "beltato_pay_check_weixin");
		btCoin = (RadioButton) ResourceHelper.getInstance(this).findView(
				contentView, "beltato_pay_check_beltato_coin");
		lyPayTitle = ResourceHelper.getInstance(this).findView(contentView,
				"beltato_msg_title");
		tvWeiXinTip = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_alipay_tip");
		// In landscape the rows are the radio buttons themselves, and their labels are set here in
		// code.
		if(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND){
			lyAlipay = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_check_alipay");
			lyBank = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_check_bank");
			lyWeiXin = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_check_weixin");
			lyCoin = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_beltato_coin_ly");
			lyLandPay = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_content");
			
			btAlipay.setText("支付宝支付");
			btBank.setText("银行卡支付");
			btWeiXin.setText("微信支付");
			btCoin.setText("靠谱币支付");
			
		}else{
			lyAlipay = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_alipay");
			lyBank = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_bank");
			lyWeiXin = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_weixin");
			lyCoin = ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_beltato_coin");
			
			// The portrait tip is drawn in translucent black (ARGB with alpha 0x89) at 70% of the
			// normal text size, with both spans covering the whole string.
			SpannableStringBuilder sb = new SpannableStringBuilder("  仅支持6.1以上版本微信");
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#89000000"));
			sb.setSpan(foregroundColorSpan, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			
			RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 0.7);  
			sb.setSpan(relativeSizeSpan, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
			tvWeiXinTip.setText(sb);
			tvKPCoinNumber = (TextView) ResourceHelper.getInstance(this).findView(contentView,
					"beltato_pay_check_beltato_number");
		}
		lyVoucher = (LinearLayout) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_voucher");
		tvVoucherTitle = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_voucher_title");
		tvVoucher = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_voucher_num");
		tvUsePrice = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_voucher_use_price");
		imgVoucherLoading = (ImageView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_voucher_loading");
		tvDescription = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_title");
		tvDescriptionPrice = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_price");
		tvTotalPrice = (TextView) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_totao_price");
		btPay = (Button) ResourceHelper.getInstance(this).findView(contentView,
				"beltato_pay_create_order");

		// Description: in top-up mode "购买<amount>靠谱币"; with a custom price, the custom text;
		// otherwise proportion × amount in currency units. For example, proportion 10 and amount 6
		// give "购买60" plus the currency name. Both values go through BigDecimal built from
		// strings, so the product is decimal-exact before it is formatted.
		String total = Utils.double2int(mPayOrder.getAmount());
		if (isKPCoinPay) {
			tvDescription.setText("购买" + total + "靠谱币");
		} else {
			if (mPaySetting.isCustomPrice()) {
				tvDescription.setText("购买" + mPaySetting.getCustomText());
			} else {
				BigDecimal proportion = new BigDecimal(
						mPaySetting.getProportion() + "");
				BigDecimal totalPrice = new BigDecimal(mPayOrder.getAmount() + "");

				String buyCount = Utils.double2int(proportion.multiply(
						totalPrice).doubleValue());
				tvDescription.setText("购买" + buyCount
						+ mPaySetting.getCurrencyname());
			}
		}
		tvDescriptionPrice.setText("¥ " + total);
		tvTotalPrice.setText("¥ " + total);

		// Every method and voucher row starts hidden; showPayViewByConfig shows only those the
		// server config lists.
		lyAlipay.setVisibility(View.GONE);
		lyBank.setVisibility(View.GONE);
		lyWeiXin.setVisibility(View.GONE);
		lyCoin.setVisibility(View.GONE);
		tvVoucherTitle.setVisibility(View.GONE);
		lyVoucher.setVisibility(View.GONE);
		tvWeiXinTip.setVisibility(View.GONE);

		// Alipay starts unchecked so the config pass in showPayViewByConfig picks the default
		// method.
		btAlipay.setChecked(false);

	}

	/**
	 * Rows get click handling and radio buttons get checked-change handling; both route back into
	 * this activity.
	 */
	private void initListener() {

		pay_return_bt.setOnClickListener(this);

		lyAlipay.setOnClickListener(this);
		lyBank.setOnClickListener(this);
		lyWeiXin.setOnClickListener(this);
		lyCoin.setOnClickListener(this);
		lyVoucher.setOnClickListener(this);
		btPay.setOnClickListener(this);

		btAlipay.setOnCheckedChangeListener(this);
		btBank.setOnCheckedChangeListener(this);
		btWeiXin.setOnCheckedChangeListener(this);
		btCoin.setOnCheckedChangeListener(this);
	}

	/**
	 * Top-up mode is chosen by the presence of the "kp_coin_data" int extra; otherwise the
	 * "pay_order_key" and "pay_setting_key" serializable extras must be present, because getAmount
	 * is called on mPayOrder right afterwards.
	 */
	private void initData() {
		
		isKPCoinNumberLoadSuccess = false;
		if (getIntent().hasExtra("kp_coin_data")) {
			isKPCoinPay = true;
			mPayOrder = new PayOrder();
			int amount = getIntent().getIntExtra("kp_coin_data", 0);
			mPayOrder.setAmount(amount);
			mPaySetting = new PaySetting();
		} else {
			isKPCoinPay = false;
			mPayOrder = (PayOrder) getIntent().getSerializableExtra(
					"pay_order_key");
			mPaySetting = (PaySetting) getIntent().getSerializableExtra(
					"pay_setting_key");
		}
	
		// toatalPrice is the amount still to pay after vouchers: it starts at the full amount,
		// becomes amount minus voucher in onActivityResult, and 0 when a voucher covers
		// everything, which sends order creation to recharge type 2.
		toatalPrice = mPayOrder.getAmount();

		/**
		 * 使用代金券总数
		 */
		getUseVoucherNumCallBack = new TaskCallback() {

			@Override
			public void onPreExecute() {
			}

			// Voucher-count reply: it must pass the code check and the signature check; then the
			// DES-decoded data's "available" value is shown as "N张可用". Any failure, cancellation
			// or exception hides both the count and the spinner, which onClick reads as "not
			// loaded".
			@Override
			public void onSuccess(Object result) {
				try {
					ResultWrapper resultWrapper = HttpToolkit
							.dataSwitchAndDecodeData((String) result, null);
					if (CheckUtil.checkCode(resultWrapper, PayCenterActivity.this)) {
						if (!HttpToolkit.checkSign(resultWrapper,
								PayCenterActivity.this)) {
							ToastUtil.showToast(ResourceHelper.getInstance(
									PayCenterActivity.this).getString(
									"beltato_msg_data_check_err"),
									PayCenterActivity.this);
							tvVoucher.setVisibility(View.GONE);
							imgVoucherLoading.setVisibility(View.GONE);
						} else {
							JSONObject jsonObject = new JSONObject(
									DesUtil.decode((String) resultWrapper
											.getData()));
							String count = jsonObject.getString("available");
							setVoucherCode(count + "张可用");
						}
					} else {
						tvVoucher.setVisibility(View.GONE);
						imgVoucherLoading.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					tvVoucher.setVisibility(View.GONE);
					imgVoucherLoading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onfailure(Object result) {
				tvVoucher.setVisibility(View.GONE);
				imgVoucherLoading.setVisibility(View.GONE);
			}

			@Override
			public void onCancle(Object result) {
				tvVoucher.setVisibility(View.GONE);
				imgVoucherLoading.setVisibility(View.GONE);
			}

			@Override
			public Object doInBackground() throws BaseException {
				KeyedGetRequest keyedGetRequest = new KeyedGetRequest(
						PayCenterActivity.this);
				keyedGetRequest.setKey("75");
				return keyedGetRequest.fetchWith(new ArrayList<NameValuePair>());
			}

		};

		// Order-creation reply: it must pass the code and signature checks; the order id is then
		// read from "data". It goes to recharge type 2 when nothing is left to pay, to the web pay
		// page for Alipay or bank card, to recharge type 3 for WeChat, and to recharge type 1 for
		// coin.
		createOrderCallBack = new TaskCallback() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onSuccess(Object result) {
				String resultStr = (String) result;
				ResultWrapper resultWrapper = null;
				try {
					resultWrapper = HttpToolkit.dataSwitch(resultStr,
							ResultWrapper.class);
					if (CheckUtil.checkCode(resultWrapper, PayCenterActivity.this)) {
						if (!HttpToolkit.checkSign(resultWrapper,
								PayCenterActivity.this)) {
							ToastUtil.showToast(ResourceHelper.getInstance(
									PayCenterActivity.this).getString(
									"beltato_msg_data_check_err"),
									PayCenterActivity.this);
						} else {
							// The raw response string is parsed again because the order id sits in
							// its "data" object, not in the ResultWrapper fields.
							JSONObject jsonObject = new JSONObject(resultStr);
							JSONObject jsonData = jsonObject
									.optJSONObject("data");
							String orderid = jsonData.getString("orderid");
							// For recharge types 1 and 2 the progress dialog stays open, since
							// rechargeCallBack closes it when that request ends.
							if (toatalPrice == 0) {
								recharge(orderid, 2);
							}else if (btAlipay.isChecked() || btBank.isChecked()) {
								DialogManager.getInstance().closeProgressDialog();
								gotoPayWeb(orderid);
							} else if (btWeiXin.isChecked()) {
								DialogManager.getInstance().closeProgressDialog();
								recharge(orderid, 3);
							} else if (btCoin.isChecked()) {
								recharge(orderid, 1);
							} else {
								DialogManager.getInstance().closeProgressDialog();
							}
						}
					}
				} catch (Exception e) {
					// Any exception closes the dialog and shows the server's message if the
					// wrapper was parsed and has one, otherwise "创建订单异常".
					DialogManager.getInstance().closeProgressDialog();
					if (resultWrapper == null || TextUtils.isEmpty(resultWrapper.getMsg())) {
						ToastUtil.showToast("创建订单异常",PayCenterActivity.this);
					}else{
						ToastUtil.showToast(resultWrapper.getMsg(),PayCenterActivity.this);
					}
				}

			}

			@Override
			public void onfailure(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast("创建订单异常",PayCenterActivity.this);
			}

			@Override
			public void onCancle(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast("创建订单异常",PayCenterActivity.this);
			}

			@Override
			public Object doInBackground() throws BaseException {
				// Builds the order request. "pay" is a JSON array of {paytype, payprice} entries
				// with prices ×100. For amount 30 and voucher residual 10 it holds a voucher entry
				// of 1000 and a method entry of 2000; with residual 50 it holds only a voucher
				// entry of 3000. With no voucher it holds a single method entry of 3000.
				CreateOrderRequest createOrderRequest = new CreateOrderRequest(PayCenterActivity.this);
				Map<String, String> params = new HashMap<String, String>();
				params.put("amount", mPayOrder.getAmount() + "");
				params.put("orderid", mPayOrder.getOrderid());
				params.put("gamename", mPayOrder.getGamename());
				params.put("rolename", mPayOrder.getRolename());
				params.put("gameserver", mPayOrder.getGameserver());

				try {

					JSONArray jsonArray = new JSONArray();

					JSONObject jsonObject = new JSONObject();
					BigDecimal mDistanceLength = null;
					if (vouchersResult != null) {

						// The voucher part is capped at the order amount: mi is the smaller of the
						// residual and the amount.
						JSONObject jsonObjectVoucher = new JSONObject();
						jsonObjectVoucher.put("paytype",
								Integer.parseInt(PayType.TYPE_VOUCHERS));
						double mi = 0;
						if (Double.parseDouble(vouchersResult
								.getResidual()) >= mPayOrder.getAmount()) {
							mi = mPayOrder.getAmount();
						} else if (Double.parseDouble(vouchersResult
								.getResidual()) < mPayOrder.getAmount()) {
							mi = Double.parseDouble(vouchersResult
									.getResidual());
						}
						mDistanceLength = new BigDecimal(mi);
						jsonObjectVoucher.put(
								"payprice",
								new BigDecimal("100").multiply(mDistanceLength)
										.doubleValue());
						jsonObjectVoucher.put("code",
								vouchersResult.getVcode());

						BigDecimal big1 = new BigDecimal(
								mPayOrder.getAmount());

						BigDecimal big2 = new BigDecimal(mi);

						jsonArray.put(jsonObjectVoucher);

						// 大于0时才加入其他支付中
						BigDecimal bigTotal = new BigDecimal(big1.subtract(big2).doubleValue()+"");
						// The remainder is amount minus mi, taken through a string into BigDecimal
						// and then ×100; a method entry is added only when this is above 0.
						double findBigTotal = new BigDecimal("100").multiply(bigTotal).doubleValue();
						if (findBigTotal > 0) {
							jsonObject.put("payprice",findBigTotal);
						} 
					} else {
						BigDecimal big1 = new BigDecimal(
								mPayOrder.getAmount()+"");
						
						double parseDouble = new BigDecimal("100").multiply(big1)
								.doubleValue();
						
						jsonObject.put("payprice",
								parseDouble);
					}

					// The method entry exists only when something remains to pay; its paytype
					// follows the checked radio button, and if none is checked the entry has no
					// paytype.
					if (jsonObject.has("payprice")) {
						if (btAlipay.isChecked()) {
							jsonObject.put("paytype",
									Integer.parseInt(PayType.TYPE_ALIPAY));
						} else if (btBank.isChecked()) {
							jsonObject.put("paytype",
									Integer.parseInt(PayType.TYPE_BANK_CARD));
						}else if (btWeiXin.isChecked()) {
							jsonObject.put("paytype",
									Integer.parseInt(PayType.TYPE_WEIXIN));
						} else if (btCoin.isChecked()) {
							jsonObject.put("paytype",Integer.parseInt(PayType.TYPE_KP_COIN));
						}

						jsonArray.put(jsonObject);
					}

					params.put("pay", jsonArray.toString());

				} catch (Exception e) {
					// An exception while building the JSON is only printed; the request is still
					// sent, without "pay" if the failure came before it was put.
					e.printStackTrace();
				}
				return createOrderRequest.send(params);
			}

		};

		getWeiXinOrderCallBack = new TaskCallback() {

			@Override
			public void onPreExecute() {

			}

			// WeChat order reply, used by createWeiXinOrder in top-up mode. Success needs
			// ErrorCode 0 and Success true, and a non-empty WechatData is handed to payToWeiXin;
			// any other outcome shows the server's error message or a fixed string.
			@Override
			public void onSuccess(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				String resultStr = (String) result;
				try {
					UCResultWrapper<UCRechargeResult> uCResultWrapper = HttpToolkit
							.ucDataSwitch(resultStr, UCRechargeResult.class);
					if (uCResultWrapper.getErrorCode() == 0
							&& uCResultWrapper.getSuccess()) { // 下单成功
						if (TextUtils.isEmpty(uCResultWrapper.getData()
								.getWechatData())) {
							ToastUtil.showToast(ResourceHelper.getInstance(
									PayCenterActivity.this).getString(
									"beltato_get_weixin_orderid_err"),
									PayCenterActivity.this);
						} else {

							payToWeiXin(uCResultWrapper.getData()
									.getWechatData());
						}
					} else { // 下单失败
						if (!TextUtils.isEmpty(uCResultWrapper.getErrorMessage())) {
							ToastUtil.showToast(uCResultWrapper.getErrorMessage(),
									PayCenterActivity.this);
						} else {
							ToastUtil.showToast(ResourceHelper.getInstance(
									PayCenterActivity.this).getString(
									"beltato_get_weixin_orderid_err_sdk"),
									PayCenterActivity.this);
						}
					}
				} catch (Exception e) {
					ToastUtil.showToast(ResourceHelper.getInstance(
							PayCenterActivity.this).getString(
							"beltato_get_weixin_orderid_err_sdk"),
							PayCenterActivity.this);
					e.printStackTrace();
				}

			}

			@Override
			public void onfailure(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast(ResourceHelper.getInstance(
						PayCenterActivity.this).getString(
						"beltato_get_weixin_orderid_err_sdk"),
						PayCenterActivity.this);
			}

			@Override
			public void onCancle(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast(ResourceHelper.getInstance(
						PayCenterActivity.this).getString(
						"beltato_get_weixin_orderid_err_sdk"),
						PayCenterActivity.this);
			}

			@Override
			public Object doInBackground() throws BaseException {
				return null;
			}

		};

		rechargeCallBack = new TaskCallback() {

			@Override
			public void onPreExecute() {

			}

			// Recharge reply. On success with nothing left to pay, or with coin checked, it opens
			// the recharge-success screen and finishes; with WeChat checked it starts the plugin
			// with the returned WechatData. Failures show the server message or
			// "beltato_pay_fail".
			@Override
			public void onSuccess(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				String resultStr = (String) result;
				try {
					UCResultWrapper<UCRechargeResult> uCResultWrapper = HttpToolkit
							.ucDataSwitch(resultStr, UCRechargeResult.class);
					if (uCResultWrapper.getErrorCode() == 0
							&& uCResultWrapper.getSuccess()) { // 充值成功
						if (toatalPrice == 0) {
							CoinPayManager
							.startRechargeSuccess(PayCenterActivity.this,
									isKPCoinPay);
					finish();
						}else if (btWeiXin.isChecked()) { // 拉起微信支付
							payToWeiXin(uCResultWrapper.getData()
									.getWechatData());
						} else if (btCoin.isChecked()) { // 靠谱币
							CoinPayManager
									.startRechargeSuccess(PayCenterActivity.this,
											isKPCoinPay);
							finish();

						}
					} else {// 充值失败

						if (!TextUtils.isEmpty(uCResultWrapper.getErrorMessage())) {
							ToastUtil.showToast(uCResultWrapper.getErrorMessage(),
									PayCenterActivity.this);
						} else {
							ToastUtil.showToast(ResourceHelper.getInstance(
									PayCenterActivity.this).getString(
									"beltato_pay_fail"),
									PayCenterActivity.this);
						}
					}
				} catch (Exception e) {
					ToastUtil.showToast(ResourceHelper
							.getInstance(PayCenterActivity.this).getString(
									"beltato_pay_fail"),
							PayCenterActivity.this);
					e.printStackTrace();
				}

			}

			@Override
			public void onfailure(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast(ResourceHelper
						.getInstance(PayCenterActivity.this).getString(
								"beltato_pay_fail"),
						PayCenterActivity.this);
			}

			@Override
			public void onCancle(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast(ResourceHelper
						.getInstance(PayCenterActivity.this).getString(
								"beltato_pay_fail"),
						PayCenterActivity.this);
			}

			@Override
			public Object doInBackground() throws BaseException {
				return null;
			}

		};

		getKPCoinNumberCallBack = new TaskCallback() {

			@Override
			public void onPreExecute() {
			}

			// Coin balance reply: reads Success, ErrorCode and Data.Coin and shows the balance in
			// the layout for the current orientation. isKPCoinNumberLoadSuccess becomes true only
			// here, which stops later refetches; errors clear the label and reset the flag.
			@Override
			public void onSuccess(Object result) {
				try {
					JSONObject jsonObject = new JSONObject((String) result);
					boolean success = jsonObject.getBoolean("Success");
					int errorCode = jsonObject.getInt("ErrorCode");

					if (errorCode == 0 && success) {
						JSONObject data = jsonObject.getJSONObject("Data");
						String coin = data.getString("Coin");
						if(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND){
							setKPCoinNumber("  余额￥" + coin);
						}else{
							setKPCoinNumber("  (余额￥" + coin + ")");
						}
						isKPCoinNumberLoadSuccess = true;
					} else {
						isKPCoinNumberLoadSuccess = false;
						setKPCoinNumber("");
					}
				} catch (JSONException e) {
					isKPCoinNumberLoadSuccess = false;
					e.printStackTrace();
					LogUtil.e(e.getMessage());
				}
			}

			@Override
			public void onfailure(Object result) {
				isKPCoinNumberLoadSuccess = false;
				setKPCoinNumber("");
			}

			@Override
			public void onCancle(Object result) {
				isKPCoinNumberLoadSuccess = false;
				setKPCoinNumber("");
			}

			@Override
			public Object doInBackground() throws BaseException {
				return null;
			}
		};
		
		getPayConfigCallBack = new TaskCallback() {
			@Override
			public void onPreExecute() {
			}

			// Config reply: on a signed response with code 1, the DES-decoded data gives a comma
			// list under "pay" in top-up mode or "buy" otherwise, with spaces removed, so " a, b"
			// becomes ["a","b"]. Every other outcome finishes the screen and, for purchases,
			// reports onPayCancel to the caller.
			@Override
			public void onSuccess(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				try {
					String s = (String) result;
					ResultWrapper resultWrapper = HttpToolkit
							.dataSwitchAndDecodeData(s,
									ResultWrapper.class);
					if (CheckUtil.checkCode(resultWrapper, PayCenterActivity.this)) {
						if (!HttpToolkit.checkSign(resultWrapper,
								PayCenterActivity.this)) {
							ToastUtil.showToast(ResourceHelper.getInstance(
									PayCenterActivity.this).getString(
									"beltato_msg_data_check_err"),
									PayCenterActivity.this);
							finish();
							if (!isKPCoinPay && CallbackManager.getInstance().getPayCallBack() != null) {
								CallbackManager.getInstance().getPayCallBack().onPayCancel();
							}
						} else {
							if (resultWrapper.getCode() == 1) {
								JSONObject j = new JSONObject(s);
								JSONObject jo = new JSONObject(
										DesUtil.decode(j.getString("data")));
								if (isKPCoinPay) {
									String[] str = jo.getString("pay")
											.replaceAll(" ", "").split(",");
									showPayViewByConfig(str);
								} else {
									String[] str = jo.getString("buy")
											.replaceAll(" ", "").split(",");
									showPayViewByConfig(str);
								}
								
								// The voucher count is fetched only when the config made the
								// voucher row visible, and the coin balance only for purchases
								// that have not loaded it yet.
								if (lyVoucher.getVisibility() == View.VISIBLE)
									getUseVoucherNum();
								if (!isKPCoinPay && !isKPCoinNumberLoadSuccess) {
									getKPCoinNum();
								}
							} else {
								if (TextUtils.isEmpty(resultWrapper.getMsg())) {
									ToastUtil.showToast("支付失败，请返回重新尝试！",PayCenterActivity.this);
								}else{
									ToastUtil.showToast(resultWrapper.getMsg(),PayCenterActivity.this);
								}
								finish();
								if (!isKPCoinPay && CallbackManager.getInstance().getPayCallBack() != null) {
									CallbackManager.getInstance().getPayCallBack().onPayCancel();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast("支付失败，请返回重新尝试！",PayCenterActivity.this);
					finish();
					if (!isKPCoinPay && CallbackManager.getInstance().getPayCallBack() != null) {
						CallbackManager.getInstance().getPayCallBack().onPayCancel();
					}
				}

			}

			@Override
			public void onfailure(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast("支付失败，请返回重新尝试！",PayCenterActivity.this);
				finish();
				if (!isKPCoinPay && CallbackManager.getInstance().getPayCallBack() != null) {
					CallbackManager.getInstance().getPayCallBack().onPayCancel();
				}
			}

			@Override
			public void onCancle(Object result) {
				DialogManager.getInstance().closeProgressDialog();
				ToastUtil.showToast("支付失败，请返回重新尝试！",PayCenterActivity.this);
				finish();
				if (!isKPCoinPay && CallbackManager.getInstance().getPayCallBack() != null) {
					CallbackManager.getInstance().getPayCallBack().onPayCancel();
				}
			}

			@Override
			public Object doInBackground() throws BaseException {
				KeyedGetRequest keyedGetRequest = new KeyedGetRequest(PayCenterActivity.this);
				keyedGetRequest.setKey("94");
				return keyedGetRequest.fetchWith(new ArrayList<NameValuePair>());
			}
		};
		
	
	}

	/**
	 * Shows the listed methods and picks a default. Null, an empty array, or a single "" entry
	 * (what splitting an empty string gives) count as no methods. Entries that match no known type
	 * are ignored.
	 */
	public void showPayViewByConfig(String[] str) {
		payTypeList = str;
		// The default does not depend on list order: Alipay wins over bank, bank over WeChat, and
		// WeChat over coin. For example, with [WeChat, bank], WeChat is checked first, then bank
		// is checked because Alipay is not, and onCheckedChanged unchecks WeChat.
		if (str != null && str.length != 0
				&& (str.length != 1 || !str[0].equals(""))) {
			for (String s : str) {
				if (s.equals(PayType.TYPE_ALIPAY)) {
					lyAlipay.setVisibility(View.VISIBLE);
					btAlipay.setChecked(true);
				} else if (s.equals(PayType.TYPE_BANK_CARD)) {
					lyBank.setVisibility(View.VISIBLE);
					if (!btAlipay.isChecked()) {
						btBank.setChecked(true);
					}
				} else if (s.equals(PayType.TYPE_WEIXIN)) {
					lyWeiXin.setVisibility(View.VISIBLE);
					tvWeiXinTip.setVisibility(View.VISIBLE);
					if (!btAlipay.isChecked() && !btBank.isChecked()) {
						btWeiXin.setChecked(true);
					}
				} else if (s.equals(PayType.TYPE_KP_COIN)) {
					lyCoin.setVisibility(View.VISIBLE);
					if (!btAlipay.isChecked() && !btBank.isChecked()
							&& !btWeiXin.isChecked()) {
						btCoin.setChecked(true);
					}
				} else if (s.equals(PayType.TYPE_VOUCHERS)) {
					tvVoucherTitle.setVisibility(View.VISIBLE);
					lyVoucher.setVisibility(View.VISIBLE);
				}
			}

			// When vouchers are the only method there is nothing to choose, so the method title
			// (and, in landscape, the pay content) is hidden.
			if (str.length == 1 && str[0].equals(PayType.TYPE_VOUCHERS)) {
				lyPayTitle.setVisibility(View.GONE);
				if(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND){
					lyLandPay.setVisibility(View.GONE);
				}
			}

		} else {
			// With no usable method the screen closes, and the caller is told the payment was
			// cancelled unless this is a top-up.
			ToastUtil.showToast("无可用支付方式，请联系客服人员！",PayCenterActivity.this);
			PayCenterActivity.this.finish();
			if (!isKPCoinPay && CallbackManager.getInstance().getPayCallBack() != null) {
				CallbackManager.getInstance().getPayCallBack().onPayCancel();
			}
		}
		
	}

	/**
	 * Back finishes and reports onPayCancel for purchases. Method rows check their radio button
	 * and set PAY_TYPE_VALUE, which gotoPayWeb passes on.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == pay_return_bt.getId()) {
			finish();
			if (CallbackManager.getInstance().getPayCallBack() != null && !isKPCoinPay) {
				CallbackManager.getInstance().getPayCallBack().onPayCancel();
			}
		} else if (v.getId() == lyVoucher.getId()) { // 选择代金券

			// Refetches the voucher count only when neither the count nor the spinner is showing,
			// then opens the voucher picker with the current vcode; its result comes back through
			// onActivityResult.
			if (tvVoucher.getVisibility() == View.GONE
					&& imgVoucherLoading.getVisibility() == View.GONE) {
				getUseVoucherNum();
			}
			CoinPayManager.startSelectVouchers(this, vcode);
		} else if (v.getId() == lyBank.getId()) {
			btBank.setChecked(true);
			PAY_TYPE_VALUE = PayConstants.PAY_TYPE_CARDPAY;
		} else if (v.getId() == lyAlipay.getId()) {
			btAlipay.setChecked(true);
			PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY;
		} else if (v.getId() == lyWeiXin.getId()) {
			btWeiXin.setChecked(true);
			PAY_TYPE_VALUE = PayConstants.PAY_TYPE_WEIXIN;
		} else if (v.getId() == lyCoin.getId()) {
			btCoin.setChecked(true);
			PAY_TYPE_VALUE = PayConstants.PAY_TYPE_COIN;
			// The balance is fetched on demand for purchases when the earlier load failed or has
			// not finished.
			if (!isKPCoinPay) { // 判断是否是充值靠谱币
				if (!isKPCoinNumberLoadSuccess) {
					getKPCoinNum();
				}
			}
		} else if (v.getId() == btPay.getId()) {
			// An unfinished voucher-count task is cancelled and its views hidden before paying,
			// leaving the count in the "not loaded" state.
			if (getUseVoucherNumTask != null
					&& getUseVoucherNumTask.getStatus() != Status.FINISHED) {
				tvVoucher.setVisibility(View.GONE);
				imgVoucherLoading.setVisibility(View.GONE);
				getUseVoucherNumTask.onCancel();
				getUseVoucherNumTask = null;
			}

			pay();
		}
	}

	/**
	 * Only the first back press (repeat count 0) reports onPayCancel, and only for purchases;
	 * super.onKeyDown still handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键，用于回调
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& CallbackManager.getInstance().getPayCallBack() != null && !isKPCoinPay) {
			CallbackManager.getInstance().getPayCallBack().onPayCancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only checks are handled; the setChecked(false) calls inside fire this method again with
		// isChecked false, which does nothing, so there is no loop.
		if (isChecked) {
			int id = buttonView.getId();
			if (id == btAlipay.getId()) {// //支付宝
				PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY;
				btBank.setChecked(false);
				btWeiXin.setChecked(false);
				btCoin.setChecked(false);
			} else if (id == btBank.getId()) {// //银行卡
				PAY_TYPE_VALUE = PayConstants.PAY_TYPE_CARDPAY;
				btAlipay.setChecked(false);
				btWeiXin.setChecked(false);
				btCoin.setChecked(false);
			} else if (id == btWeiXin.getId()) {// //微信
				btAlipay.setChecked(false);
				btBank.setChecked(false);
				btCoin.setChecked(false);
			} else if (id == btCoin.getId()) {// //靠谱币
				PAY_TYPE_VALUE = PayConstants.PAY_TYPE_COIN;
				btAlipay.setChecked(false);
				btBank.setChecked(false);
				btWeiXin.setChecked(false);
			}
		}

	}

	// 本地充值结果返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles three results, ignoring a null Intent: the payment plugin's reply (it carries
		// "respCode"), a chosen voucher (resultCode 9), and a cleared voucher (RESULT_OK).
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (data.hasExtra("respCode")) {// 微信充值结果回调
				String respCode = data.getExtras().getString("respCode");
				String errorCode = data.getExtras().getString("errorCode");
				String respMsg = data.getExtras().getString("respMsg");

				// The logged meanings are used: "00" paid, "01" failed, "02" user left, "03"
				// unknown state. Only "00" opens the success screen; the others finish and report
				// failure or cancel to the caller for purchases.
				if (respCode.equals("00")) {
					// RechargeSuccessActivity reports the success to the caller when it is left
					CoinPayManager.startRechargeSuccess(PayCenterActivity.this,
							isKPCoinPay);
					finish();
					// After a successful top-up the account-center dialog refreshes its coin
					// value.
					if (isKPCoinPay) {
						DialogManager.getInstance()
								.refreshAccountCenterDialogKPCoin();
					}
					LogUtil.out("微信交易状态:" + "支付成功");
				} else if (respCode.equals("01")) {
					finish();
					if (CallbackManager.getInstance().getPayCallBack() != null && !isKPCoinPay) {
						CallbackManager.getInstance().getPayCallBack().onPayFailed();
					}
					LogUtil.out("微信交易状态:" + "失败 , 错误码:  " + errorCode + "原因:"
							+ respMsg);
				} else if (respCode.equals("02")) {
					finish();
					if (CallbackManager.getInstance().getPayCallBack() != null && !isKPCoinPay) {
						CallbackManager.getInstance().getPayCallBack().onPayCancel();
					}
					LogUtil.out("微信交易状态:" + "退出支付");
				} else if (respCode.equals("03")) {
					finish();
					if (CallbackManager.getInstance().getPayCallBack() != null && !isKPCoinPay) {
						CallbackManager.getInstance().getPayCallBack().onPayFailed();
					}
					LogUtil.out("微信交易状态:" + "未知 , 错误码:  " + errorCode + "原因:"
							+ respMsg);
				}
			} else if (resultCode == 9) {
				// The picked voucher replaces any earlier one, and its vcode is kept so the picker
				// can receive it next time.
				vouchersResult = (VouchersResult) data
						.getSerializableExtra("voucher_data");
				vcode = vouchersResult.getVcode();

				// The residual is capped to the order amount. With amount 30 and residual 50, the
				// residual becomes the amount and toatalPrice 0; with residual 10, toatalPrice
				// becomes 30 − 10 = 20, computed in BigDecimal.
				if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder
						.getAmount()) {
					vouchersResult.setResidual(mPayOrder.getAmount() + "");
					tvUsePrice.setText("已抵用" + "¥" + mPayOrder.getAmount());
					tvTotalPrice.setText("¥ 0");
					toatalPrice = 0;

				} else if (Double.parseDouble(vouchersResult.getResidual()) < mPayOrder
						.getAmount()) {
					tvUsePrice.setText("已抵用" + "¥" + vouchersResult.getResidual());
					BigDecimal pirce = new BigDecimal(vouchersResult.getResidual());
					BigDecimal totalbig = new BigDecimal(mPayOrder.getAmount()+"");
					toatalPrice = totalbig.subtract(pirce).doubleValue();
					tvTotalPrice.setText("¥ "+toatalPrice);
				}

			} else if (resultCode == RESULT_OK) {
				// No voucher: vouchersResult and vcode are cleared, and toatalPrice goes back to
				// the full amount.
				vouchersResult = null;
				vcode = "";
				tvUsePrice.setText("已抵用" + "¥" + 0);
				double mi = new BigDecimal(mPayOrder.getAmount()+"").doubleValue();
				toatalPrice = mi;
				tvTotalPrice.setText("¥ "+toatalPrice);
			}
		}
	}

	
	/**
	 * Top-up mode skips order creation: WeChat places a WeChat order directly, and other methods
	 * open the web pay screen with no order id. Purchases create a server order first.
	 */
	private void pay() {
		if (isKPCoinPay) {
			if (btWeiXin.isChecked()) {
				createWeiXinOrder();
			} else {
				gotoPayWeb(null);
			}
		} else {
			createOrder();
		}
	}

	/**
	 * Sends recharge request "79" for an order. Amount is the full order ×100, and ChargeData
	 * depends on payType: 1 is coin, 2 is voucher covering everything, 3 is WeChat. For amount 30
	 * and voucher 10, type 3 sends DirectAmount 2000 and VoucherAmount 1000, and type 1 sends
	 * VoucherAmount 1000 and KPCoinNumber 20 (not ×100).
	 */
	private void recharge(String orderId,int payType) {
		try {

			// An earlier unfinished recharge is cancelled before a new one replaces the field.
			if (rechargeTask != null
					&& rechargeTask.getStatus() != Status.FINISHED) {
				rechargeTask.onCancel();
			}
			List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
			headerParams.add(new BasicNameValuePair("LoginType", "3"));

			List<NameValuePair> actionParams = new ArrayList<NameValuePair>();
			actionParams.add(new BasicNameValuePair("UserID", UserUtil
					.getLoginResult().getUcuid()));
			
			// total is the full amount in hundredths, and freeTotal is what remains after the
			// voucher, used as the direct-pay amount for WeChat.
			BigDecimal proportion = new BigDecimal(mPayOrder.getAmount()+"");
			
			double total = new BigDecimal("100").multiply(proportion).doubleValue();
			BigDecimal proportion2 = new BigDecimal(toatalPrice+"");
			double freeTotal = new BigDecimal("100").multiply(proportion2).doubleValue();
			actionParams.add(new BasicNameValuePair("Amount", total + ""));
			actionParams.add(new BasicNameValuePair("OrderID", orderId));
			actionParams.add(new BasicNameValuePair("SDKVersion",PayConstants.JAR_VERSION));
			
			JSONObject jsonObject = new JSONObject();
			if (payType == 1) {
				jsonObject.put("OnlinePayType", 0);// 在线支付方式 0是靠谱币
				jsonObject.put("DirectAmount", 0);// 首选的第三方支付金额，单位分
				jsonObject.put("DefrayDirectAmount", 0);
				if(vouchersResult!=null){
					double mi = 0;// 代金券，金额匹配
					if (Double.parseDouble(vouchersResult
							.getResidual()) >= mPayOrder.getAmount()) {
						mi =mPayOrder.getAmount();
					} else if (Double.parseDouble(vouchersResult
							.getResidual()) < mPayOrder.getAmount()) {
						mi = Double.parseDouble(vouchersResult
								.getResidual());
					}
					BigDecimal mDistanceLength = new BigDecimal(mi+"");
					jsonObject.put("VoucherAmount", new BigDecimal("100").multiply(mDistanceLength)
							.doubleValue());
					jsonObject.put("Vouchers", vouchersResult.getVcode());// 代金券使用列表 用逗号分隔
					jsonObject.put("KPCoinNumber", toatalPrice);// 需要在线充值靠谱币的金额
					
				}else{
					jsonObject.put("VoucherAmount", 0);// 用代金券抵扣后的金额
					jsonObject.put("Vouchers", null);// 代金券使用列表 用逗号分隔
					jsonObject.put("KPCoinNumber", mPayOrder.getAmount());// 需要在线充值靠谱币的金额
				}
				
			} else if (payType == 2){
				// Type 2 is reached only when toatalPrice is 0, which onActivityResult sets only
				// after a voucher is picked, so vouchersResult is expected to be set here; the
				// whole amount goes in VoucherAmount.
				jsonObject.put("OnlinePayType", 0);// 在线支付方式 0是靠谱币
				jsonObject.put("DirectAmount", 0);// 首选的第三方支付金额，单位分
				jsonObject.put("DefrayDirectAmount", 0);
				jsonObject.put("VoucherAmount", total);// 用代金券抵扣后的金额
				jsonObject.put("Vouchers", vouchersResult.getVcode());// 代金券使用列表 用逗号分隔
				jsonObject.put("KPCoinNumber", 0);// 需要在线充值靠谱币的金额
			}else if(payType ==3){
				// WeChat pays the remainder directly: DirectAmount and DefrayDirectAmount both
				// carry freeTotal, and the voucher part is capped at the amount as in type 1.
				jsonObject.put("OnlinePayType", 3);
				jsonObject.put("KPCoinNumber", 0);// 需要在线充值靠谱币的金额
				jsonObject.put("DirectAmount", freeTotal);// 首选的第三方支付金额，单位分
				jsonObject.put("DefrayDirectAmount", freeTotal);
				if(vouchersResult!=null){
					
					double mi = 0;// 代金券，金额匹配
					if (Double.parseDouble(vouchersResult
							.getResidual()) >= mPayOrder.getAmount()) {
						mi =mPayOrder.getAmount();
					} else if (Double.parseDouble(vouchersResult
							.getResidual()) < mPayOrder.getAmount()) {
						mi = Double.parseDouble(vouchersResult
								.getResidual());
					}
					BigDecimal mDistanceLength = new BigDecimal(mi+"");
					jsonObject.put("VoucherAmount", new BigDecimal("100").multiply(mDistanceLength)
							.doubleValue());
					jsonObject.put("Vouchers", vouchersResult.getVcode());// 代金券使用列表 用逗号分隔
				}else{
					jsonObject.put("VoucherAmount", 0);// 用代金券抵扣后的金额
					jsonObject.put("Vouchers", null);// 代金券使用列表 用逗号分隔
				}
			}
			jsonObject.put("Rebate", "1");// 充值折扣

			actionParams.add(new BasicNameValuePair("ChargeData", jsonObject.toString()));
			actionParams.add(new BasicNameValuePair("ChannelKey", PayConstants.CHANNEL_KEY));
			actionParams.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));
			
			// The reply is handled by rechargeCallBack, which closes the progress dialog.
			rechargeTask = new ApiTask(headerParams, actionParams,
					rechargeCallBack, this, "79", true, true);
			rechargeTask.execute();
		} catch (Exception e) {
			// Any exception while building the request closes the dialog and shows the pay-failure
			// message, and no task is started.
			e.printStackTrace();
			DialogManager.getInstance().closeProgressDialog();
			ToastUtil.showToast(ResourceHelper.getInstance(this)
					.getString("beltato_pay_fail"), this);
		}
	}

	/**
	 * Copies the order's display fields into a new PayOrder, setting the order id only for
	 * purchases, so top-ups pass none. It then opens the web pay screen with the chosen
	 * PAY_TYPE_VALUE and voucher, and finishes this screen.
	 */
	private void gotoPayWeb(String orderId) {
		PayOrder payOrder = new PayOrder();
		if (!isKPCoinPay) {
			payOrder.setOrderid(orderId);
		}
		payOrder.setAmount(mPayOrder.getAmount());
		payOrder.setGamename(mPayOrder.getGamename());
		payOrder.setRolename(mPayOrder.getRolename());
		payOrder.setGameserver(mPayOrder.getGameserver());
		payOrder.setPaytype(mPayOrder.getPaytype());
		CoinPayManager.startPayWeb(this, PAY_TYPE_VALUE, payOrder,
				vouchersResult);
		finish();
	}

	/**
	 * Stores the WeChat order data as the order id and starts the Ipaynow plugin; its result comes
	 * back to onActivityResult as the "respCode" extras.
	 */
	private void payToWeiXin(String orderId) {
		mPayOrder.setOrderid(orderId);
		IpaynowPlugin.setPayLoading(null);
		IpaynowPlugin.pay(PayCenterActivity.this, orderId);
	}

	/**
	 * 微信下单
	 */
	private void createWeiXinOrder() {
		// Top-up WeChat order: the dialog shown here is closed by getWeiXinOrderCallBack, and an
		// unfinished earlier order task is cancelled first.
		DialogManager.getInstance().showProgressDialog("", this);
		if (getWeiXinOrderTask != null
				&& getWeiXinOrderTask.getStatus() != Status.FINISHED) {
			getWeiXinOrderTask.onCancel();
		}
		List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
		headerParams.add(new BasicNameValuePair("LoginType", "3"));

		List<NameValuePair> actionParams = new ArrayList<NameValuePair>();
		actionParams.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
		
		
		// Amount and DefrayAmount are the amount ×100, so 30 is sent as "3000.0", while Kpb is the
		// amount formatted by Utils.double2int.
		BigDecimal orderPrice = new BigDecimal(mPayOrder.getAmount()+"");
		double mul = new BigDecimal("100").multiply(orderPrice).doubleValue();
		
		actionParams.add(new BasicNameValuePair("Amount",mul+""));
		actionParams.add(new BasicNameValuePair("BusSysTag", "1000")); // 业务系统标识
																		// 区分是那个系统过来的请求
		actionParams.add(new BasicNameValuePair("BusSysType", PayConstants.GAME_NAME));
		actionParams.add(new BasicNameValuePair("DefrayAmount", mul+""));
		actionParams.add(new BasicNameValuePair("Kpb",Utils.double2int((double) mPayOrder.getAmount())));
		actionParams.add(new BasicNameValuePair("Rebate", "1"));
		actionParams.add(new BasicNameValuePair("RechargeType", "3")); // 充值方式
																		// 3是微信支付
		actionParams.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));
		actionParams.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
		actionParams.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));

		getWeiXinOrderTask = new ApiTask(headerParams, actionParams,
				getWeiXinOrderCallBack, PayCenterActivity.this, "69", true, true);
		getWeiXinOrderTask.execute();

	}

	/**
	 * 获取配置文件
	 */
	private void getPayConfig() {

		// Cancels an unfinished earlier config task before starting a new one.
		if (getPayConfigTask != null
				&& getPayConfigTask.getStatus() != Status.FINISHED) {
			getPayConfigTask.onCancel();

		}
		getPayConfigTask = new CallbackTask(getPayConfigCallBack,
				PayCenterActivity.this);
		// From Honeycomb on, a plain AsyncTask execute runs tasks one after another, so the
		// thread-pool executor keeps this request from waiting behind other tasks.
		if (Utils.hasHoneycomb()) {
			getPayConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getPayConfigTask.execute();
		}

	}

	/**
	 * 获取靠谱币数值
	 */
	private void getKPCoinNum() {
		// Replaces any unfinished balance request and sends the user's Ucid with request key "68";
		// the reply goes to getKPCoinNumberCallBack.
		if (getKPCoinNumberTask != null
				&& getKPCoinNumberTask.getStatus() != Status.FINISHED) {
			getKPCoinNumberTask.onCancel();

		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
				.getUcuid()));
		params.add(new BasicNameValuePair("Logintype", "3"));
		getKPCoinNumberTask = new ApiTask(params, getKPCoinNumberCallBack,
				PayCenterActivity.this, "68", true);
		getKPCoinNumberTask.execute();
	}

	/**
	 * 代金券数量
	 */
	private void getUseVoucherNum() {
		// The spinner is shown before the request starts, and the callback swaps it for the count
		// or hides both.
		setLoadUseVoucherStatus();
		if (getUseVoucherNumTask != null
				&& getUseVoucherNumTask.getStatus() != Status.FINISHED) {
			getUseVoucherNumTask.onCancel();

		}
		getUseVoucherNumTask = new CallbackTask(getUseVoucherNumCallBack,
				PayCenterActivity.this);
		if (Utils.hasHoneycomb()) {
			getUseVoucherNumTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getUseVoucherNumTask.execute();
		}
	}

	/**
	 * When vouchers are the only method and there is no voucher, or the voucher residual is below
	 * the amount (say 10 against 30), it shows "代金券余额不足" and sends nothing. Otherwise it shows the
	 * progress dialog and runs the order task on the thread pool where available.
	 */
	private void createOrder() {
		// 如果只支持代金券，且无可用代金券，则提示，不创建通道
		if (payTypeList.length == 1
				&& payTypeList[0].equals(PayType.TYPE_VOUCHERS)
				&& (vouchersResult == null || (vouchersResult != null && Double
						.parseDouble(vouchersResult.getResidual()) < mPayOrder
						.getAmount()))) {
			ToastUtil.showToast("代金券余额不足",this);
		} else {
			DialogManager.getInstance().showProgressDialog("", this);
			if (createOrderTask != null
					&& createOrderTask.getStatus() != Status.FINISHED) {
				createOrderTask.onCancel();
			}
			createOrderTask = new CallbackTask(createOrderCallBack,
					PayCenterActivity.this);
			if (Utils.hasHoneycomb()) {
				createOrderTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				createOrderTask.execute();
			}
		}
	}

	/**
	 * Shows the loading animation in place of the count; the cast needs "ani_loading_s" to be an
	 * AnimationDrawable.
	 */
	private void setLoadUseVoucherStatus() {
		tvVoucher.setVisibility(View.GONE);
		imgVoucherLoading.setVisibility(View.VISIBLE);
		imgVoucherLoading.setImageDrawable(ResourceHelper.getInstance(this)
				.getDrawable("ani_loading_s"));
		AnimationDrawable drawable = (AnimationDrawable) imgVoucherLoading
				.getDrawable();
		drawable.start();
	}

	/**
	 * Swaps the spinner for the count text; called only from the voucher-count success path.
	 */
	private void setVoucherCode(String num) {
		tvVoucher.setVisibility(View.VISIBLE);
		imgVoucherLoading.setVisibility(View.GONE);
		tvVoucher.setText(num);
	}

	/**
	 * 设置靠谱币的数值
	 */
	private void setKPCoinNumber(String number) {
		// An empty value resets the label: the landscape button goes back to "靠谱币支付", and the
		// portrait text is cleared.
		if (TextUtils.isEmpty(number)) {
			if(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND){
				btCoin.setText("靠谱币支付");
			}else{
				tvKPCoinNumber.setText("");
			}
		} else {
			// In landscape the balance becomes a second line of the coin button, with the grey,
			// 70%-size spans starting just after the "靠谱币支付" label so the label keeps its normal
			// style.
			if(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND){
				SpannableStringBuilder sb = new SpannableStringBuilder("靠谱币支付\n"+number);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#89000000"));
				sb.setSpan(foregroundColorSpan, "靠谱币支付".length(), sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
				RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 0.7);  
				sb.setSpan(relativeSizeSpan, "靠谱币支付".length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				
				btCoin.setText(sb);
			}else{
				SpannableStringBuilder sb = new SpannableStringBuilder(number);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#89000000"));
				sb.setSpan(foregroundColorSpan, 0, number.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
				RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 0.7);  
				sb.setSpan(relativeSizeSpan, 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				
				tvKPCoinNumber.setText(sb);
			}
		}
	}

	/**
	 * Cancels the voucher-count, order, WeChat-order and balance tasks if they have not finished
	 * when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (getUseVoucherNumTask != null
				&& getUseVoucherNumTask.getStatus() != Status.FINISHED) {
			getUseVoucherNumTask.onCancel();
			getUseVoucherNumTask = null;
		}

		if (createOrderTask != null
				&& createOrderTask.getStatus() != Status.FINISHED) {
			createOrderTask.onCancel();
			createOrderTask = null;
		}

		if (getWeiXinOrderTask != null
				&& getWeiXinOrderTask.getStatus() != Status.FINISHED) {
			getWeiXinOrderTask.onCancel();
		}

		if (getKPCoinNumberTask != null
				&& getKPCoinNumberTask.getStatus() != Status.FINISHED) {
			getKPCoinNumberTask.onCancel();
		}
		
	}

}
