/*
 * Shows a dialog where a logged-in user types an email address and asks for a verification email.
 * onCreate inflates the layout, looks up the views and only then attaches the listeners, so
 * onClick can rely on those fields being set. On commit, the input is checked and a success
 * callback is registered with the callback manager before the request goes out. The request then
 * takes one of two account-manager calls, depending on whether the login result already holds a
 * valid email. The return button and the back key both ask the dialog manager to close this
 * dialog.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCSendEmaillCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/** 补填绑定邮箱发送邮箱 */
public class SendEmailCheckDialog extends BaseLoadDialog implements
		OnClickListener {
	/**
	 * Set in onCreate and returned by getContentView, so it is null until onCreate has run.
	 */
	private View contentView;
	private EditText emailEdit;// 邮箱输入框
	private TextView commitButton;// 发送验证邮件
	private TextView returnButton;// 返回
	private TextView titleText;
	private LinearLayout emailSentLayout;// 邮件发送布局
	private LinearLayout emailInputLayout;// 邮件输入布局
	private int checkType;

	public SendEmailCheckDialog(Context context, int checkType) {
		super(context);
		this.checkType = checkType;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Dispatch compares the clicked id with the two buttons' ids; a click on any other view
		// does nothing.
		int id = v.getId();
		if (id == returnButton.getId()) {
			DialogManager.getInstance().closeSendEmaillCheckDialog();
		} else if (id == commitButton.getId()) {
			String email = emailEdit.getText().toString().trim();
			// The trimmed input must pass the email check; on failure a resource-string toast is
			// shown and nothing is registered or sent.
			if (!CheckUtil.checkEmailValid(email)) {
				ToastUtil.showToast(ResourceHelper.getInstance(mContext)
						.getString("input_email_err_msg"), mContext);
				return;
			}
			// Registered before either request is made, so a success reported for that request
			// finds it in place; it shows a toast and opens the finish dialog with false.
			CallbackManager.getInstance().setUcSendEmailCallBack(new UCSendEmaillCallBack()
			{
				@Override
				public void Success() 
				{
					ToastUtil.showToast(ResourceHelper
							.getInstance(mContext).getString(
									"beltato_send_email_success"), mContext);
					LogUtil.e(this.getClass().getCanonicalName()+":mUcSendEmaillCallBack");
					DialogManager.getInstance().showCheckEmaillFinishDialog( mContext, false);
				}
			} );
			// When the login result already has a valid email, that stored address is sent with
			// type 1 and the typed one is not used; otherwise the field text goes to sendEmailCode
			// tagged with this dialog's source name.
			if (UserUtil.getLoginResult().isValidEmail())
			{
				AccountManager.getInstance().sendEmail(mContext, 1,
						UserUtil.getLoginResult().getEmail());
			}
			else 
			{
				AccountManager.getInstance().sendEmailCode(mContext,
						emailEdit.getText().toString(), "SendEmaillCheckDialog");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated and set before iniView, since every lookup searches
		// contentView; initListener comes last because it needs the buttons found there.
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_account_email_check_layout");
		setContentView(contentView);
		iniView();
		initListener();
	}

	/** 初始化视图布局 */
	private void iniView() {
		emailEdit = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_check_maill_et");
		commitButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_email_check_commit_bt");
		returnButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_return");
		emailSentLayout = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_emaill_view_ly");
		emailInputLayout = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_emaill_input_ly");
		// Starts on the input step, with the sent layout hidden but still taking its space.
		emailSentLayout.setVisibility(View.INVISIBLE);
		emailInputLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_title");
		titleText.setText(ResourceHelper.getInstance(mContext).getString(
				"check_emaill_text"));
		CheckUtil.inputFilterSpace(emailEdit);
	}

	private void initListener() {
		commitButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the dialog manager is told to close this
		// dialog as well.
		super.onBackPressed();
		DialogManager.getInstance().closeSendEmaillCheckDialog();
	}

}
