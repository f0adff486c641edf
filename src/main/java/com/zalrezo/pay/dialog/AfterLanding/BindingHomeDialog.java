/*
 * Asks for a phone number or email address and sends the user to the matching binding dialog. On
 * the next button, the input is checked as an email first and then as a phone number. A valid
 * email opens the email binding dialog, a valid phone opens the phone binding dialog, each with
 * the entered text, and anything else shows a toast. Any other registered click, which here is
 * only the skip button, closes this dialog.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog2;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;

/**
 * Desc 绑定首页
 */
public class BindingHomeDialog extends BaseDialog2 implements View.OnClickListener {

	/**绑定输入框*/
	private EditText telOrEmailInput;
	/**下一步按钮*/
	private TextView nextButton;
	/**跳过按钮*/
	private TextView fastenNextButton;
	/**布局文件资源*/
	private View contentView;

	public BindingHomeDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_binding_layout");
		setContentView(contentView);

		initView();
		initListener();
	}

	/**
	 * Desc 初始化视图
	 */
	private void initView() {
		telOrEmailInput = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_binding_tel_or_email");
		nextButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_binding_next");
		fastenNextButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_fasten_next");
	}
	/**
	 * Desc 初始化监听
	 */
	private void initListener() {
		nextButton.setOnClickListener(this);
		fastenNextButton.setOnClickListener(this);
	}
	/**
	 * Desc 点击事件
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		// Email is tested before phone, so input that passes both checks always goes to email
		// binding.
		if (v.getId() == nextButton.getId()) {
			String telOrEmail = telOrEmailInput.getText().toString();
			if (CheckUtil.checkEmailValid(telOrEmail)) {
				DialogManager.getInstance().showEmailBindingDialog(mContext, telOrEmail);
			} else if (CheckUtil.isPhoneNumberValid(telOrEmail)) {
				DialogManager.getInstance().showBindingTelDialog(mContext, telOrEmail);
			} else {
				ToastUtil.showToast("请输入正确的手机号或邮箱", mContext);
			}
		} else {
			// Only nextButton and fastenNextButton have this listener, so this branch handles the
			// skip button.
			DialogManager.getInstance().closeBindingHomeDialog();
		}
	}
}
