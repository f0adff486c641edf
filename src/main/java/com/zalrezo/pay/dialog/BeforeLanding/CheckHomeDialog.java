/*
 * Offers the recovery methods an account has. The phone or email option is hidden when the binding
 * status marks it as 0, and each remaining option opens the matching check dialog with the same
 * dialog type and binding status. setBindingStatus must run before onCreateView, because initView
 * reads it. Closing returns the user to phone login.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;

/** 选择找回账号方式 */
public class CheckHomeDialog extends BaseDialog implements OnClickListener {
	private View contentView;
	private TextView closeButton;
	private TextView telButton;
	private TextView emailButton;
	/**
	 * Stays -1 unless setDialogType is called, and is passed on unchanged to the next dialog.
	 */
	private int dialogType = -1;
	private UCAccountBindingStatusResult bindingStatus;
	
	public void setBindingStatus(UCAccountBindingStatusResult bindingStatus) {
		this.bindingStatus = bindingStatus;
	}
	
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}
	
	
	public CheckHomeDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_check_layout");
		initView();
		return contentView;
	}

	/** 初始化视图布局 */
	private void initView() {
		telButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_tel_bt");
		emailButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_email_bt");
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_float_close");
		// Only the value 0 hides an option, and any other value leaves it shown; if both are 0,
		// only the close button remains.
		if (bindingStatus.getValidTel()== 0) {
			telButton.setVisibility(View.GONE);
		}
		if (bindingStatus.getValidEmail() == 0) {
			emailButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		telButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		telButton.setOnClickListener(null);
		emailButton.setOnClickListener(null);
		closeButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == telButton.getId()) {
			// This dialog is not closed before opening the next one; the same type and status are
			// passed on.
			DialogManager.getInstance().showCheckTelDialog(mContext,dialogType, bindingStatus);
		} else if (id == emailButton.getId()) {
			DialogManager.getInstance().showCheckEmailDialog(mContext,dialogType, bindingStatus);
		}else if (id == closeButton.getId()) {
			DialogManager.getInstance().closeCheckHomeDialog();
			UserUtil.userloginByTel(mContext);
		}
	}
}
