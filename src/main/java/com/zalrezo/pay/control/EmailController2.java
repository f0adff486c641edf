/*
 * Asks the server to send a verification email and updates the dialog named by dialogTag with the
 * result. setDialogTag must be called before sendEmailCode, because the request and every callback
 * call equals on dialogTag. The tag sets the BusType sent: "1" for the binding and send-check
 * dialogs, "2" for the check dialog. On reply, the binding and check dialogs receive 0 for success
 * or 1 for failure. The send-check dialog is handled differently: on success it is swapped for the
 * email code dialog.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmailController2 extends BaseResultChecker implements TaskCallback{
	
	/**
	 * 要更新的Dialog的Tag
	 */
	private String dialogTag;
	
	public void setDialogTag(String dialogTag) {
		this.dialogTag = dialogTag;
	}
	/**
	 * Holds the address from the latest sendEmailCode call so onSuccess can pass it to the code
	 * dialog.
	 */
	private String email;
	
	public EmailController2(Context context) {
		super(context);
	}
	
	/**
	 * 发送验证邮件
	 * @param email
	 */
	public void sendEmailCode(String email) {
		this.email = email;
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// A tag that matches none of these names sends no BusType at all.
		if (dialogTag.equals("BindingEmailDialog") || dialogTag.equals("SendEmaillCheckDialog")) {
			params.add(new BasicNameValuePair("BusType", "1"));
		}else if (dialogTag.equals("CheckEmailDialog")) {
			params.add(new BasicNameValuePair("BusType", "2"));
		}
		
		params.add(new BasicNameValuePair("Email", email));
		params.add(new BasicNameValuePair("Logintype","3"));
		// Ucid is added only when a login result is cached; otherwise the request still goes out
		// without it.
		if(UserUtil.getLoginResult()!=null){
			params.add(new BasicNameValuePair("Ucid",UserUtil.getLoginResult().getUcuid()));
		}
		ApiTask task = new ApiTask(params, this, mContext, "64", true);
		task.execute();
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	@Override
	public void onSuccess(Object object) {
		String result = (String) object;
		UCResultWrapper wrapper;
		try {
			wrapper = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			if(wrapper.getErrorCode()==0&&wrapper.getSuccess()){
				if (dialogTag.equals("BindingEmailDialog")) {
					DialogManager.getInstance().updataEmailBindingDialog(0);
				}else if (dialogTag.equals("CheckEmailDialog")) {
					DialogManager.getInstance().updataCheckEmailDialog(0);
				}else if(dialogTag.equals("SendEmaillCheckDialog")){
					// The code dialog opens, with the same tag, before the send-check dialog
					// closes.
					DialogManager.getInstance().showEmailCodevalidDialog(mContext, email, dialogTag);					
					DialogManager.getInstance().closeSendEmaillCheckDialog();
				} 
			}else{
				// The send-check dialog gets no status update on failure; only the toast below
				// reaches it.
				if (dialogTag.equals("BindingEmailDialog")) {
					DialogManager.getInstance().updataEmailBindingDialog(1);
				}else if (dialogTag.equals("CheckEmailDialog")) {
					DialogManager.getInstance().updataCheckEmailDialog(1);
				}
				if(TextUtils.isEmpty(wrapper.getErrorMessage())){
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_err"), mContext);
				}else{
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}
			}

		} catch (Exception e) {
			// 数据解析异常
			if (dialogTag.equals("BindingEmailDialog")) {
				DialogManager.getInstance().updataEmailBindingDialog(1);
			}else if (dialogTag.equals("CheckEmailDialog")) {
				DialogManager.getInstance().updataCheckEmailDialog(1);
			}
			// Parse errors use the SDK-side text rather than the server message.
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_err_sdk"), mContext);
			e.printStackTrace();
		}
	}

	@Override
	public void onfailure(Object object) {
		// 请求异常
		if (dialogTag.equals("BindingEmailDialog")) {
			DialogManager.getInstance().updataEmailBindingDialog(1);
		}else if (dialogTag.equals("CheckEmailDialog")) {
			DialogManager.getInstance().updataCheckEmailDialog(1);
		}
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_err_sdk"),mContext);
	}

	@Override
	public void onCancle(Object object) {
	}


}
