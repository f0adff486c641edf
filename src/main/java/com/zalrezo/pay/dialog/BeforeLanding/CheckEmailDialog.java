/*
 * Lets a user recover an account through the email bound to it: a code is requested for that
 * address, then typed in and checked. setBindingStatus must be called before the view is built,
 * because initView shows the email taken from it. Requests go through the account manager tagged
 * with this dialog's name. Their outcomes come back through updateStatus, which toggles the
 * message, stops the countdown, or moves on to the password change dialog with the email and the
 * code.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;

/** 通过邮箱找回账号 */
public class CheckEmailDialog extends BaseDialog implements OnClickListener {
	private View contentView;
	private TextView closeButton;
	private TextView findAccountButton;
	private TextView emailText;
	private TextView msgText;
	private EditText codeEdit;
	private TimeTextView timeButton;
	/**
	 * Holds the last code submitted; updateStatus case 2 forwards it, so the find click must have
	 * set it before that case runs.
	 */
	private String code;
	private String email;
	private int dialogType;
	private UCAccountBindingStatusResult bindingStatus;
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}
	
	public void setBindingStatus(UCAccountBindingStatusResult bindingStatus) {
		this.bindingStatus = bindingStatus;
		// The email is copied here, so the binding status must be non-null when this setter is
		// called.
		this.email = bindingStatus.getEmail();
	}

	public CheckEmailDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_check_email_layout");
		initView();
		return contentView;
	}

	/** 初始化视图布局 */
	private void initView() {
		codeEdit = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_email_code_et");
		emailText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_email_value");
		timeButton = (TimeTextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_check_email_commit");
		// This text is what the countdown button shows once its countdown ends.
		timeButton.setLoadingOverText(ResourceHelper.getInstance(mContext)
				.getString("re_get_email"));
		msgText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_email_msg");
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_float_close");
		findAccountButton = (TextView) ResourceHelper.getInstance(mContext)
			.findView(contentView, "beltato_check_email_find");
		emailText.setText(email);
	}

	@Override
	public void initListener() {
		super.initListener();
		timeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		findAccountButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		timeButton.setOnClickListener(null);
		closeButton.setOnClickListener(null);
		findAccountButton.setOnClickListener(null);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == timeButton.getId()) {
			// The countdown starts before the request is sent, and only updateStatus(1) stops it.
			timeButton.beginRun();
			AccountManager.getInstance().sendEmailCode(mContext, email,
					"CheckEmailDialog");
		} else if (id == closeButton.getId()) {
			DialogManager.getInstance().closeCheckEmailDialog();
			UserUtil.userloginByTel(mContext);
		} else if (id == findAccountButton.getId()) {
			code = codeEdit.getText().toString();
			// An empty code shows a toast and returns without a progress dialog; otherwise the
			// progress dialog opened here is closed by updateStatus case 2 or 3.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast("验证码不能为空", mContext);
				return;
			} else {
				DialogManager.getInstance().showProgressDialog("", mContext);
				AccountManager.getInstance().checkEmailCode(mContext, email, code,
						"CheckEmailDialog");
			}

		}
	}
	/**
	 * 请求验证码成功失败后的状况
	 * 
	 */
	public void updateStatus(int result_state) {
		// Case 0 shows the message; case 1 hides it and ends the countdown; case 2 closes the
		// progress dialog and opens the password change dialog with email and code; case 3 only
		// closes the progress dialog; any other value does nothing.
		switch (result_state) {
		case 0:
			msgText.setVisibility(View.VISIBLE);
			break;
		case 1:
			msgText.setVisibility(View.GONE);
			timeButton.stopRun();
			
			break;
		case 2:
			DialogManager.getInstance().closeProgressDialog();
			DialogManager.getInstance().showChangePasswdDialog(mContext,
					email, code, "CheckEmailDialog");
			break;
		case 3:
			DialogManager.getInstance().closeProgressDialog();
			break;
		}

	}
}
