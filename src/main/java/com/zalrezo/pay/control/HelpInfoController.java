/*
 * Fetches the help list in a background task and hands it to the HelpResultCallback given to
 * fetchHelp. The reply is parsed as plain JSON, without the sign check the other controllers
 * apply, and mapped straight to an array of UserHelpResult. fetchHelp must run first, since every
 * result handler calls the stored callback.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView.HelpResultCallback;
import com.zalrezo.pay.model.response.UserHelpResult;
import com.zalrezo.pay.request.HelpRequest;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 帮助信息刷新中转层，连接UI层和网络数据层
 */
public class HelpInfoController extends BaseResultChecker implements TaskCallback {


    private HelpResultCallback mGetHelpCallBack;

    public HelpInfoController(Context context) {
        super(context);
    }

    /**
     * 开始刷新帮助信息内容
     */
    public void fetchHelp(HelpResultCallback callback) {
        mGetHelpCallBack = callback;
        new CallbackTask(this, mContext).execute();
    }


    @Override
    public void onSuccess(Object result) {
        try {
            String str = (String) result;
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON fields are ignored, so extra server fields do not break parsing. A
            // reply that is not a JSON array still throws and reaches onGetFailed.
            mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            UserHelpResult[] results = mapper.readValue(str.getBytes(), UserHelpResult[].class);

            // Logs the array reference, not its elements, since Java arrays do not override
            // toString.
            LogUtil.i(results.toString());
            mGetHelpCallBack.onGetSuccess(results);
        } catch (Exception e) {
            e.printStackTrace();
            mGetHelpCallBack.onGetFailed();
        }
    }

    @Override
    public void onfailure(Object result) {
        // Only network failure shows a toast; parse errors and cancel report failure silently.
        ToastUtil.showToast("获取帮助信息错误", mContext);
        mGetHelpCallBack.onGetFailed();
    }

    @Override
    public void onCancle(Object result) {
        mGetHelpCallBack.onGetFailed();
    }

    @Override
    public Object doInBackground() throws BaseException {
        HelpRequest helpRequest = new HelpRequest(mContext);
        return helpRequest.fetchWith(null);
    }

    @Override
    public void onPreExecute() {

    }

}
