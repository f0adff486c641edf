/*
 * Binds an email address to the account with a verification code, then updates the dialog that
 * started the request. bindEmail builds the form fields and runs an ApiTask with this object as
 * its callback. On a successful reply, the binding dialog moves to state 2; from the
 * code-validation dialog, the account-safety dialog opens and the four dialogs of that flow close
 * instead. A rejection or failure sets the binding dialog to state 3 and shows a toast. Every
 * callback reads dialogTag, so setDialogTag must be called before the request finishes.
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

public class EmailBindTask extends BaseResultChecker implements TaskCallback {
	/**
	 * Callbacks compare this with the exact strings "BindingEmailDialog" and
	 * "EmailCodevalidDialog". Any other value gets the toasts only.
	 */
	private String dialogTag;
	public void setDialogTag(String dialogTag) {
		this.dialogTag = dialogTag;
	}
	public EmailBindTask(Context context) {
		super(context);
	}

	public void bindEmail(String email, String code) {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("Email", email));
		paramsList.add(new BasicNameValuePair("Code", code));
		paramsList.add(new BasicNameValuePair("Logintype", 3+""));
		// Ucid is added only when a login result exists. Without one, the request goes out with
		// just Email, Code and Logintype.
		if(UserUtil.getLoginResult()!=null)
		{
			paramsList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		}
		ApiTask apiTask = new ApiTask(paramsList, this, mContext, "66", true);
		apiTask.execute();
	}

	@Override
	public void onSuccess(Object o) {
		String responseJson = (String) o;
		try {
			UCResultWrapper wrapper = (UCResultWrapper) HttpToolkit.ucDataSwitch(responseJson, UCResultWrapper.class);
			// Success needs both an error code of 0 and the success flag. Either one alone falls
			// through to the error branch.
			if (wrapper.getErrorCode()==0&&wrapper.getSuccess()) {
				if (dialogTag.equals("BindingEmailDialog")) {
					DialogManager.getInstance().updataEmailBindingDialog(2);
				}else if (dialogTag.equals("EmailCodevalidDialog")) {
					// The account-safety dialog is shown first. Then the validation, send-email,
					// password-check and choose-way dialogs of the verification flow are closed.
					DialogManager.getInstance().showAccountSafeDialog(mContext);
					DialogManager.getInstance().closeEmailCodevalidDialog();
					DialogManager.getInstance().closeSendEmaillCheckDialog();
					DialogManager.getInstance().closeCheckPasswordDialog();
					DialogManager.getInstance().closeChooseCheckWayDialog();
				}
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_success"),
						mContext);
			} else {
				if (dialogTag.equals("BindingEmailDialog")) {
					DialogManager.getInstance().updataEmailBindingDialog(3);
				}
				// The server's message is preferred. The resource text is used only when that
				// message is null or empty, both of which TextUtils.isEmpty treats as empty.
				if (TextUtils.isEmpty(wrapper.getErrorMessage())) {
					ToastUtil.showToast(
							ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_err"), mContext);
				} else {
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}

			}
		} catch (Exception e) {
			// A parse failure uses the same "_sdk" message as onfailure, not the rejection message
			// used above.
			if (dialogTag.equals("BindingEmailDialog")) {
				DialogManager.getInstance().updataEmailBindingDialog(3);
			}
			ToastUtil.showToast(
					ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_err_sdk"), mContext);
			e.printStackTrace();
		}

	}

	@Override
	public void onfailure(Object o) {
		if (dialogTag.equals("BindingEmailDialog")) {
			DialogManager.getInstance().updataEmailBindingDialog(3);
		}
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_bingding_email_err_sdk"), mContext);

	}

	@Override
	public void onCancle(Object o) {

	}

	@Override
	public Object doInBackground() throws BaseException {
		// Returns null, because the request parameters are built in bindEmail and passed to
		// ApiTask.
		return null;
	}

	@Override
	public void onPreExecute() {

	}

}
