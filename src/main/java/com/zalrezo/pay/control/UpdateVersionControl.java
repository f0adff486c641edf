/*
 * Checks the app version with the server and, when the server reports a different version, shows
 * an update dialog in place of the open dialogs. update starts a CallbackTask with this object.
 * The request itself is made in doInBackground through VersionRequest, and onSuccess handles its
 * String result. A cancel or a request failure calls AccountManager.exitApp.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UpdateVersionResult;
import com.zalrezo.pay.request.VersionRequest;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UpdateVersionControl extends BaseResultChecker implements TaskCallback {
    public UpdateVersionControl(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground() throws BaseException {
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("ver", PayConstants.APP_VERSION));
        // Sends the local PayConstants.APP_VERSION as the ver parameter.
        return new VersionRequest(this.mContext).request(arrayList);
    }

    @Override
    public void onCancle(Object obj) {
        AccountManager.getInstance().exitApp(this.mContext);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        try {
            ResultWrapper resultWrapper = HttpToolkit.dataSwitchAndDecodeData(str, UpdateVersionResult.class);
            // The result must pass checkCode from BaseResultChecker and then the signature check;
            // when checkCode fails, nothing more happens here.
            if (checkCode(resultWrapper, this.mContext)) {
                if (HttpToolkit.checkSign(resultWrapper, this.mContext)) {
                    UpdateVersionResult updateVersionResult = (UpdateVersionResult) resultWrapper.getData();
                    String pver = updateVersionResult.getPver();
                    String purl = updateVersionResult.getPurl();
                    // Any difference counts, not only a newer version: a server pver of "1.0.2"
                    // against a local "1.0.3" still shows the update dialog. Equal versions do
                    // nothing.
                    if (!pver.equals(PayConstants.APP_VERSION)) {
                        // All dialogs are closed before the update dialog is shown.
                        DialogManager.getInstance().closeAllDialog();
                        DialogManager.getInstance().showUpdateDialog(this.mContext, purl);
                    }
                } else {
                    ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_msg_data_check_err"), this.mContext);
                }
            }
        } catch (Exception e) {
            // Parse or signature-data errors only show a toast; exitApp is not called on this
            // path.
            e.printStackTrace();
            ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_msg_undata_Exception"), this.mContext);
        }
    }

    @Override
    public void onfailure(Object obj) {
        // Unlike onCancle, a failure shows a toast before calling exitApp.
        ToastUtil.showToast(ResourceHelper.getInstance(this.mContext).getString("beltato_msg_undata_err"), this.mContext);
        AccountManager.getInstance().exitApp(this.mContext);
    }

    public void update() {
        new CallbackTask(this, this.mContext).execute(new Void[0]);
    }
}
