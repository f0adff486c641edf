/*
 * Checks the old and new passwords locally and, when they pass, sends both with login type 3 and
 * the current login's Ucid through an ApiTask started with key "33". The response is parsed as a
 * UCResultWrapper; success closes both password dialogs, any other result shows the server's error
 * message. A request failure shows a fixed failure toast, and cancellation does nothing.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PasswordController extends BaseResultChecker implements
		TaskCallback {

	public PasswordController(Context context) {
		super(context);
	}

	/**
	 * The new password comes first in the argument list. Checks run in order: old empty, new
	 * empty, checkpwdValid, isLetterDigitOrChinese; the last two share one message, and only the
	 * first failure is shown.
	 */
	public void changePassword(String newPwd, String pwd) {
		if (pwd.equals("")) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_old_password_is_null"), mContext);
		} else if (newPwd.equals("")) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_new_password_is_null"), mContext);
		} else if (!CheckUtil.checkpwdValid(newPwd)) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_new_password_localhost_check_err"), mContext);
		} else if(!CheckUtil.isLetterDigitOrChinese(newPwd))
		{
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_new_password_localhost_check_err"), mContext);
		}else {
			try {
				List<NameValuePair> p = new ArrayList<NameValuePair>();
				p.add(new BasicNameValuePair("Newpassword", newPwd));
				p.add(new BasicNameValuePair("Oldpassword", pwd));
				p.add(new BasicNameValuePair("Logintype", "3"));
				// The Ucid is read from the cached login result, so a login must have completed
				// first.
				p.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult()
						.getUcuid()));
				new ApiTask(p, this, mContext, "33", true).execute();
			} catch (Exception e) {
				// Errors while building or starting the request are only printed; no toast
				// appears.
				e.printStackTrace();
			}
		}
	}

	@Override
	public Object doInBackground() throws BaseException {
		// Returns null; the request for this controller is given to the ApiTask in changePassword.
		return null;
	}

	@Override
	public void onSuccess(Object context) {
		try {
			String result = (String) context;
			try {
				UCResultWrapper w = (UCResultWrapper) HttpToolkit
						.ucDataSwitch(result, UCResultWrapper.class);
				// getSuccess is compared through toString against "true", so any other text, such
				// as "True", takes the error branch.
				if (w.getSuccess().toString().equals("true")) {
					// Both dialog close calls run; the two names refer to separate DialogManager
					// methods.
					DialogManager.getInstance().closeModifyPasswordDialog();
					DialogManager.getInstance().closeModifyPwdDialog();
				} else {
					ToastUtil.showToast(w.getErrorMessage(), mContext);
				}
			} catch (Exception e) {
				// Parse errors are only printed, so the user sees no message.
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onfailure(Object context) {
		ToastUtil.showToast(
				ResourceHelper.getInstance(mContext).getString(
						"beltato_pwd_modify_failed"), mContext);
	}

	@Override
	public void onCancle(Object context) {
	}

	@Override
	public void onPreExecute() {

	}

}
