/*
 * Checks a response wrapper's status code. For 201 or 202 it shows the message and tears down the
 * signed-in session: floating views removed, stored login cleared, dialogs closed, activities
 * finished and any registered logout callback notified. It returns false then, and true for any
 * other code.
 */
package com.zalrezo.pay.base;

import android.content.Context;

import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 检查接口返回状态
 */
public abstract class BaseResultChecker {
	protected Context mContext;

	public BaseResultChecker(Context context) {
		mContext = context;
	}

	public boolean checkCode(ResultWrapper result, Context context) {
		boolean notAgain = true;
		if (result.getCode() == 201 || result.getCode() == 202) {
			// The toast uses the constructor's mContext; the context parameter is not read.
			ToastUtil.showToast(result.getMsg(),mContext);
			notAgain = false;
			//清除登陆信息
			FloatWindowManager2.getInstance().removeAllViews();
			UserUtil.setLoginResult(null);
			DialogManager.getInstance().closeAllDialog();
			ActivityStackManager.getInstance().finishAll();
			if(CallbackManager.getInstance().getLogoutCallBack()!=null){
				CallbackManager.getInstance().getLogoutCallBack().onLogout();	
			}
		}

		return notAgain;
	}
}
