/*
 * Offers the ways of verifying identity that the current account supports. Both option buttons
 * start hidden, and each one is shown only if the login result reports a valid phone number or
 * email. Choosing one opens the matching check dialog through DialogManager and passes on the
 * fromStatus given to the constructor. Return and back close this dialog.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.UserUtil;

/**
 * 类描述：来自账户安全页面的验证选择弹出框
 * */
public class ChooseCheckWayDialog extends BaseLoadDialog implements
		OnClickListener {

	/** 校验方式是手机验证 */
	private TextView telButton;
	/** 校验方式是邮箱验证 */
	private TextView emailButton;
	/** 返回按钮 */
	private TextView returnButton;
	/** 标题布局*/
	private TextView titleView;
	/** 来源页标记状态 */
	private int fromStatus = 0;
	
	/** 根布局 */
	private View contentView;

	/**
	 * fromStatus is only forwarded to the next dialog; this class does not read it otherwise.
	 */
	public ChooseCheckWayDialog(Context context,int fromStatus) {
		super(context);
		this.fromStatus = fromStatus;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_choose_way2check_layout");
		this.setContentView(contentView);

		telButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_tel_bt");
		emailButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_email_bt");
		returnButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_return");
		
		telButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		// 判断是否展示按钮
		telButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
		if(UserUtil.getLoginResult().isValidTel()){
			telButton.setVisibility(View.VISIBLE);
		}
		if(UserUtil.getLoginResult().isValidEmail()){
			emailButton.setVisibility(View.VISIBLE);
		}
		titleView = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_pay_title");
		titleView.setText(ResourceHelper.getInstance(mContext).getString("account_safe_text"));
	}

	@Override
	public void onClick(View v) {
		// This dialog stays open when a check dialog opens; only return or back closes it.
		if (v.getId() == telButton.getId()) {
			//手机号验证
			DialogManager.getInstance().showPhoneNumCheckDialog(mContext,fromStatus);
		} else if (v.getId() == emailButton.getId()) {
			//邮箱验证
			DialogManager.getInstance().showEmailCheckDialog(mContext,fromStatus);
			
		}else if (v.getId() == returnButton.getId()) {
			DialogManager.getInstance().closeChooseCheckWayDialog();
		}
	}

	/**
	 * 功能：处理回退按钮方法
	 * */
	@Override
	public void onBackPressed() {
		// Default back handling runs first, then DialogManager's close routine.
		super.onBackPressed();
		DialogManager.getInstance().closeChooseCheckWayDialog();
	}

}
