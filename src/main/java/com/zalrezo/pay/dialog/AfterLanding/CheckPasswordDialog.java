/*
 * Asks for the current password and checks it by sending a login request with the stored username,
 * then opens the next dialog chosen by fromStatus. Callers set fromStatus through setFromStatus. A
 * value of 1 opens phone binding, 2 the email check flow, and 3 the password change, which also
 * receives the verified password. The result arrives through a UCPasswordCheckCallBack that
 * verifyPassword registers in CallbackManager before it sends the request. On failure the dialog
 * shows the server's message or a default retry text.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCPasswordCheckCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 类描述：输入原密码验证UI
 * */
public class CheckPasswordDialog extends BaseLoadDialog implements OnClickListener{
	
	/** 来源页的标记（1：绑定手机号  2：绑定邮箱  3：修改密码）*/
	private int fromStatus;
	
	//控件
	/** 标题布局 */
	private TextView titleView;
	/** 返回按钮 */
	private TextView returnButton;
	/** 提交按钮 */
	private TextView commitButton;
	/** 提示 */
	private TextView tipsText;
	/** 原密码 */
	private EditText oldPasswordInput;
	/** 根布局view*/
	private View contentView;
	
	/** 密码*/
	private String password;
	
	public CheckPasswordDialog(Context context) {
		super(context);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获得自定义布局view对象
		contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_check_password_layout");
		this.setContentView(contentView);
		// 初始化界面
		initViews();
		// 初始化监听
		initListener();
	}
	
	/**
	 * 功能：初始化布局
	 * */
	private void initViews() {
		returnButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_pay_return");
		commitButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_modify_commit_bt");
		tipsText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_person_input_tips");
		oldPasswordInput = (EditText) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_modify_oldpwd_et");
		titleView = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_pay_title");
		
		titleView.setText(ResourceHelper.getInstance(mContext).getString("check_pwd_text"));
		
		CheckUtil.inputFilterSpace(oldPasswordInput);
		
	}
	
	/**
	 * 功能：初始化监听事件
	 * */
	private void initListener() {
		commitButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The trimmed input is kept in password, which the success callback later passes on when
		// fromStatus is 3.
		if (v.getId() == commitButton.getId()) {
			// 提交按钮
			password = oldPasswordInput.getText().toString().trim();
			// 通过网络请求验证
			verifyPassword();
		} else if(v.getId() == returnButton.getId()){
			// 返回按钮
			DialogManager.getInstance().closeCheckPasswordDialog();
		}
	}
	

	/**
	 * 功能：通过AccountManager获取服务器返回数据
	 * */
	private void verifyPassword() {
		// 设置成功回调
		CallbackManager.getInstance().setUcPasswordCheckCallBack(new UCPasswordCheckCallBack() {

			@Override
			public void onCheckSuccess() {
				// Called through CallbackManager after the login request at the end of
				// verifyPassword, which sends the logged-in username, the typed password and mode
				// 3.
				LogUtil.i("fromStatus:"+fromStatus);
				DialogManager.getInstance().closeCheckPasswordDialog();
				// Values other than 1, 2 or 3, including the default 0, open no follow-up dialog
				// and only close this one.
				if(fromStatus == 1){
					// 绑定手机号：原密码验证通过，进行跳转
					DialogManager.getInstance().showPhoneNumBindingAlterDialog(mContext);
				}else if(fromStatus == 2){
					// 绑定邮箱：原密码验证通过，进行跳转
					DialogManager.getInstance().showSendEmaillCheckDialog(mContext,2);
				}else if(fromStatus == 3){
					// 修改密码：原密码验证通过，进行跳转
					DialogManager.getInstance().showModifyPwdDialog(mContext,null,password);
				}
				DialogManager.getInstance().closeCheckPasswordDialog();
			}

			@Override
			public void onCheckFailed(String failMsg) {
				// 验证失败回调
				if(TextUtils.isEmpty(failMsg)){
					// A null or empty failure message falls back to the default retry text.
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
							"beltato_pwd_check_failure_retry"), mContext);
				}else {
					ToastUtil.showToast(failMsg, mContext);
				}
			}
		});
		// 校验原密码
		AccountManager.getInstance().login(mContext, UserUtil.getLoginResult().getUsername(),password, 3);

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

	/**
	 * 功能：处理手机物理按键方法
	 * */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key events close the dialog through DialogManager and are then still passed to the
		// default dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			DialogManager.getInstance().closeCheckPasswordDialog();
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
		DialogManager.getInstance().closeCheckPasswordDialog();
	}

	/**
	 * Must be called before a successful check; until then fromStatus is 0.
	 */
	public void setFromStatus(int fromStatus) {
		this.fromStatus = fromStatus;
	}
	
}
