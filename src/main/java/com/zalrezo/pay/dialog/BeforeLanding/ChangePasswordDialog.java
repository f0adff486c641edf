/*
 * Collects a new password twice and submits a reset for an account that was verified in an earlier
 * dialog. The caller supplies the source dialog name, the account and the verification code
 * through the setters before the user submits. onCreateView inflates the layout and finds the
 * views, and listeners are attached and removed through the BaseDialog hooks. Closing returns the
 * user to phone login.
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
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

public class ChangePasswordDialog extends BaseDialog implements OnClickListener {

	private TextView closeButton;
	private TextView submitButton;
	private EditText pwdEdit;
	private EditText confirmPwdEdit;

	private View contentView;

	/**
	 * Chooses which reset call resetPassword makes; it must be set before submit, since equals is
	 * called on it.
	 */
	private String fromDialog;
	private String account;
	private String code;

	public void setFromDialog(String fromDialog) {
		this.fromDialog = fromDialog;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ChangePasswordDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_find_edit_pwd_layout");
		initViews();
		return contentView;
	}

	private void initViews() {

		closeButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_float_close");
		pwdEdit = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_findpwd_pwd_ed");
		confirmPwdEdit = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_findpwd_pwd_check_ed");
		submitButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_complete_check_bt");
		// Both password fields get the same space filter, so a typed space is handled before
		// comparison.
		CheckUtil.inputFilterSpace(pwdEdit);
		CheckUtil.inputFilterSpace(confirmPwdEdit);
	}

	@Override
	public void initListener() {
		super.initListener();
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		closeButton.setOnClickListener(null);
		submitButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == closeButton.getId()) {
			DialogManager.getInstance().closeChangePasswdDialog();
			UserUtil.userloginByTel(mContext);
		} else if (id == submitButton.getId()) {
			String pwd = pwdEdit.getText().toString();
			String confirmPwd = confirmPwdEdit.getText().toString();
			// The raw field texts are handed on; all validation happens in resetPassword.
			resetPassword(account, code, pwd, confirmPwd);
		}
	}

	/**
	 * 重置密码，根据来源对话框重置方式不同，分别传递不同的参数
	 * 
	 */
	private void resetPassword(String account,String code,String password,String confirmPwd) {

		// Checks stop at the first failure: empty, then mismatch, then the validity check whose
		// message gives 6 to 29 characters; for example "abc" typed twice passes the first two and
		// stops at the third.
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast("密码不能为空", mContext);
		} else if (!password.equals(confirmPwd)) {
			ToastUtil.showToast("两次密码不一致，请重新输入", mContext);
		} else if (!CheckUtil.checkpwdValid(password)
				|| !CheckUtil.checkpwdValid(confirmPwd)) {
			ToastUtil.showToast("密码长度为6-29位", mContext);
		} else {
			// Only these two source names lead to a request, and any other value passes validation
			// but sends nothing; the email path passes an extra source tag, while the phone path
			// uses the four-argument call.
			if (fromDialog.equals("CheckEmailDialog")) {
				AccountManager.getInstance().resetPassword(mContext,
						account,
						code, password, "CheckEmailDialog");
			}else if(fromDialog.equals("CheckTelDialog")){
				AccountManager.getInstance().resetPassword(mContext, account, code, password);
			}
		}
	}

}
