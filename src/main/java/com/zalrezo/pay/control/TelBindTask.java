/*
 * Binds a phone number to the logged-in account with a verification code. bindTel builds the form
 * fields, including the current login's Ucid, and runs an ApiTask with this object as its
 * callback. bindType, set beforehand through setBindType, decides how results are shown: type 1
 * shows a progress dialog and closes the binding dialog on success. Type 2 reports success and
 * failure to the bind-phone callback from CallbackManager. Any other value gets toasts, plus that
 * callback's Failure when the server rejects the bind.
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
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TelBindTask  extends BaseResultChecker implements TaskCallback {
	/**
	 * Stays -1 until setBindType is called. Values other than 1 and 2 skip both the progress
	 * dialog and the success callback.
	 */
	private int bindType=-1;
	public TelBindTask(Context context) {
		super(context);
	}
	public void setBindType(int type)
	{
		bindType = type;
	}

	public void bindTel(String tel, String code) {
		if(bindType == 1)
		{
			DialogManager.getInstance().showProgressDialog(
					ResourceHelper.getInstance(mContext).getString("beltato_bingding_tel_waiting"), mContext);
		}
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("Tel", tel));
		paramsList.add(new BasicNameValuePair("Code", code));
		// Ucid is read from UserUtil.getLoginResult() with no null check here, so bindTel requires
		// a logged-in user.
		paramsList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		paramsList.add(new BasicNameValuePair("Registertype", 3+""));

		ApiTask apiTask = new ApiTask(paramsList, this, mContext, "31", true);
		apiTask.execute();
	}

	@Override
	public void onSuccess(Object o) {
		// The progress dialog is closed before parsing, so it also goes away when decoding throws
		// below.
		if(bindType == 1)
		{
			DialogManager.getInstance().closeProgressDialog();
		}
		String responseJson = (String) o;
		try {
			UCResultWrapper wrapper = (UCResultWrapper) HttpToolkit.ucDataSwitch(responseJson, UCResultWrapper.class);
			// Both an error code of 0 and the success flag are required.
			if (wrapper.getErrorCode()==0&&wrapper.getSuccess()) {
				ToastUtil.showToast(
						ResourceHelper.getInstance(mContext).getString("beltato_bingding_tel_success"), mContext);
				if(bindType == 1)
				{
					DialogManager.getInstance().closeProgressDialog();
					DialogManager.getInstance().closeBindingTelDialog();
				}
				else if(bindType == 2)
				{
					if(CallbackManager.getInstance().getBindTelCallBack() != null)
					{
						CallbackManager.getInstance().getBindTelCallBack().Success();
					}
				}
			} else {
				// A server rejection calls Failure for every bindType, not only type 2.
				if(CallbackManager.getInstance().getBindTelCallBack() != null)
				{
					CallbackManager.getInstance().getBindTelCallBack().Failure();
				}
				// The server's message is preferred, and the resource text is used when it is
				// empty.
				if (TextUtils.isEmpty(wrapper.getErrorMessage())) {
					ToastUtil.showToast(
							ResourceHelper.getInstance(mContext).getString("beltato_bingding_tel_err"), mContext);
				} else {
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}
			}
		} catch (Exception e) {
			// Decode failures show a toast and, for bindType 2, notify the listener of failure.
			if(bindType == 2 && CallbackManager.getInstance().getBindTelCallBack() != null)
			{
				CallbackManager.getInstance().getBindTelCallBack().Failure();
			}
			ToastUtil.showToast(
					ResourceHelper.getInstance(mContext).getString("beltato_bingding_tel_err_sdk"), mContext);
			e.printStackTrace();
		}	
	}

	@Override
	public void onfailure(Object o) {
		// Type 1 gets its progress dialog closed, and type 2 gets Failure. Every type gets the
		// "_sdk" toast.
		if(bindType == 1)
		{
			DialogManager.getInstance().closeProgressDialog();
		}
		else if(bindType == 2)
		{
			if(CallbackManager.getInstance().getBindTelCallBack() != null)
			{
				CallbackManager.getInstance().getBindTelCallBack().Failure();
			}
		}
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_bingding_tel_err_sdk"), mContext);
	}

	@Override
	public void onCancle(Object o) {
		// Cancellation mirrors onfailure but shows no toast.
		if(bindType == 1)
		{
			DialogManager.getInstance().closeProgressDialog();
		}
		else if(bindType == 2)
		{
			if(CallbackManager.getInstance().getBindTelCallBack() != null)
			{
				CallbackManager.getInstance().getBindTelCallBack().Failure();
			}
		}
	}

	@Override
	public Object doInBackground() throws BaseException {
		// Returns null, because the request is built in bindTel and passed to ApiTask.
		return null;
	}

	@Override
	public void onPreExecute() {

	}

}
