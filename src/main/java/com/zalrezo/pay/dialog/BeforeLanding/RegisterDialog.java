/*
 * Shows a registration dialog whose layout and widgets are looked up by resource name through
 * ResourceHelper, then routes clicks on its buttons by view id. onCreateView inflates the layout
 * and binds the widgets, initListener wires them to this dialog and removeListeners clears them
 * again. The complete button validates the typed password and hands it to AccountManager; other
 * buttons switch to the phone login flow or to other registration dialogs through DialogManager
 * and UserUtil.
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

public class RegisterDialog extends BaseDialog implements OnClickListener {

	private EditText pwdInput;
	private TextView loginButton;
	private TextView completeButton;
	private TextView telButton;
	private TextView accountButton;
	private TextView ruleButton;
	private TextView closeButton;
	
	private View contentView;
	
	public RegisterDialog(Context ctx) {
		super(ctx);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// contentView must be set before initViews runs, because every lookup there searches
		// inside it.
		contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_reg_layout");
		initViews();
		return contentView;
	}

	protected void initViews() {
		pwdInput = (EditText) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_register_pwd_ed");
		completeButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_complete_register_bt");
		ruleButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_register_rule_bt");
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_float_close");
		loginButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_pay_reg_textview_login");
		telButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_pay_reg_tel");
		accountButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,"beltato_pay_reg_account");
		//密码输入框过滤空格
		CheckUtil.inputFilterSpace(pwdInput);
	}

	/**
	 * Every listener set here is cleared again in removeListeners, so keep the two lists in step.
	 */
	@Override
	public void initListener() {
		super.initListener();
		completeButton.setOnClickListener(this);
		ruleButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		telButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		this.completeButton.setOnClickListener(null);
		this.ruleButton.setOnClickListener(null);
		this.loginButton.setOnClickListener(null);
		this.telButton.setOnClickListener(null);
		this.accountButton.setOnClickListener(null);
		this.closeButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by comparing view ids, so each bound widget needs a distinct id
		// in the layout; a click matching none of them does nothing.
		if (v.getId() == completeButton.getId()) {
			// 注册
			submitRegister();
		} else if (v.getId() == ruleButton.getId()) {
			//注册协议
		} else if(v.getId()==loginButton.getId()){
			//切换登录
			DialogManager.getInstance().closeRegisterDialog();
			// The register dialog is closed first, then the phone login flow is started.
			UserUtil.userloginByTel(mContext);
		}else if(v.getId()==telButton.getId()){
			//手机号码注册页面
			DialogManager.getInstance().showRegisterByTelDialog(mContext, true);
		}else if(v.getId()==accountButton.getId()){
			DialogManager.getInstance().showRegisterByNameDialog(mContext);
		}else if(v.getId()==closeButton.getId()){
			// The close button does not dismiss this dialog here; it starts the phone login flow
			// through UserUtil.
			UserUtil.userloginByTel(mContext);
		}
	}
	
	private void submitRegister() {
		String pwd = pwdInput.getText().toString();
		// Both checks must pass; a failing password shows a toast and returns before
		// AccountManager is reached, so no registration is attempted.
		if (!CheckUtil.checkpwdValid(pwd) || !CheckUtil.isLetterDigitOrChinese(pwd)) {
			ToastUtil.showToast("密码有误，请重新输入", mContext);
			return;
		}
		
		// Only the password is supplied; the other arguments are passed as null or an empty
		// string.
		AccountManager.getInstance().register(mContext, null, null, pwd, "");
	}
}
