/*
 * Checks a username and password with the server and reports the result to the password-check
 * callback held by CallbackManager. login refuses an empty account, an empty password, or a
 * password that fails CheckUtil.checkpwdValid, showing a toast in each case. Otherwise it starts
 * an ApiTask with this controller as its callback. onSuccess reports success or the server's error
 * message, while failure and cancelling report failure with an empty message. When no callback is
 * registered, nothing is reported.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.UCLoginResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录的控制逻辑
 */
public class LoginController2 extends BaseResultChecker implements TaskCallback{
	
	public LoginController2(Context context) {
		super(context);
	}

	public void login(String username, String pwd){
		// The checks run in order, so only the first problem found is toasted. A null username or
		// password throws inside this try and is only printed.
		try {
			// 1.account
			if (username.equals("")) {
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_account_is_null"), mContext);
				return;
			}
			// 2.password
			if(pwd.equals("")){
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_password_is_null"), mContext);
				return;
			}
			// 3.pwd check
			if(!CheckUtil.checkpwdValid(pwd)){
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_password_error"), mContext);
				return;
			}

			// Nothing is sent unless all three local checks pass.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Username", username));
			params.add(new BasicNameValuePair("Password", pwd));
			params.add(new BasicNameValuePair("Logintype", "3"));		
			ApiTask task = new ApiTask(params, this, mContext, "52", true);
			task.execute();
	
		} catch (Exception e) {
			e.printStackTrace();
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

		String msg = (String) object;
		// The reply is parsed even when no callback is registered to receive it.
		UCResultWrapper wrapper = HttpToolkit.ucDataSwitch(msg, UCLoginResult.class);
		
		if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null) {
			// The success flag is compared as lowercase text; the error code plays no part in this
			// decision.
			if ("true".toString().equals(wrapper.getSuccess().toString().toLowerCase())) {
				CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckSuccess();
			} else {
				// 调用登录失败回调
				CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed(wrapper.getErrorMessage());
			}
		}

	}

	@Override
	public void onfailure(Object object) {
		
		if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null) {
			// The failure object is logged only when a callback exists.
			LogUtil.e(object.toString());
			CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed("");
		}
		
	}
	
	@Override
	public void onCancle(Object object) {
		// Cancelling is treated as a failed check with an empty message.
		if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null) {
			// 调用登录失败回调
			CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed("");
		}
	}
	

}
