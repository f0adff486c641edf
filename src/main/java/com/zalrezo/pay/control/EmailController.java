/*
 * Validates a new email address, posts it in the background through a CallbackTask that calls back
 * into this object, and on a verified success updates the cached login result and closes the
 * binding dialog. changeEmail stores the address in a field that doInBackground reads later, so
 * the field must be set before the task starts. onPreExecute opens a progress dialog whose
 * dismissal marks the task cancelled; onSuccess and onfailure both close that dialog.
 */
package com.zalrezo.pay.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.ListPostRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmailController extends BaseResultChecker implements TaskCallback {

	/**
	 * At most one request is kept here; changeEmail replaces any unfinished one.
	 */
	private CallbackTask httpTask;

	private String newemail;

	private AlertDialog progressDialog = null;

	public EmailController(Context context) {
		super(context);
	}

	/**
	 * Requires a non-null argument, since equals is called on it directly. An empty or badly
	 * formed address shows one toast and starts no request.
	 */
	public void changeEmail(String newemail) {
		if (newemail.equals("")) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_email_is_empty"), mContext);
		} else if (!CheckUtil.checkEmailValid(newemail)) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_check_err"), mContext);
		} else {
			this.newemail = newemail;
			// An unfinished earlier task is cancelled and dropped first, so only the newest
			// address is in flight.
			if (httpTask != null
					&& httpTask.getStatus() != AsyncTask.Status.FINISHED) {
				httpTask.cancel(true);
				httpTask = null;
			}

			httpTask = new CallbackTask(this, mContext);
			httpTask.execute();
		}
	}

	@Override
	public Object doInBackground() throws BaseException {
		// Sent as a single form field named newemail, read from the field set in changeEmail.
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("newemail", newemail));
		ListPostRequest request = new ListPostRequest(mContext);
		return request.fetchWith(p);
	}

	@Override
	public void onSuccess(Object context) {
		String result = (String) context;
		try {
			// No data class is passed, since only the code and message of the response are used.
			ResultWrapper<Object> w = (ResultWrapper<Object>) HttpToolkit
					.dataSwitch(result, null);
			// A failed code check ends handling here, before the progress dialog is closed below.
			if (!checkCode(w, mContext)) {
				return;
			}
			// When the signature check fails no toast is shown here, but the progress dialog is
			// still closed below.
			if (HttpToolkit.checkSign(w, mContext)) {
				// Code 1 is success; the cached login result takes the address stored by
				// changeEmail, not a value from the response.
				if (w.getCode() == 1) {
					UserUtil.getLoginResult().setEmail(newemail);
					ToastUtil.showToast(
							ResourceHelper.getInstance(mContext).getString(
									"beltato_msg_email_operate_success"), mContext);
					DialogManager.getInstance().closeEmailBindingDialog();
				} else {
					ToastUtil.showToast(w.getMsg(), mContext);
				}
			} 
		} catch (Exception e) {
			// Any parse or cast error falls back to the generic failure toast.
			e.printStackTrace();
			ToastUtil.showToast(
					ResourceHelper.getInstance(mContext).getString(
							"beltato_email_modify_failed"), mContext);
		}

		// Reached on every path except the early return above, including after the catch.
		DialogManager.getInstance().closeProgressDialog();
	}

	@Override
	public void onfailure(Object context) {
		ToastUtil.showToast(
				ResourceHelper.getInstance(mContext).getString(
						"beltato_email_modify_failed"), mContext);
		DialogManager.getInstance().closeProgressDialog();
	}

	@Override
	public void onCancle(Object context) {

	}

	@Override
	public void onPreExecute() {
		progressDialog = DialogManager.getInstance().showProgressDialog(
				ResourceHelper.getInstance(mContext).getString(
						"beltato_msg_onoperate_email"), mContext);
		// Dismissing the progress dialog, by the user or by closeProgressDialog, sets the task's
		// cancelled flag.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				httpTask.setCancelled(true);
			}

		});
	}

}
