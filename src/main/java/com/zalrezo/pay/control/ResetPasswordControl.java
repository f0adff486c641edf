/*
 * Sends a new password, a check code and a phone number to the server and reports the outcome to
 * the modify-password callback held by CallbackManager. resetPassword builds the parameters and
 * starts an ApiTask, with this object as its TaskCallback. Success is reported only when the
 * parsed UCResultWrapper has error code 0 and the success flag set. A cancel, a request failure, a
 * failed result and any exception all call Failuer. Each notification is skipped when no callback
 * is registered.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ResetPasswordControl extends BaseResultChecker implements TaskCallback {
    public ResetPasswordControl(Context context) {
        super(context);
    }

    public void resetPassword(String newPassword, String checkCode, String tel) {
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("Tel", tel));
        arrayList.add(new BasicNameValuePair("Checkcode", checkCode));
        // UserUtil.getLoginResult() is dereferenced without a check, so a login result must be
        // stored before resetPassword is called.
        arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
        arrayList.add(new BasicNameValuePair("Newpassword", newPassword));
        arrayList.add(new BasicNameValuePair("Logintype", "3"));
        new ApiTask(arrayList, this, this.mContext, "34", true).execute(new Void[0]);
    }

    @Override
    public Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public void onCancle(Object obj) {
        if (CallbackManager.getInstance().getModifyPwdCallBack() != null) {
            CallbackManager.getInstance().getModifyPwdCallBack().Failuer();
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        try {
            UCResultWrapper resultWrapper = HttpToolkit.ucDataSwitch(str, UCResultWrapper.class);
            if (resultWrapper.getErrorCode().intValue() == 0 && resultWrapper.getSuccess()) {
                if (CallbackManager.getInstance().getModifyPwdCallBack() != null) {
                    CallbackManager.getInstance().getModifyPwdCallBack().Success();
                }
            } else {
                if (CallbackManager.getInstance().getModifyPwdCallBack() != null) {
                    CallbackManager.getInstance().getModifyPwdCallBack().Failuer();
                }
                // The server message is shown as is, with no local fallback text, unlike the other
                // controls in this package.
                ToastUtil.showToast(resultWrapper.getErrorMessage(), this.mContext);
            }
        } catch (Exception e) {
            // Parse errors report failure only through the callback and print the stack trace; no
            // toast is shown.
            if (CallbackManager.getInstance().getModifyPwdCallBack() != null) {
                CallbackManager.getInstance().getModifyPwdCallBack().Failuer();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onfailure(Object obj) {
        if (CallbackManager.getInstance().getModifyPwdCallBack() != null) {
            CallbackManager.getInstance().getModifyPwdCallBack().Failuer();
        }
    }
}
