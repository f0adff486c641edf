/*
 * Resets a password using a phone number and a verification code. resetPassword shows a progress
 * dialog and starts an ApiTask with this controller as its callback, and each of onSuccess,
 * onfailure and onCancle closes that dialog first. On a good reply it toasts a confirmation,
 * closes the change-password dialog and calls UserUtil.userloginByTel. Otherwise it toasts the
 * server's message or a localized fallback text.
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

public class ChangePasswordController extends BaseResultChecker implements TaskCallback{

	public ChangePasswordController(Context context) {
		super(context);
	}
	
	public void resetPassword(String mobile,String code,String newpwd){
		// The dialog is shown before the task starts, so it is already open when any callback
		// closes it.
		DialogManager.getInstance().showProgressDialog("", mContext);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Tel",mobile));
		params.add(new BasicNameValuePair("Checkcode",code));
		params.add(new BasicNameValuePair("Newpassword",newpwd));
		params.add(new BasicNameValuePair("Logintype","3"));
		ApiTask task = new ApiTask(params, this, mContext, "36", true);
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
		DialogManager.getInstance().closeProgressDialog();
		String result = (String) object;
		UCResultWrapper wrapper;
		try {
			// The reply is parsed as the plain wrapper because only the status fields and the
			// error message are read.
			wrapper = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			// The error code must be 0 and the success flag must be set; failing either leads to
			// the error toast.
			if(wrapper.getErrorCode()==0&&wrapper.getSuccess()){
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_success"), mContext);
				DialogManager.getInstance().closeChangePasswdDialog();
				// UserUtil.userloginByTel runs only on this success path, after the toast and
				// after the dialog closes.
				UserUtil.userloginByTel(mContext);
			}else{
				if(TextUtils.isEmpty(wrapper.getErrorMessage())){
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_err"), mContext);
				}else{
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}
			}
		} catch (Exception e) {
			// Parse errors use the same SDK-side text as onfailure, not the text used when the
			// server rejects the request.
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_err_sdk"), mContext);
			e.printStackTrace();
		}
		
	}

	@Override
	public void onfailure(Object object) {
		DialogManager.getInstance().closeProgressDialog();
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_err_sdk"), mContext);
	}

	@Override
	public void onCancle(Object object) {
		DialogManager.getInstance().closeProgressDialog();
	}
}
