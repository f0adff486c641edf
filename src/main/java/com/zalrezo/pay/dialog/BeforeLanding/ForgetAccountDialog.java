/*
 * Shows a fixed forget-account layout whose only wired control is the close button, which sends
 * the user to login.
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
import com.zalrezo.pay.util.UserUtil;

/** 忘记账号 */
public class ForgetAccountDialog extends BaseDialog implements OnClickListener {

	private TextView closeButton;
	private View contentView;

	public ForgetAccountDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_forget_account_layout");
		initViews();
		return contentView;
	}

	private void initViews() {

		closeButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_float_close");
	}

	@Override
	public void initListener() {
		super.initListener();
		closeButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		closeButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// Any click routed here calls userlogin rather than the phone login the other close
		// buttons use, and this dialog is not closed through the dialog manager first.
		UserUtil.userlogin(mContext);
	}
}
