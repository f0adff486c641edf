/*
 * Sends server-side email requests chosen by a send type and routes the results to callbacks or
 * toasts. A caller first sets sendType with setSendType, then calls sendEmail, which maps the type
 * to one request. requestAccountCode sends its own request whatever the type. Each request runs in
 * an ApiTask, with this object as its TaskCallback. Type 4 is read only by the result handlers.
 * When it is set and a CheckEmailChangeTelValid callback is registered, results go to that
 * callback; otherwise they go to the UcSendEmail callback or to toasts.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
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

public class SendEmailControl extends BaseResultChecker implements TaskCallback {
    final String TAG = "UCSendEmaillControl";
    /**
     * Starts at -1, which matches no case in sendEmail, so sendEmail sends nothing until
     * setSendType is called with 0, 1, 2, 3 or 5.
     */
    private int sendType = -1;

    public SendEmailControl(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public void onCancle(Object obj) {
        // A cancel always shows the failure toast, and for type 4 it also notifies the
        // CheckEmailChangeTelValid callback.
        ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_request_send_email_failure"), this.mContext);
        if (this.sendType == 4 && CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack() != null) {
            CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack().Failure();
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
                // If the type is 4 but no CheckEmailChangeTelValid callback is registered, success
                // falls through to the UcSendEmail callback instead.
                if (this.sendType == 4 && CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack() != null) {
                    CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack().Success();
                } else if (CallbackManager.getInstance().getUcSendEmailCallBack() != null) {
                    CallbackManager.getInstance().getUcSendEmailCallBack().Success();
                }
            } else if (this.sendType == 4 && CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack() != null) {
                CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack().Failure();
            } else if (TextUtils.isEmpty(resultWrapper.getErrorMessage())) {
                ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_request_send_email_failure"), this.mContext);
            } else {
                ToastUtil.showToast(resultWrapper.getErrorMessage(), this.mContext);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the callbacks follow the same split: type 4 with a
            // callback gets Failure, and every other case gets the generic toast.
            if (this.sendType == 4 && CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack() != null) {
                CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack().Failure();
            } else {
                ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_request_send_email_failure"), this.mContext);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onfailure(Object obj) {
        if (this.sendType == 4 && CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack() != null) {
            CallbackManager.getInstance().getCheckEmailChangeTelValidCallBack().Failure();
        } else {
            ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_request_send_email_failure"), this.mContext);
        }
    }

    public void requestAccountCode() {
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("Logintype", "3"));
        // Reads the Ucid from the stored login result and trims it, so a login result must be
        // present before this is called.
        arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid().trim()));
        new ApiTask(arrayList, this, this.mContext, "46", true).execute(new Void[0]);
    }

    public void sendEmail(String email) {
        List arrayList = new ArrayList();
        // Cases 0 and 5 trim the email, so it must be non-null for them, while cases 1, 2 and 3
        // ignore the argument. Cases 0 to 3 also need a stored login result for the Ucid.
        switch (this.sendType) {
            case 0:
                arrayList.add(new BasicNameValuePair("Email", email.trim()));
                arrayList.add(new BasicNameValuePair("Registertype", "3"));
                arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid().trim()));
                new ApiTask(arrayList, this, this.mContext, "32", true).execute(new Void[0]);
                return;
            case 1:
                arrayList.add(new BasicNameValuePair("Registertype", "3"));
                arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid().trim()));
                new ApiTask(arrayList, this, this.mContext, "47", true).execute(new Void[0]);
                return;
            case 2:
                arrayList.add(new BasicNameValuePair("Logintype", "3"));
                arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid().trim()));
                new ApiTask(arrayList, this, this.mContext, "45", true).execute(new Void[0]);
                return;
            case 3:
                arrayList.add(new BasicNameValuePair("Logintype", "3"));
                arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid().trim()));
                new ApiTask(arrayList, this, this.mContext, "35", true).execute(new Void[0]);
                return;
            case 5:
                arrayList.add(new BasicNameValuePair("Logintype", "3"));
                arrayList.add(new BasicNameValuePair("Email", email.trim()));
                new ApiTask(arrayList, this, this.mContext, "37", true).execute(new Void[0]);
                return;
            // Any other type, including the initial -1 and 4, only logs an error and sends no
            // request, so no result handler runs.
            default:
                Log.e(this.TAG, "未设置from参数");
                return;
        }
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
