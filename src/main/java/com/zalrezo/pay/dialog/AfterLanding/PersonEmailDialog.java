/*
 * Lets the logged-in user view and change the bound email address. onCreate inflates the mail
 * layout and fills avatar, user name and email from UserUtil's login result. It also wires the
 * return and save buttons. Save sends the typed text to AccountManager.changeEmail, while the
 * return button and the back key close the dialog through DialogManager. refreshEmailInfo reloads
 * the same fields when the login result has changed.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.AvatarLoader;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;

public class PersonEmailDialog extends BaseLoadDialog implements
		OnClickListener {
	private TextView pay_return, usernameText;
	 private TextView saveEmailButton;
	private EditText emailEdit;
	private ImageView avatarImage;

	private View contentView;


	public PersonEmailDialog(Context mcontext) {
		super(mcontext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_account_mail_layout");

		setContentView(contentView);
		initViews();
		initListener();

	}

	private void initViews() {
		pay_return = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_return");
		emailEdit = (EditText) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_person_email_ed");
		saveEmailButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_save_email_bt");
		avatarImage = (ImageView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_usericon_iv");
		usernameText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_username_tv");
		// The default user icon drawable is passed along with the image value from the login
		// result.
		new AvatarLoader().setImage(avatarImage,UserUtil
				.getLoginResult().getImg(), ResourceHelper.getInstance(mContext)
				.getDrawable("pay_user_default_icon"), false);
		
		
		usernameText.setText(UserUtil
				.getLoginResult().getUsername());
		// Applies CheckUtil's space filter to the email field before any text is set into it.
		CheckUtil.inputFilterSpace(emailEdit);
		// Only null counts as unbound here, whereas refreshEmailInfo also treats an empty string
		// as unbound and shows the hint.
		if(UserUtil
				.getLoginResult().getEmail() == null){
			 emailEdit.setHint("您还未绑定邮箱");
		}else {
			emailEdit.setText(UserUtil
					.getLoginResult().getEmail());
		}
	}

	/**
	 * Writes into views found by initViews, so it must only run after onCreate.
	 */
	public void refreshEmailInfo() {
		new AvatarLoader().setImage(avatarImage,UserUtil
				.getLoginResult().getImg(), ResourceHelper.getInstance(mContext)
				.getDrawable("pay_user_default_icon"), false);
		
		
		usernameText.setText(UserUtil
				.getLoginResult().getUsername());
		
		if(UserUtil
				.getLoginResult().getEmail() ==null || UserUtil
				.getLoginResult().getEmail().equals("")) {
			 emailEdit.setHint("您还未绑定邮箱");
		}else {
			emailEdit.setText(UserUtil
					.getLoginResult().getEmail());
		}
		// Puts the cursor after the last character so further typing appends; for example, it
		// lands at 9 for a nine-character address.
		Selection.setSelection(emailEdit.getText(), emailEdit.getText().toString().length());
	}
	
	

	/**
	 * 初始化监听
	 */
	private void initListener() {
		pay_return.setOnClickListener(this);
		
		saveEmailButton.setOnClickListener(this);
	}
	
	/**
	 * 修改邮箱
	 */
	 @Override
	 public void onClick(View v) {
	 int id = v.getId();
	 if(id == pay_return.getId()) {
	 DialogManager.getInstance().closePersonEmailDialog();
	 }else if(id == saveEmailButton.getId()) {
	 String email = emailEdit.getText().toString();
	 // The text goes to changeEmail as typed, and the dialog stays open after the call.
	 AccountManager.getInstance().changeEmail(mContext, email);
	 }
	 }

	/**
	 * All four state views are null here, and this dialog never calls onLoadStart or the other
	 * state methods itself.
	 */
	@Override
	public View getLoadingView() {
		return null;
	}

	@Override
	public View getLoadFailedView() {
		return null;
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	@Override
	public View getContentView() {
		return null;
	}
	
	/**
	 * Matches the back key on every event it sees, without checking the action, and still passes
	 * the event on to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			DialogManager.getInstance().closePersonEmailDialog();
			break;
		}
		return super.dispatchKeyEvent(event);
	}

}
