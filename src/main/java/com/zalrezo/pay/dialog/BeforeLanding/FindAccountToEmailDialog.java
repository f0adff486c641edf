/*
 * Takes an email typed by the user and requests an account recovery email for it. submitEmail
 * validates the address first and opens a progress dialog only when a request actually goes out.
 * handleResult is the matching step: it closes that progress dialog and, on success, opens the
 * success dialog with the same address. The email field keeps the last submitted text for that
 * step.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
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
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/** 输入邮箱找回账号 */
public class FindAccountToEmailDialog extends BaseDialog implements
		OnClickListener {
	private View contentView;
	private TextView closeButton;
	private TextView commitButton;
	private EditText emailEdit;
	/**
	 * Set on every commit, even when the address is invalid; handleResult reads it to fill the
	 * success dialog.
	 */
	private String email;

	public FindAccountToEmailDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_account_check_email_layout");
		initView();
		return contentView;
	}

	/** 初始化视图布局 */
	private void initView() {
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_float_close");
		emailEdit = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_email_ed");
		commitButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_check_email_commit");
		// The space filter keeps typed spaces out of the address before it is validated.
		CheckUtil.inputFilterSpace(emailEdit);
	}

	@Override
	public void initListener() {
		super.initListener();
		closeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		closeButton.setOnClickListener(null);
		commitButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == closeButton.getId()) {
			DialogManager.getInstance().closeFindAccountToEmailDialog();
			UserUtil.userloginByTel(mContext);
		} else if (id == commitButton.getId()) {
			email = emailEdit.getText().toString();
			submitEmail(email);
		}
	}

	/**
	 * 验证邮箱
	 * 
	 * @param email
	 */
	private void submitEmail(String email) {
		// An invalid address gets a toast, with no progress dialog and no request.
		if (!CheckUtil.checkEmailValid(email)) {
			ToastUtil.showToast("请输入正确的邮箱", mContext);
		} else {
			DialogManager.getInstance().showProgressDialog( "", mContext);
			AccountManager.getInstance().sendFindAccountEmail(mContext,
					email);
		}
	}

	/**
	 * 找回账号状态更新，是否弹出新的对话框
	 * 
	 */
	public void handleResult(boolean result) {
		// The progress dialog is closed first, whatever the result; on false nothing else happens
		// and this dialog stays open.
		DialogManager.getInstance().closeProgressDialog();
		if (result) {
			// 找回成功
			DialogManager.getInstance().showFindAccountSuccessDialog(mContext,
					email);// 显示找回账号成功对话框
		}

	}
}
