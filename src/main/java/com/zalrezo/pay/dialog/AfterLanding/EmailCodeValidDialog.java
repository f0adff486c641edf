/*
 * Takes the code sent by email and submits it, together with the address given to the constructor,
 * to bind that email. A code that is empty or only whitespace is rejected with a toast, and no
 * request is sent. Otherwise AccountManager.bindEmail receives the trimmed code and a tag string
 * naming this dialog. No callback is registered here, and the dialog closes only on return or
 * back.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.ToastUtil;

/**
 * 类描述：输入邮箱验证码验证UI
 * */
public class EmailCodeValidDialog extends BaseLoadDialog implements
		OnClickListener {

	/** 根布局view */
	private View contentView;
	// 控件

	/** 输入验证码输入框 */
	private EditText codeInput;
	/** 验证按钮 */
	private TextView checkButton;
	/** 返回按钮 */
	private TextView returnButton;
	/** 标题布局 */
	private TextView titleView;
	/** 输入的验证码 */
	private String inputCode;
	/** 传入验证邮箱 */
	private String email;

	/**
	 * The email passed here is the address later sent with the code.
	 */
	public EmailCodeValidDialog(Context context,String email) {
		super(context);
		this.email = email;
	}

	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_check_emaill_valid_layout");
		this.setContentView(contentView);
		iniView();
		initListeners();

	}

	/**
	 * 功能：初始化界面
	 * */
	private void iniView() {
		codeInput = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_code_input_et");

		checkButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_code_check_bt");

		returnButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_return");
		titleView = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_title");

		titleView.setText(ResourceHelper.getInstance(mContext).getString(
				"bind_email_text"));
	}

	/**
	 * 功能：初始化监听
	 * */
	private void initListeners() {
		checkButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == checkButton.getId()) {

			// Trimming first means input made only of spaces counts as empty.
			if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				// 输入框内容为空
				ToastUtil.showToast(ResourceHelper.getInstance(mContext)
						.getString("beltato_checkcode_is_empty"), mContext);
				// Returning keeps the dialog open so the user can type the code.
				return;
			} 
			// 发起网络请求
			AccountManager.getInstance().bindEmail(mContext, email, codeInput.getText().toString().trim(),
					"EmailCodevalidDialog");
		} else if (v.getId() == returnButton.getId()) {
			// Closes through DialogManager rather than dismissing directly.
			DialogManager.getInstance().closeEmailCodevalidDialog();
		}

	}

	/**
	 * 功能：处理回退按钮方法
	 * */
	@Override
	public void onBackPressed() {
		// Default back handling runs first, then DialogManager's close routine.
		super.onBackPressed();
		DialogManager.getInstance().closeEmailCodevalidDialog();
	}

}
