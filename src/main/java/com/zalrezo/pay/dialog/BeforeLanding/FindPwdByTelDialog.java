/*
 * Shows the screen for recovering a password by phone number, mirroring the name-based screen. The
 * views are found by resource name after inflation, and the same three click handlers are attached
 * and detached in pairs. A tap on next validates the number with CheckUtil and, if it passes,
 * shows a progress dialog and starts AccountManager's binding query; the other buttons open the
 * phone login flow or the name-based recovery dialog.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 通过手机找回密码界面
 */
public class FindPwdByTelDialog extends BaseDialog implements View.OnClickListener {
	private View contentView;
	private TextView closeButton;    //返回
   private TextView nextButton;       //下一步
   private TextView usernameFindButton;  //用户名找回
	private EditText phoneEdit;//手机
	public FindPwdByTelDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews depends on contentView being set first, because every lookup searches inside
		// it.
		contentView = ResourceHelper.getInstance(context).inflateLayout("pay_find_pwd_by_tele_layout");
		initViews();
		return contentView;
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		phoneEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "pay_find_pswd_phone_et");
		closeButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_float_close");
		nextButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_findpwd_next_bt");
		usernameFindButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "user_username_find");
		CheckUtil.inputFilterSpace(phoneEdit);
	}

	/**
	 *初始化监听
	 */
	@Override
	public void initListener() {
		super.initListener();
		closeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		usernameFindButton.setOnClickListener(this);
	}
	/**
	 * 移除监听
	 */
	@Override
	public void removeListeners() {
		super.removeListeners();
		closeButton.setOnClickListener(null);
		nextButton.setOnClickListener(null);
		usernameFindButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// Because the close check is its own if, a close tap runs the phone login flow and then
		// falls through the remaining checks without matching either id.
		int buttonId = v.getId();
		if (buttonId == closeButton.getId())
			UserUtil.userloginByTel(context);
		if (buttonId == usernameFindButton.getId())
			DialogManager.getInstance().showFindPwdByNameDialog(context);
		else if (buttonId == nextButton.getId())
			sendFindPwdRequest(phoneEdit.getText().toString());

	}

	/**
	 * 发送忘记密码请求
	 *
	 * @param phone
	 */
	private void sendFindPwdRequest(String phone) {
		// Validity is decided entirely by CheckUtil.isPhoneNumberValid; a number it rejects shows
		// the toast and sends no query.
		if (!CheckUtil.isPhoneNumberValid(phone)) {
			ToastUtil.showToast(ResourceHelper.getInstance(context).getString("beltato_check_tel_valid"), context);
			return;
		}
			// Unlike the name screen, the progress message here is loaded from resources; the
			// values 1 and 12 are passed to the query as given.
			DialogManager.getInstance().showProgressDialog(ResourceHelper.getInstance(context).getString("beltato_get_binging_info_waiting"), context);
			AccountManager.getInstance().queryAccountBinding(context, 1, phone, 12);
	}

}
