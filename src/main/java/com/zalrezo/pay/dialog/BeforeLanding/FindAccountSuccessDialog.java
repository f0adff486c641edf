/*
 * Shows the email address that an account recovery was sent to, and offers a button that sends the
 * recovery email again, with a countdown while it runs. setEmail must be called before
 * onCreateView, which displays the address. setLoading(false) ends the countdown, while true
 * leaves it running. Closing returns the user to phone login.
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
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;

/** 恢复账号成功 */
public class FindAccountSuccessDialog extends BaseDialog implements
		OnClickListener {
	private View contentView;
	private TimeTextView reloginButton;
	private TextView usernameText;
	private TextView closeButton;
	/**
	 * Shown in the username field and reused as the target when the recovery email is sent again.
	 */
	private String email;

	public void setEmail(String email) {
		this.email = email;
	}

	public FindAccountSuccessDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_find_account_success_layout");
		initView();
		return contentView;
	}

	/** 初始化视图布局 */
	private void initView() {
		closeButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_float_close");
		usernameText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_find_success_username");
		reloginButton = (TimeTextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_find_success_complete_bt");
		usernameText.setText(email);// 邮箱地址
		reloginButton.setLoadingOverText(ResourceHelper.getInstance(mContext)
				.getString("btn_relogin"));
		reloginButton.setIsRefreshCanvas(false);
	}

	@Override
	public void initListener() {
		super.initListener();
		closeButton.setOnClickListener(this);
		reloginButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		closeButton.setOnClickListener(null);
		reloginButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == closeButton.getId()) {
			DialogManager.getInstance().closeFindAccountSuccessDialog();
			UserUtil.userloginByTel(mContext);
		} else {
			// The countdown starts before the request, and setLoading(false) is what ends it.
			reloginButton.beginRun();
			AccountManager.getInstance().sendFindAccountEmail(mContext, email);
		}
	}

	public void setLoading(boolean isloading) {
		if (!isloading) {
			reloginButton.stopRun();
		}
	}
}
