/*
 * Shows a notice after email verification. The constructor's showCommit flag decides, through
 * updateTips, whether a commit button appears or is hidden with its tip text replaced. updateTips
 * needs the views, so it must be called after onCreate. Commit registers a one-off callback with
 * CallbackManager and then calls requestAccountCode. On success it opens the phone rebinding
 * dialog and closes this one, and on failure it shows a retry toast. The return button and back
 * both close this dialog.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.CheckEmailChangeTelValidCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.ToastUtil;

public class CheckEmailCompleteDialog extends BaseLoadDialog implements View.OnClickListener
{
	private View contentView;
	private TextView returnButton;
	private TextView commitButton;
	private TextView titleText;
	/** 验证邮箱后提示换绑手机文本 */
	private TextView tipsText;
	/** 是否显示提交按钮 */
	private boolean showCommit = false;

	/**
	 * The flag is only stored here and takes effect when updateTips is called.
	 */
	public CheckEmailCompleteDialog(Context context,boolean showCommit)
	{
		super(context);
		this.showCommit = showCommit;
	}

	@Override
	public View getContentView()
	{

		return null;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (returnButton.getId() == id)
		{
			DialogManager.getInstance().closeCheckEmaillFinishDialog();
		}
		else if (commitButton.getId() == id)
		{
			//提交成功 定义回调
			CallbackManager.getInstance().setCheckEmailChangeTelValidCallBack(new CheckEmailChangeTelValidCallBack()
			{
				@Override
				public void Success()
				{
					// Opens the next dialog before closing this one.
					DialogManager.getInstance().showPhoneNumBindingAlterDialog(mContext);
					DialogManager.getInstance().closeCheckEmaillFinishDialog();
				}

				@Override
				public void Failure()
				{
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_check_failure_and_retry"),mContext);
					
				}
			});
			// The value 4 is passed through unchanged.
			AccountManager.getInstance().requestAccountCode(mContext,4);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_check_emaill_complete_tips_layout");
		setContentView(contentView);
		iniView();
		initListener();
	}

	private void iniView()
	{
		commitButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_email_check_commit_tv");
		returnButton = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_return");
		tipsText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_email_tips_tv");
		titleText = (TextView) ResourceHelper.getInstance(mContext).findView(
				contentView, "beltato_pay_title");
		titleText.setText(ResourceHelper.getInstance(mContext).getString("check_tips_text"));
	}

	/**
	 * 更新换绑手机文本信息
	 */
	public void updateTips(){
		// With showCommit false, the button is hidden and the tip text is swapped for the
		// "beltato_fasten_email_message" string. With true, the text is left as the layout set it.
		if (showCommit){
			commitButton.setVisibility(View.VISIBLE);
		}else{
			commitButton.setVisibility(View.GONE);
			tipsText.setText(ResourceHelper.getInstance(mContext).getString("beltato_fasten_email_message"));
		}
	}

	private void initListener()
	{
		returnButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed()
	{
		// Runs the base back handling, then closes this dialog through DialogManager.
		super.onBackPressed();
		DialogManager.getInstance().closeCheckEmaillFinishDialog();
	}
}
