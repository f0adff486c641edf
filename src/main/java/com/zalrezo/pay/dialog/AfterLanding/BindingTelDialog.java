/*
 * Binds a phone number with an SMS code. The layout is chosen once at creation from
 * PayConstants.CURRENT_SCREEN_TYPE: landscape gets the land layout and every other value gets the
 * port layout. setTel must run after onCreate, because it writes into telText. Both actions read
 * the number back from telText, not from the tel field. Getting a code validates the number,
 * starts the TimeTextView countdown and asks AccountManager to send a code. Confirming validates
 * the number and a non-empty code, shows a progress dialog and calls AccountManager.bindTel.
 * setMessageVisible lets outside code show the hint, or hide it and stop the countdown.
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
 * Desc 绑定手机窗口
 */
public class BindingTelDialog extends BaseDialog2 implements View.OnClickListener {

	/** 提示文本 */
	private TextView messageText;

	/** 手机号码的文本  */
	private TextView telText;

	/** 验证码输入框 */
	private EditText checkCodeInput;
	/** 获取验证码按钮 */
	private TimeTextView getCodeButton;

	/** 确认按钮 */
	private TextView confirmButton;

	/**返回按钮*/
	private TextView closeButton;

	/** 布局文件视图 */
	private View contentView;

	/** 手机号 */
	private String tel;

	public BindingTelDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any screen type other than SCREEN_LAND, including an unset one, uses the portrait
		// layout.
		if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
			contentView = ResourceHelper.getInstance(mContext).inflateLayout(
					"pay_binding_tel_land_layout");
		} else {
			contentView = ResourceHelper.getInstance(mContext).inflateLayout(
					"pay_binding_tel_port_layout");
		}
		setContentView(contentView);

		initView();
		initListener();
	}

	private void initView() {
		telText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_fasten_tel_tv");
		checkCodeInput = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_fasten_checkcode_ed");
		getCodeButton = (TimeTextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_fasten_get_checkcode");
		confirmButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_fasten_bt");
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_float_close");
		messageText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_fasten_email_message");
		//设置空格不可输入
		CheckUtil.inputFilterSpace(checkCodeInput);
	}

	private void initListener() {
		getCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getCodeButton.getId()) {
			// Uses the displayed text, so the number sent is whatever setTel last put on screen.
			requestCheckCode(telText.getText().toString());
		} else if (id == confirmButton.getId()) {
			bindTel(telText.getText().toString(),
					checkCodeInput.getText().toString());
		} else if (id == closeButton.getId()) {
			DialogManager.getInstance().closeBindingTelDialog();
		}
	}

	private void requestCheckCode(String tel) {
		if (!CheckUtil.isPhoneNumberValid(tel)) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_check_tel_valid"), mContext);
		} else {
			// The countdown starts only after the number passes validation, and before the send
			// request is made.
			getCodeButton.beginRun();
			// The arguments 2 and "BindingTelDialog" are passed through unchanged.
			AccountManager.getInstance().sendCode(mContext, tel,
					2, "BindingTelDialog");
		}
	}

	private void bindTel(String tel, String checkCode) {
		if (!CheckUtil.isPhoneNumberValid(tel)) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_check_tel_valid"), mContext);
		} else if (TextUtils.isEmpty(checkCode)) {
			ToastUtil.showToast("验证码不能为空", mContext);
		} else {
			// The progress dialog shown here is not closed anywhere in this class. It is left for
			// whatever handles the bind result.
			DialogManager.getInstance().showProgressDialog("", mContext);
			AccountManager.getInstance().bindTel(mContext, tel, checkCode,
					1);
		}
	}

	/**
	 * telText must already exist, so this must be called after onCreate.
	 */
	public void setTel(String tel) {
		this.tel = tel;
		telText.setText(this.tel);
	}

	/**
	 * @param isVisible
	 *            true 显示提示；false 隐藏提示并停止倒计时
	 */
	public void setMessageVisible(boolean isVisible) {
		if (isVisible) {
			messageText.setVisibility(View.VISIBLE);
		} else {
			messageText.setVisibility(View.GONE);
			// Hiding the hint also stops the countdown, so the code button is no longer running
			// its countdown.
			getCodeButton.stopRun();
		}
	}
}
