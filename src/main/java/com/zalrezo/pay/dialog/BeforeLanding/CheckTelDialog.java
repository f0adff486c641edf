/*
 * Lets a user recover an account through the phone number bound to it: the number is shown, a code
 * is requested for it, then typed in and submitted. setBindingStatus supplies the number and must
 * run before onCreateView, which displays it. Both requests go through the account manager.
 * setTitleVisible lets other code show the title, or hide it while ending the countdown.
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
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;

/* 使用绑定手机号找回账号 */
public class CheckTelDialog extends BaseDialog implements OnClickListener {
	/* 绑定手机号 */
	private String telNumber;
	private View contentView;
	private TextView telText;
	/* 申请验证码计时控件 */
	private TimeTextView codeButton;
	private EditText codeEdit;
	private TextView commitButton;
	private TextView closeButton;
	private TextView titleText;

	private int dialogType;
	private UCAccountBindingStatusResult bindingStatus;
	
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}
	public void setBindingStatus(UCAccountBindingStatusResult bindingStatus) {
		this.bindingStatus = bindingStatus;
		// The number is read from the status here, so a null status fails at this point rather
		// than later.
		this.telNumber = bindingStatus.getTel();
	}
	
	
	public CheckTelDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_check_tel_layout");
		initView();
		return contentView;
	}

	/** 初始化视图布局 */
	private void initView() {
		telText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_tel_value");
		codeEdit = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_checkcode_ed");
		codeButton = (TimeTextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_check_get_checkcode");
		commitButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_check_tel_commit");
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_float_close");
		titleText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "pay_check_tel_title");

		// Shows the number set through setBindingStatus; if that setter was not called first, the
		// field is empty.
		telText.setText(telNumber);
		CheckUtil.inputFilterSpace(codeEdit);
	}

	@Override
	public void initListener() {
		super.initListener();
		codeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		codeButton.setOnClickListener(null);
		commitButton.setOnClickListener(null);
		closeButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The three buttons are told apart by id; clicks on any other view do nothing.
		if (i == codeButton.getId()) { // 点击获取验证码
			// 绑定的手机号
			sendCode(telNumber);
		} else if (i == commitButton.getId()) { // 点击提交
			// 验证码
			String code = codeEdit.getText().toString();
			// The raw code text is passed on, and submitCode rejects an empty one.
			submitCode(telNumber, code);
		} else if (i == closeButton.getId()) { // 点击关闭
			DialogManager.getInstance().closeCheckTelDialog();
			UserUtil.userloginByTel(mContext);
		}
	}

	/**
	 * 申请绑定手机号码验证码
	 * 
	 */
	private void sendCode(String tel) {
		// The countdown starts before the request; in this class only setTitleVisible(false) stops
		// it.
		codeButton.beginRun();
		// The bound number is sent with type value 3, and this dialog's name is the source tag.
		AccountManager.getInstance().sendCode(mContext,
				tel,
				3, // 验证码类型
				"CheckTelDialog");
	}

	/**
	 * 提交验证码
	 * 
	 * @param code
	 */
	private void submitCode(String telNumber, String code) {
		// An empty code shows a toast and sends nothing; otherwise checkCode2 gets the number, the
		// code and source value 12.
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast("验证码不能为空", mContext);
		} else {

			AccountManager.getInstance().checkCode2(mContext,
					telNumber,
					code, 12);// 验证码来源
		}
	}

	/**
	 * Passing true shows the title; passing false hides it and also ends the countdown on the code
	 * button.
	 */
	public void setTitleVisible(boolean visiblity) {
		if (visiblity) {
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
			codeButton.stopRun();// 结束读秒
		}
	}
}
