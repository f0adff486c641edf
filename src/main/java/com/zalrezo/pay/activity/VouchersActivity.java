/*
 * Lets a logged-in user pay an order with a voucher code, typed in or picked on
 * SelectVouchersActivity. The recharge button runs two network steps in order. First PayOrderTask
 * creates an order and this activity's onSuccess reads the order id from the signed reply. Then
 * recharge sends the code, user, order id, price and game id through a UCPayTask whose inline
 * callback handles the outcome. One progress dialog spans both steps, and cancelling it cancels
 * whichever task is still unfinished.
 */
package com.zalrezo.pay.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.base.PayState;
import com.zalrezo.pay.base.UCPayTask;
import com.zalrezo.pay.callback.RequestCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.task.PayOrderTask;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.LoadingDialogManager;
import com.zalrezo.pay.manager.PayManager;
import com.zalrezo.pay.manager.PayResultManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ResourceUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class VouchersActivity extends PayState implements OnClickListener,
		RequestCallBack {
	/**
	 * Becomes true only after the redemption reply reports error code 0 together with a true
	 * success flag.
	 */
	boolean isPaySuccess = false;
	private TextView tvReturn, tvSelectVouchers, tvRecharge, show_account_tv,tvAccountTitle,show_game_tv;
	private EditText etVouchers;
	/**
	 * Order handed over by the caller under the "payorder" extra; its amount is sent as the price
	 * and passed to the voucher picker.
	 */
	private PayOrder payOrder;
	ProgressDialog progressDialog;

	// 创建订单相关
	PayOrderTask task;

	/**
	 * Redemption task, kept so a new attempt, a dialog cancel or onDestroy can cancel one still
	 * running.
	 */
	UCPayTask baseUCTask;
	/**
	 * Null until order creation succeeds. While it is empty, a recharge tap creates an order
	 * first; once it is set, every later tap redeems against this same id.
	 */
	private String orderId = null;

	/**
	 * Tears down the shared loading dialog and clears the field, which recharge checks to decide
	 * whether a fresh dialog is needed.
	 */
	final void closePrigressDialog() {
		LoadingDialogManager.reset();
		LoadingDialogManager.dismiss();
		progressDialog.setOnCancelListener(null);
		progressDialog = null;
	}

	/**
	 * First payment step: the code must pass CheckUtil.isLetterDigit and be exactly 16 characters
	 * long, so a 15-character entry is rejected with a toast. The code itself is not sent with the
	 * order; recharge reads it again from the field.
	 */
	private void createOrder() {
		String cardNo = etVouchers.getText().toString();
		if (CheckUtil.isLetterDigit(cardNo) && cardNo.length() == 16) {
			showPrigressDialog();
			// An earlier order task still running is cancelled before being replaced, so only the
			// newest one is tracked.
			if (task != null && task.getStatus() != Status.FINISHED) {
				task.onCancel();
			}
			payOrder.setPaytype(PayType.TYPE_VOUCHERS);
			task = new PayOrderTask(this, this, payOrder);
			// From Honeycomb on, plain execute() runs tasks one at a time on a single thread, so
			// the thread pool is named explicitly to let this task run alongside others.
			if (Utils.hasHoneycomb()) {
				// Honeycomb分支
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Pre-Honeycomb分支
				task.execute();
			}
		} else {
			ToastUtil.showToast(
					getString(ResourceUtil.getIdByName(this, "string",
							"beltato_vouchers_check_msg")), this);
		}
	}

	private void initData() {
		payOrder = (PayOrder) getIntent().getSerializableExtra("payorder");
		// Phone logins show the phone number under the phone title; any other login shows the
		// account name under the account title.
		if (UserUtil.getLoginResult().isTelLogin()) {
			tvAccountTitle.setText(getString(ResourceUtil.getIdByName(this, "string",
					"beltato_login_loading_tel")));
			show_account_tv.setText(UserUtil.getLoginResult().getTele());
		}else {
			tvAccountTitle.setText(getString(ResourceUtil.getIdByName(this, "string",
					"beltato_login_loading_count")));
			show_account_tv.setText(UserUtil.getLoginResult().getUcusername());
		}
		
		show_game_tv.setText(payOrder.getGamename());
	}

	private void initListener() {
		tvReturn.setOnClickListener(this);
		tvSelectVouchers.setOnClickListener(this);
		tvRecharge.setOnClickListener(this);
	}

	private void initView() {
		tvReturn = (TextView) findViewById(ResourceUtil.getIdByName(this, "id",
				"beltato_pay_return"));
		tvSelectVouchers = (TextView) findViewById(ResourceUtil.getIdByName(
				this, "id", "beltato_vouchers_select_tv"));
		tvRecharge = (TextView) findViewById(ResourceUtil.getIdByName(this,
				"id", "beltato_vouchers_recharge_tv"));
		etVouchers = (EditText) findViewById(ResourceUtil.getIdByName(this,
				"id", "beltato_vouchers_input_et"));
		show_account_tv = (TextView) findViewById(ResourceUtil.getIdByName(
				this, "id", "beltato_show_account_tv"));
		show_game_tv = (TextView) findViewById(ResourceUtil.getIdByName(
				this, "id", "beltato_show_game_tv"));
		tvAccountTitle = (TextView) findViewById(ResourceUtil.getIdByName(
				this, "id", "beltato_pay_username_description_tv"));
		CheckUtil.inputFilterSpace(etVouchers);
	}

	/**
	 * Second payment step. It is reached from onSuccess right after an order is made, or straight
	 * from a tap once orderId is already known.
	 */
	private void recharge() {
		// After order creation, the dialog opened by createOrder is still showing, so a new one is
		// made only on a direct tap.
		if (progressDialog==null) {
			showPrigressDialog();
		}
		
		String cardNo = etVouchers.getText().toString();
		// Validated again because the field may have been edited after the order was made.
		if (CheckUtil.isLetterDigit(cardNo) && cardNo.length() == 16) {
			List<NameValuePair> baseParams = new ArrayList<NameValuePair>();
			// Base parameters identify the device by IMEI with a fixed login type; order
			// parameters carry the user, code, order id, amount and game id, the amount turned
			// into text by string concatenation.
			baseParams.add(new BasicNameValuePair("SourceIdentity", PayConstants.IMEI));
			baseParams.add(new BasicNameValuePair("LoginType", "3"));

			List<NameValuePair> orderParams = new ArrayList<NameValuePair>();
			orderParams.add(new BasicNameValuePair("UserID", UserUtil
					.getLoginResult().getUcuid()));
			orderParams.add(new BasicNameValuePair("VNumber", etVouchers
					.getText().toString()));
			orderParams.add(new BasicNameValuePair("OrderNumber", orderId));
			orderParams.add(new BasicNameValuePair("price", payOrder.getAmount()
					+ ""));
			orderParams.add(new BasicNameValuePair("gameid", PayConstants.GAME_ID));
			showSuccessActivity(baseParams, orderParams);
		} else {
			closePrigressDialog();
			ToastUtil.showToast(getString(ResourceUtil.getIdByName(this,
					"string", "beltato_vouchers_check_msg")), this);
		}
	}

	/**
	 * Resets LoadingDialogManager and replaces the field with a new dialog, so only the latest
	 * dialog is tracked.
	 */
	private void showPrigressDialog() {
		LoadingDialogManager.reset();
		progressDialog = LoadingDialogManager.createDialog(
				getString(ResourceUtil.getIdByName(this, "string",
						"beltato_vouchers_pay_loading")), this);
		// Cancelling the dialog stops whichever task is unfinished and nulls it, so the next tap
		// starts fresh.
		progressDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (task != null && task.getStatus() != Status.FINISHED) {
					task.onCancel();
					task = null;
				}
				if (baseUCTask != null && baseUCTask.getStatus() != Status.FINISHED) {
					baseUCTask.onCancel();
					baseUCTask = null;
				}
				progressDialog.setOnCancelListener(null);
				progressDialog = null;
			}
		});
	}

	/**
	 * Starts the redemption request; the success screen opens only from its callback once the
	 * server confirms.
	 */
	private void showSuccessActivity(List<NameValuePair> baseParams,
			List<NameValuePair> orderParams) {
		// A redemption still running is cancelled before a new task replaces it.
		if (baseUCTask != null && baseUCTask.getStatus() != Status.FINISHED) {
			baseUCTask.onCancel();
		}
		baseUCTask = new UCPayTask(
				baseParams, orderParams, new RequestCallBack() {
					@Override
					public void onSuccess(Object obj) {
						String jsonResult = (String) obj;
						// Closed before parsing, so every branch below, including each error
						// toast, leaves no loading dialog behind.
						closePrigressDialog();
						ObjectMapper mapper = new ObjectMapper();
						UCResultWrapper result = null;
						try {
							result = mapper.readValue(jsonResult.getBytes(),
									UCResultWrapper.class);
							if (result == null) {
								ToastUtil.showToast(getString(ResourceUtil
										.getIdByName(VouchersActivity.this,
												"string",
												"beltato_vouchers_pay_fail")),
										VouchersActivity.this);
								return;
							} else {
								// A non-zero error code or a false success flag counts as failure;
								// the server's message is shown when present, otherwise the
								// generic failure string.
								if (result.getErrorCode() != 0
										|| !result.getSuccess()) {
									if (TextUtils.isEmpty(result.getErrorMessage())) {
										ToastUtil.showToast(
												getString(ResourceUtil
														.getIdByName(
																VouchersActivity.this,
																"string",
																"beltato_vouchers_pay_fail")),
												VouchersActivity.this);
									} else {
										ToastUtil.showToast(
												result.getErrorMessage(),
												VouchersActivity.this);
									}
								} else {
									// On success the stored pay state is cleared, the success
									// screen is opened, and the registered pay callback, if any,
									// is told.
									isPaySuccess = true;
									PayResultManager.clearPayState();
									startActivity(new Intent(VouchersActivity.this,
											VouchersSuccessActivity.class));
									if (PayManager.getInstance().getPayCallback() != null) {
										PayManager.getInstance().getPayCallback()
												.onPaySuccess();
									}
								}
							}
						} catch (Exception e) {
							// Parse failures arrive here with result still null; an error after
							// parsing keeps the result, whose server message is then preferred.
							if (result == null
									|| TextUtils.isEmpty(result.getErrorMessage())) {
								ToastUtil.showToast(
										getString(ResourceUtil.getIdByName(
												VouchersActivity.this,
												"string",
												"beltato_vouchers_pay_fail")),
										VouchersActivity.this);
							} else {
								ToastUtil.showToast(
										result.getErrorMessage(),
										VouchersActivity.this);
							}
							return;
						}
					
					}

					@Override
					public void onfailure(Object obj) {
						closePrigressDialog();
						ToastUtil.showToast(getString(ResourceUtil.getIdByName(
								VouchersActivity.this, "string",
								"beltato_vouchers_pay_fail")),
								VouchersActivity.this);
					}

					@Override
					public void onCancle(Object obj) {
						closePrigressDialog();
					}
				}, this, "57",false);
		if (Utils.hasHoneycomb()) {
			baseUCTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			baseUCTask.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 9 is handled and the request code is ignored; the chosen voucher's code
		// fills the input, ready for a recharge tap.
		if (resultCode == 9) {
			VouchersResult result = (VouchersResult) data
					.getSerializableExtra("data");
			etVouchers.setText(result.getVcode());
		}
	}

	/**
	 * Called when order creation is cancelled; only the dialog is torn down and orderId stays
	 * unset.
	 */
	@Override
	public void onCancle(Object obj) {
		closePrigressDialog();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == tvReturn.getId()) {
			finish();
		} else if (id == tvSelectVouchers.getId()) {
			Intent intent = new Intent(this, SelectVouchersActivity.class);
			intent.putExtra("price", payOrder.getAmount());
			startActivityForResult(intent, 0);
		} else if (id == tvRecharge.getId()) {
			// An empty or null orderId means no order exists yet, so order creation runs first and
			// then chains into recharge.
			if (TextUtils.isEmpty(orderId)) {//获取订单
				createOrder();
			} else {//充值
				recharge();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since Android requires window features to be requested
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (PayConstants.FULL_SCREEN) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(ResourceUtil.getIdByName(this, "layout",
				"pay_vouchers_layout"));
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The order task and the redemption task are cancelled here.
		if (task != null && task.getStatus() != Status.FINISHED) {
			task.onCancel();
			task = null;
		}
		if (baseUCTask != null && baseUCTask.getStatus() != Status.FINISHED) {
			baseUCTask.onCancel();
			baseUCTask = null;
		}
	}

	@Override
	public void onSuccess(Object obj) {
		String json = (String) obj;
		ObjectMapper mapper = new ObjectMapper();
		ResultWrapper result = null;
		try {
			result = mapper.readValue(json.getBytes(), ResultWrapper.class);
			// A failed signature check only closes the dialog here and leaves orderId unset.
			if (!HttpToolkit.checkSign(result, this)) {
				closePrigressDialog();
				return;// 如果签名验证失败，那么立刻return。
			}

			JSONObject jsonObject = new JSONObject(json);
			JSONObject data = jsonObject.optJSONObject("data");
			orderId = data.getString("orderid");
		} catch (Exception e) {
			closePrigressDialog();
			// The server's msg is preferred; otherwise a fixed message is shown.
			if (result == null || TextUtils.isEmpty(result.getMsg())) {
				ToastUtil.showToast("创建订单异常", this);
			} else {
				ToastUtil.showToast(result.getMsg(), this);
			}
			return;
		}
		recharge();
	}

	@Override
	public void onfailure(Object obj) {
		closePrigressDialog();
		ToastUtil.showToast(getString(ResourceUtil.getIdByName(this, "string",
				"beltato_vouchers_pay_fail")), this);
	}
}
