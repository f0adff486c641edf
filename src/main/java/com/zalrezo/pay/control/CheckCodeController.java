/*
 * Checks an SMS code for a phone number and acts on the result by the dialogType set beforehand.
 * checkCode2 keeps the phone and code in fields and starts an ApiTask with this controller as its
 * callback; for type 12 it also shows a progress dialog. On success, type 12 opens the
 * change-password dialog with the stored phone and code, and type 2 reports to the registered
 * phone-check callback. Failures toast a message, and for type 2 they also report failure to that
 * callback.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckCodeController extends BaseResultChecker implements TaskCallback{
	private int dialogType = -1;
	
	/**
	 * tel and code hold the values from the latest checkCode2 call so onSuccess can pass them on.
	 * A second call made before the first reply arrives overwrites them.
	 */
	private String tel;
	
	private String code;
	
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public CheckCodeController(Context context) {
		super(context);
	}

	public void checkCode2(String tel,String code){
		this.tel = tel;
		this.code = code;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Mobile", tel));
		params.add(new BasicNameValuePair("Code", code));
		params.add(new BasicNameValuePair("Logintype", "3"));
		ApiTask task = new ApiTask(params, this, mContext, "44", true);
		task.execute();
		
		// Only type 12 uses a progress dialog, and only type 12 closes one in the callbacks.
		if (dialogType == 12) {
			DialogManager.getInstance().showProgressDialog(
					ResourceHelper.getInstance(mContext).getString("beltato_checkcode_waiting"),mContext);
		}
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
		
		if (dialogType == 12) {
			DialogManager.getInstance().closeProgressDialog();
		}
		
		String result = (String) object;
		UCResultWrapper wrapper;
		try {
			wrapper = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			if(wrapper.getErrorCode()==0&&wrapper.getSuccess()){
				if (dialogType == 12) {
					// The change-password dialog gets the checked phone and code and the
					// "CheckTelDialog" tag. For type 2 with no registered callback, a good reply
					// does nothing.
					DialogManager.getInstance().showChangePasswdDialog(mContext,
							tel,code,"CheckTelDialog");
				} else if(dialogType == 2&&CallbackManager.getInstance().getCheckPhoneNumCallBack() != null){
					// 验证成功
					CallbackManager.getInstance().getCheckPhoneNumCallBack().checkSuccess();
				}
			}else{
				// For type 2, the callback hears of the failure before the toast is shown.
				if(dialogType == 2&&CallbackManager.getInstance().getCheckPhoneNumCallBack() != null){
					// 验证失败
					CallbackManager.getInstance().getCheckPhoneNumCallBack().checkFailure();
				}
				if (TextUtils.isEmpty(wrapper.getErrorMessage())) {
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_checkcode_err"), mContext);
				}else {
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}
			}
		} catch (Exception e) {
			// Parse errors also count as failures, and they show the SDK-side text instead of the
			// server message.
			if(dialogType == 2&&CallbackManager.getInstance().getCheckPhoneNumCallBack() != null){
				// 验证失败
				CallbackManager.getInstance().getCheckPhoneNumCallBack().checkFailure();
			}
			
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_checkcode_err_sdk"), mContext);
			e.printStackTrace();
		}
	}


	@Override
	public void onfailure(Object object) {
		
		if (dialogType == 12) {
			DialogManager.getInstance().closeProgressDialog();
		}
		
		if (dialogType == 2&&CallbackManager.getInstance().getCheckPhoneNumCallBack() != null) {
			CallbackManager.getInstance().getCheckPhoneNumCallBack().checkFailure();
		}
		
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_checkcode_err_sdk"),mContext);
	}
	@Override
	public void onCancle(Object object) {
		if (dialogType == 12) {
			DialogManager.getInstance().closeProgressDialog();
		}
	}

}
