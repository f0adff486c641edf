/*
 * Binds an email address with an emailed code. The layout depends on
 * PayConstants.CURRENT_SCREEN_TYPE. setEmail supplies the address and fills emailText, so it must
 * be called after onCreate and before any click. The get-code button starts the countdown and
 * sends a code to that address. The bind button requires a non-empty code, shows a progress dialog
 * and calls AccountManager.bindEmail, and both requests are tagged "BindingEmailDialog".
 * handleStatus lets outside code react to the results by showing the hint, hiding it, closing the
 * progress dialog, or closing this dialog as well.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog2;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.widget.TimeTextView;

/**
 * Desc 绑定邮箱窗口
 */
public class EmailBindingDialog extends BaseDialog2 implements View.OnClickListener {

	/** 提示文本 */
	private TextView messageText;
	/** email获得文本 */
	private TextView emailText;
	/** email获得验证码文本 */
	private TimeTextView getCodeButton;
	/** 验证码输入框 */
	private EditText codeInput;
	/** 绑定文本 */
	private TextView bindButton;
	/**返回按钮*/
	private TextView closeButton;
	/** 布局文件视图 */
	private View contentView;

	/** 待绑定的邮箱 */
	private String email;

	public EmailBindingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
			contentView = ResourceHelper.getInstance(mContext).inflateLayout(
					"pay_bingding_email_land_layout");
		} else {
			contentView = ResourceHelper.getInstance(mContext).inflateLayout(
					"pay_bingding_email_port_layout");
		}
		setContentView(contentView);

		initViews();
		initListener();
	}

	private void initViews() {
		messageText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_fasten_email_message");
		emailText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "pay_binding_email_tv");
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "pay_binding_close");
		getCodeButton = (TimeTextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "pay_binding_email_get_code_tv");
		// The countdown button is given the "re_get_email" string through setLoadingOverText.
		getCodeButton.setLoadingOverText(ResourceHelper.getInstance(mContext)
				.getString("re_get_email"));
		codeInput = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "pay_binding_email_code_et");
		bindButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_binding_bt");
		//设置空格不可输入
		CheckUtil.inputFilterSpace(codeInput);
	}

	private void initListener() {
		bindButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getCodeButton.getId()) {
			// The address is not checked here. It is whatever setEmail stored, or null if setEmail
			// was never called.
			getCodeButton.beginRun();
			AccountManager.getInstance().sendEmailCode(mContext, email, "BindingEmailDialog");
		} else if (id == closeButton.getId()) {
			//清除窗口
			DialogManager.getInstance().closeEmailBindingDialog();
		} else if (id == bindButton.getId()) {
			String code = codeInput.getText().toString();
			// An empty code returns before the progress dialog appears, so no dialog is left open.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast("验证码不能为空", mContext);
				return;
			}
			DialogManager.getInstance().showProgressDialog("", mContext);
			AccountManager.getInstance().bindEmail(mContext, email, code, "BindingEmailDialog");
		}
	}

	/**
	 * @param type
	 *            0：显示提示 1：隐藏提示并停止倒计时 2：关闭进度条和窗口 3：关闭进度条
	 */
	public void handleStatus(int type) {
		// Type 0 shows the hint. Type 1 hides it and stops the countdown. Type 2 closes the
		// progress dialog and then this dialog. Type 3 closes only the progress dialog. Any other
		// value does nothing.
		switch (type) {
			case 0:
				messageText.setVisibility(View.VISIBLE);
				break;
			case 1:
				messageText.setVisibility(View.GONE);
				getCodeButton.stopRun();
				break;
			case 2:
				DialogManager.getInstance().closeProgressDialog();
				DialogManager.getInstance().closeEmailBindingDialog();
				break;
			case 3:
				DialogManager.getInstance().closeProgressDialog();
				break;
			default:
				break;
		}
	}

	public void setEmail(String email) {
		this.email = email;
		emailText.setText(email);
	}

}
