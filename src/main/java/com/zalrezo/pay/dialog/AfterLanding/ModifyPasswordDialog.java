/*
 * Lets the user change the login password by entering the old one and the new one twice, and shows
 * the account's avatar and username from UserUtil's login result. submitModifyPassword compares
 * the two new entries. If they match, it sends the new and old passwords to
 * AccountManager.changePassword and clears all three fields. Any click other than commit closes
 * the dialog, as do the back key and onBackPressed. refreshUserInfo repeats the avatar and name
 * setup from the current login result.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.AvatarLoader;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 类描述：修改登录密码 提供完成对登录密码的修改请求
 * */
public class ModifyPasswordDialog extends BaseLoadDialog implements OnClickListener {

	/** 头像 */
	private ImageView avatarView;
	/** 登录账号 */
	private TextView accountText;
	/** 原密码 */
	private EditText oldPasswordInput;
	/** 新密码 */
	private EditText newPasswordInput;
	/** 确认密码 */
	private EditText confirmPasswordInput;
	/** 确认修改登录密码按钮: 发起修改原密码请求 */
	private TextView commitButton;

	/** 返回上一界面按钮 */
	private TextView pay_return_bt;

	/** 根布局view */
	private View contentView;

	public ModifyPasswordDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获得自定义布局view对象
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_edit_password_layout");
		this.setContentView(contentView);
		// 初始化界面
		initViews();
		// 初始化监听
		initListener();
	}

	/**
	 * 功能：初始化布局
	 */
	private void initViews() {
		avatarView = (ImageView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_userico_iv");
		accountText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_account_tv");
		oldPasswordInput = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_oldpwd_ed");
		newPasswordInput = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_newpwd_ed");
		confirmPasswordInput = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_againpwd_ed");

		commitButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_commit_bt");
		pay_return_bt = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_return");
		
		// All three password fields get the same CheckUtil input filter.
		CheckUtil.inputFilterSpace(oldPasswordInput);
		CheckUtil.inputFilterSpace(newPasswordInput);
		CheckUtil.inputFilterSpace(confirmPasswordInput);

		// Avatar and username come from the same login result that refreshUserInfo reads again.
		new AvatarLoader().setImage(avatarView, UserUtil
				.getLoginResult().getImg(), ResourceHelper.getInstance(mContext)
				.getDrawable("pay_person_img"),false);
		accountText.setText(UserUtil
				.getLoginResult().getUsername());
	}

	/**
	 * 功能：初始化监听事件
	 * */
	private void initListener() {
		commitButton.setOnClickListener(this);
		pay_return_bt.setOnClickListener(this);
	}

	/**
	 * 功能：刷新账户信息
	 * */
	public void refreshUserInfo() {
		// Reads the login result again, so calling it after that result changes redraws the avatar
		// and name.
		new AvatarLoader().setImage(avatarView,
				UserUtil.getLoginResult().getImg(),
				ResourceHelper.getInstance(mContext).getDrawable("pay_person_img"),false);
		accountText.setText(UserUtil
				.getLoginResult().getUsername());
	}

	@Override
	public void onClick(View v) {
		// Only commit and return are wired to this listener, so the else branch is the return
		// button.
		if (v.getId() == commitButton.getId()) {
			// 提交按钮
			submitModifyPassword();
		} else {
			DialogManager.getInstance().closeModifyPasswordDialog();
		}
	}

	/**
	 * 功能：通过Manager向服务器提交参数
	 * */
	public void submitModifyPassword() {

		String oldpwd;
		String newpwd;
		String againpwd;
		// 获取原密码
		oldpwd = oldPasswordInput.getText().toString();
		// 获取设置密码
		newpwd = newPasswordInput.getText().toString();
		// 获取再次确认密码
		againpwd = confirmPasswordInput.getText().toString();
		// Only equality is checked here; two blank new-password fields match and pass on.
		if (!newpwd.equals(againpwd)) {
			// 两次密码输入不一致
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("second_pwd_diff_meg"), mContext);
			// On a mismatch the fields keep what was typed.
			return;
		}
		// The new password is passed before the old one.
		AccountManager.getInstance().changePassword(mContext, newpwd, oldpwd);
		// 清空所有输入框
		oldPasswordInput.setText("");
		newPasswordInput.setText("");
		confirmPasswordInput.setText("");
	}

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

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key events close the dialog through DialogManager and are then still passed to the
		// default dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			DialogManager.getInstance().closeModifyPasswordDialog();
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 功能：处理回退按钮方法
	 * */
	@Override
	public void onBackPressed() {
		// Default back handling runs first, then DialogManager's close routine.
		super.onBackPressed();
		DialogManager.getInstance().closeModifyPasswordDialog();
	}
}
