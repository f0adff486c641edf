/*
 * Checks an email verification code with the server and shows the result in a dialog and in
 * toasts. A caller sets dialogTag with setDialogTag, then calls checkEmailCode. That method builds
 * the form parameters and starts an ApiTask, with this object as its TaskCallback. onSuccess
 * parses the response string into a UCResultWrapper, and onfailure handles a failed request. The
 * dialog is updated only when the tag is "CheckEmailDialog", but a toast is shown on every failure
 * path.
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

import org.apache.http.message.BasicNameValuePair;

public class CheckEmailCodeControl extends BaseResultChecker implements TaskCallback {
    /**
     * Compared against "CheckEmailDialog" in checkEmailCode and in every result handler, so it
     * must be set before checkEmailCode runs.
     */
    private String dialogTag;
    /**
     * Holds the code from the latest checkEmailCode call.
     */
    private String verifyCode;

    public CheckEmailCodeControl(Context context) {
        super(context);
    }

    public void checkEmailCode(String email, String code) {
        this.verifyCode = code;
        List arrayList = new ArrayList();
        // The BusType pair is sent only for the "CheckEmailDialog" tag; any other tag sends the
        // same request without it.
        if (this.dialogTag.equals("CheckEmailDialog")) {
            arrayList.add(new BasicNameValuePair("BusType", "2"));
        }
        arrayList.add(new BasicNameValuePair("Email", email));
        arrayList.add(new BasicNameValuePair("Code", code));
        arrayList.add(new BasicNameValuePair("Logintype", "3"));
        // Ucid is optional: when no login result is stored, the request carries only email, code
        // and Logintype.
        if (UserUtil.getLoginResult() != null) {
            arrayList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
        }
        new ApiTask(arrayList, this, this.mContext, "65", true).execute(new Void[0]);
    }

    @Override
    public Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public void onCancle(Object obj) {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        try {
            UCResultWrapper resultWrapper = HttpToolkit.ucDataSwitch(str, UCResultWrapper.class);
            // Both conditions must hold, so error code 0 with the success flag false still goes to
            // the failure branch.
            if (resultWrapper.getErrorCode().intValue() == 0 && resultWrapper.getSuccess()) {
                if (this.dialogTag.equals("CheckEmailDialog")) {
                    DialogManager.getInstance().updataCheckEmailDialog(2);
                }
            } else {
                if (this.dialogTag.equals("CheckEmailDialog")) {
                    DialogManager.getInstance().updataCheckEmailDialog(3);
                }
                // Prefers the server's message; an empty or null one falls back to the local
                // beltato_checkcode_err string.
                if (TextUtils.isEmpty(resultWrapper.getErrorMessage())) {
                    ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_checkcode_err"), this.mContext);
                } else {
                    ToastUtil.showToast(resultWrapper.getErrorMessage(), this.mContext);
                }
            }
        } catch (Exception e) {
            // Parse errors, and exceptions thrown in either branch, end here with the same dialog
            // update and _sdk message as onfailure.
            if (this.dialogTag.equals("CheckEmailDialog")) {
                DialogManager.getInstance().updataCheckEmailDialog(3);
            }
            ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_checkcode_err_sdk"), this.mContext);
            e.printStackTrace();
        }
    }

    @Override
    public void onfailure(Object obj) {
        if (this.dialogTag.equals("CheckEmailDialog")) {
            DialogManager.getInstance().updataCheckEmailDialog(3);
        }
        ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_checkcode_err_sdk"), this.mContext);
    }

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }
}
