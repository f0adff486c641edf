/*
 * Shows the account security screen, with the bound phone number and email and a button for each
 * to bind or edit it. onCreate inflates the layout and finds the views; then initListener sets a
 * binding-status callback on CallbackManager and starts the query, which shows the loading view
 * until the callback ends it. On success the callback updates the shared login result and fills
 * the screen. The verified flags it stores decide which dialog the modify buttons open.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;

public class AccountSafeView extends BaseLoadDialog implements
		View.OnClickListener {
	private View contentView;
	private TextView phoneNumText;
	private TextView modifyPhoneButton;
	private TextView emailText;
	private TextView titleText;
	private TextView modifyEmailButton;
	private TextView payReturnText;

	public AccountSafeView(Context context) {
		super(context);
	}

	/**
	 * With neither phone nor email verified, only the password check is offered; otherwise the
	 * user chooses a verification way. The phone button passes 1 and the email button passes 2 to
	 * whichever dialog opens.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == payReturnText.getId()) {
			DialogManager.getInstance().closeAccountSafeDialog();
		}else if (id == modifyEmailButton.getId()) {
			if (!UserUtil.getLoginResult().isValidTel() && !UserUtil.getLoginResult().isValidEmail()) {
				DialogManager.getInstance()
				.showCheckPasswordDialog(mContext, 2);
			}
			else {
				DialogManager.getInstance().showChooseCheckWayDialog(mContext,
						2);
			}	
		} else if (id == modifyPhoneButton.getId()) {
			if (!UserUtil.getLoginResult().isValidTel() && !UserUtil.getLoginResult().isValidEmail()) {
				DialogManager.getInstance()
				.showCheckPasswordDialog(mContext, 1);
			}
			else {
				DialogManager.getInstance().showChooseCheckWayDialog(mContext,
						1);
			}	
		}
	}

	private void initViews() {
		// 手机号
		phoneNumText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "pay_phone_num");
		modifyPhoneButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_phonenum");

		// 邮箱
		emailText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_edit_emaill_tv");
		modifyEmailButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_email");

		// 顶部
		payReturnText = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_pay_return");
		titleText = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_pay_title");
		titleText.setText(ResourceHelper.getInstance(
				mContext).getString("account_safe_text"));
	}

	private void initListener() {
		modifyPhoneButton.setOnClickListener(this);
		modifyEmailButton.setOnClickListener(this);
		payReturnText.setOnClickListener(this);
		// The callback is set before onLoadStart and the query, and the query reuses the
		// login-type and identifier rule from AccountCenterView.
		CallbackManager.getInstance().setRequestBindingInfoCallBack(
				new RequestBindingInfoCallBack() {
					@Override
					public void onRequestSuccess(final UCAccountBindingStatusResult result) {
						
						if (1 == result.getValidTel()) {
							UserUtil.getLoginResult().setTele(result.getTel());
							UserUtil.getLoginResult().setValidTel(true);
							// Concatenating with "" turns whatever getTel returns into text for
							// the view.
							phoneNumText.setText(""+result.getTel());
							modifyPhoneButton.setText(ResourceHelper
									.getInstance(mContext).getString("edit_btn_text"));
							phoneNumText.setText(""+result.getTel());
						} else {
							// An unverified phone falls back to placeholder text, and the button
							// changes to the bind label; the email branch below does the same.
							UserUtil.getLoginResult().setValidTel(false);
							phoneNumText.setText(ResourceHelper
									.getInstance(mContext).getString("safe_phone_text"));
							modifyPhoneButton.setText(ResourceHelper
									.getInstance(mContext).getString("bind_btn_text"));
						}
						
						if (1 == result.getValidEmail()) {
							UserUtil.getLoginResult().setValidEmail(true);
							UserUtil.getLoginResult().setEmail(
									result.getEmail());
							emailText.setText(result.getEmail());
							modifyEmailButton.setText(ResourceHelper
									.getInstance(mContext).getString("edit_btn_text"));
						} else {
							UserUtil.getLoginResult().setValidEmail(false);
							// The stored email is cleared as well, so the login result matches
							// what the screen shows.
							UserUtil.getLoginResult().setEmail("");
							emailText.setText(ResourceHelper
									.getInstance(mContext).getString("safe_email_text"));
							modifyEmailButton.setText(ResourceHelper
									.getInstance(mContext).getString("bind_btn_text"));
						}
						onLoadSuccess();
					}

					@Override
					public void onRequetFailed() {
						// A failed query closes the screen instead of showing partial data, and
						// onLoadSuccess removes the loading view first.
						DialogManager.getInstance().closeAccountSafeDialog();
						onLoadSuccess();
					}
				});
		onLoadStart();
		AccountManager.getInstance().queryAccountBinding(mContext, getLoginType(), UserUtil
				.getLoginResult().isTelLogin() ? UserUtil.getLoginResult()
				.getTele() : UserUtil.getLoginResult().getUsername(),
				2);
	}
	
	/**
	 * 1 for a phone login, 0 for any other login, matching the identifier passed with it.
	 */
	private int getLoginType(){
		return UserUtil.getLoginResult().isTelLogin()  ? 1 : 0;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_account_safe_layout");
		setContentView(contentView);
		// initViews must come before initListener, because the callback writes to the text views
		// that initViews finds.
		initViews();
		initListener();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeAccountSafeDialog();
	}

}
