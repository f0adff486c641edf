/*
 * Asks the server to send an account-recovery email to a given address, then updates whichever
 * find-account dialog is current. sendFindAccountEmail builds the parameters and starts an
 * ApiTask, with this object as its TaskCallback. The outcome is handled in onSuccess, onfailure or
 * onCancle. Each handler picks its target the same way: if DialogManager reports the
 * find-account-to-email dialog as shown, that dialog is updated; otherwise the find-account
 * success dialog is refreshed. True is passed only when the parsed response has error code 0 and
 * the success flag set; every other path passes false.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FindAccountEmailControl extends BaseResultChecker implements TaskCallback {
    public FindAccountEmailControl(Context context) {
        super(context);
    }

    public void sendFindAccountEmail(String email) {
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("Email", email));
        arrayList.add(new BasicNameValuePair("Logintype", "3"));
        // No Ucid is added, so unlike the other requests in this package this call does not depend
        // on UserUtil holding a login result.
        new ApiTask(arrayList, this, this.mContext, "39", true).execute(new Void[0]);
    }

    @Override
    public Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public void onCancle(Object obj) {
        // A cancel updates the current dialog with false but, unlike the failure paths, shows no
        // toast.
        if (DialogManager.getInstance().findAccountToEmailDialogIsShow()) {
            DialogManager.getInstance().updataFindAccountToEmailDialog(false);
        } else {
            DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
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
            // Both conditions must hold; for example, error code 0 with success false is treated
            // as a failure.
            if (resultWrapper.getErrorCode().intValue() == 0 && resultWrapper.getSuccess()) {
                if (DialogManager.getInstance().findAccountToEmailDialogIsShow()) {
                    DialogManager.getInstance().updataFindAccountToEmailDialog(true);
                } else {
                    DialogManager.getInstance().refreshFindAccountSuccessDialog(true);
                }
            } else {
                if (DialogManager.getInstance().findAccountToEmailDialogIsShow()) {
                    DialogManager.getInstance().updataFindAccountToEmailDialog(false);
                } else {
                    DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
                }
                // The server's error message is shown when present; an empty or null one is
                // replaced by the local beltato_send_email_err string.
                if (TextUtils.isEmpty(resultWrapper.getErrorMessage())) {
                    ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_send_email_err"), this.mContext);
                } else {
                    ToastUtil.showToast(resultWrapper.getErrorMessage(), this.mContext);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the dialog calls end here, with the same false
            // update and _sdk message as onfailure.
            if (DialogManager.getInstance().findAccountToEmailDialogIsShow()) {
                DialogManager.getInstance().updataFindAccountToEmailDialog(false);
            } else {
                DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
            }
            ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_send_email_err_sdk"), this.mContext);
            e.printStackTrace();
        }
    }

    @Override
    public void onfailure(Object obj) {
        if (DialogManager.getInstance().findAccountToEmailDialogIsShow()) {
            DialogManager.getInstance().updataFindAccountToEmailDialog(false);
        } else {
            DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
        }
        ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_send_email_err_sdk"), this.mContext);
    }
}
