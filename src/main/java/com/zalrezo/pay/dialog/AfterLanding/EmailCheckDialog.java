/*
 * Shows the account's email and, on send, asks the server to mail a verification message, with a
 * request type taken from fromStatus. The success callback is registered in CallbackManager before
 * the request is sent. When it fires, it shows a toast and opens the finish dialog, telling it
 * whether the flow came from phone binding. onCreate inflates the layout before iniView and
 * initListener, which look up views in it.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCSendEmaillCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 类描述：邮箱验证
 * */
public class EmailCheckDialog extends BaseLoadDialog implements OnClickListener{

	/** 标题布局*/
	private TextView titleView;
	/** 账号邮箱*/
	private TextView emailText;
	/** 发送邮件按钮*/
	private TextView sendButton;
	/** 返回按钮*/
	private TextView returnButton;
	/** 邮箱布局*/
	private LinearLayout inputLayout;
	/** 标记来源页标记状态(1：绑定手机  2：绑定邮箱  3：修改密码) */
	private int fromStatus;
	/** 根布局*/
	private View contentView;
	
	/**
	 * A fromStatus outside 1 to 3 still registers the callback in onClick but sends no request.
	 */
	public EmailCheckDialog(Context context,int fromStatus) {
		super(context);
		this.fromStatus = fromStatus;
	}

	@Override
	public void onClick(View v) {
		// The request type passed to sendEmail is not fromStatus itself: email binding (2) sends
		// 1, phone binding (1) sends 2, and password change (3) sends 3.
		if(v.getId() == returnButton.getId()){
			// 返回按钮
			DialogManager.getInstance().closeEmailCheckDialog();
		}else if(v.getId() == sendButton.getId()){
			// 设置发送邮件回来回调
			CallbackManager.getInstance().setUcSendEmailCallBack(new UCSendEmaillCallBack() {
				
				@Override
				public void Success() {
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_send_email_success"), mContext);
					// Only fromStatus 1 passes true; 2, 3 and any other value pass false.
					if(fromStatus == 1){
						// 来源标记基于绑定手机
						DialogManager.getInstance().showCheckEmaillFinishDialog(mContext,true);
					}else{
						// 来源标记基于绑定邮箱
						DialogManager.getInstance().showCheckEmaillFinishDialog(mContext,false);
					}
				}
			});
			// 通过网络发送验证码到邮箱
			if(fromStatus == 2){
				// 来源标记基于绑定邮箱
				AccountManager.getInstance().sendEmail(mContext,1,emailText.getText().toString());
			}else if (fromStatus == 1) {
				//来源标记基于绑定手机
				AccountManager.getInstance().sendEmail(mContext,2,emailText.getText().toString());
			}else if(fromStatus == 3){
				// 来源标记基于修改密码
				AccountManager.getInstance().sendEmail(mContext,3,emailText.getText().toString());
			}
		}
	}

	/**
	 * 功能：初始化视图
	 * */
	private void iniView() {
		sendButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_email_check_commit_bt");
		inputLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_emaill_input_ly");
		returnButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_pay_return");
		// The address sent in onClick is whatever this view shows, which initListener sets to a
		// placeholder string when the account has no email.
		emailText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_emaill_view_tv");
		titleView = (TextView) ResourceHelper.getInstance(mContext).findView(contentView,
				"beltato_pay_title");
		
		//将输入框隐藏
		inputLayout.setVisibility(View.INVISIBLE);
		titleView.setText(ResourceHelper.getInstance(mContext).getString("check_emaill_text"));
	}
	
	/**
	 * 功能：初始化监听
	 * */
	private void initListener() {
		sendButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		
		// TextUtils.isEmpty treats null and "" alike, so both show the placeholder text.
		if(TextUtils.isEmpty(UserUtil.getLoginResult().getEmail())){
			// 未绑定邮箱，邮箱显示暂无
			emailText.setText(ResourceHelper.getInstance(mContext).getString("beltato_unknow_email"));
		}else{
			// 已经绑定邮箱，显示绑定邮箱
			emailText.setText(UserUtil.getLoginResult().getEmail());
		}
	}
	
	@Override
	public View getContentView() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_account_email_check_layout");
		this.setContentView(contentView);
		// 初始化布局
		iniView();
		// 初始化监听
		initListener();
	}
	
	/**
	 * 功能：处理回退按钮方法
	 * */
	@Override
	public void onBackPressed() {
		// Default back handling runs first, then DialogManager's close routine.
		super.onBackPressed();
		DialogManager.getInstance().closeEmailCheckDialog();
	}
}
