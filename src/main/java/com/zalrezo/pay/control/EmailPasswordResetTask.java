/*
 * Resets a password using an email, a verification code and a new password, then reports the
 * outcome in a toast. resetPassword builds the form fields and runs an ApiTask with this object as
 * its callback. When dialogTag is "CheckEmailDialog", it also shows a progress dialog, and
 * onSuccess, onfailure and onCancle each close it again. A successful reply from that dialog also
 * closes the change-password dialog and calls UserUtil.userloginByTel.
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

public class EmailPasswordResetTask extends BaseResultChecker implements TaskCallback {
	/**
	 * Must be set before resetPassword, because that method and every callback call equals on it.
	 */
	private String dialogTag;
	public void setDialogTag(String dialogTag) {
		this.dialogTag = dialogTag;
	}
	public EmailPasswordResetTask(Context context) {
		super(context);
	}

	public void resetPassword(String email, String code, String newpassword) {
		// Only the "CheckEmailDialog" caller gets the progress dialog. Each callback repeats this
		// same test, so the dialog is closed exactly when it was opened.
		if (dialogTag.equals("CheckEmailDialog")) {
			DialogManager.getInstance().showProgressDialog("", mContext);
		}
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("Email", email));
		paramsList.add(new BasicNameValuePair("Code", code));
		paramsList.add(new BasicNameValuePair("Newpassword", newpassword));
		paramsList.add(new BasicNameValuePair("Logintype", 3+""));
		if(UserUtil.getLoginResult()!=null)
		{
			paramsList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		}
		ApiTask apiTask = new ApiTask(paramsList, this, mContext, "67", true);
		apiTask.execute();
	}

	@Override
	public void onSuccess(Object o) {
		// The progress dialog is closed before parsing, so it also goes away when decoding throws
		// below.
		if (dialogTag.equals("CheckEmailDialog")) {
			DialogManager.getInstance().closeProgressDialog();
		}
		String responseJson = (String) o;
		try {
			UCResultWrapper wrapper = (UCResultWrapper) HttpToolkit.ucDataSwitch(responseJson, UCResultWrapper.class);
			// Both an error code of 0 and the success flag are required. Otherwise the server's
			// message is shown, or the resource text when that message is empty.
			if (wrapper.getErrorCode()==0&&wrapper.getSuccess()) {
				if (dialogTag.equals("CheckEmailDialog")) {
					DialogManager.getInstance().closeChangePasswdDialog();
					// After the change-password dialog closes, UserUtil.userloginByTel runs with
					// only the context.
					UserUtil.userloginByTel(mContext);
				}
				ToastUtil.showToast(
						ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_success"), mContext);
			} else {
				if (TextUtils.isEmpty(wrapper.getErrorMessage())) {
					ToastUtil.showToast(
							ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_err"), mContext);
				} else {
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}

			}
		} catch (Exception e) {
			// A parse failure shows the same "_sdk" text as a network failure in onfailure.
			ToastUtil.showToast(
					ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_err_sdk"), mContext);
			e.printStackTrace();
		}

	}

	@Override
	public void onfailure(Object o) {
		if (dialogTag.equals("CheckEmailDialog")) {
			DialogManager.getInstance().closeProgressDialog();
		}
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_change_passwd_err_sdk"), mContext);

	}

	@Override
	public void onCancle(Object o) {
		if (dialogTag.equals("CheckEmailDialog")) {
			DialogManager.getInstance().closeProgressDialog();
		}
	}

	@Override
	public Object doInBackground() throws BaseException {
		// Returns null, because the request is built in resetPassword and passed to ApiTask.
		return null;
	}

	@Override
	public void onPreExecute() {

	}

}
