/*
 * Loads one page of user messages in a background task and passes it to the UserMsgCallback given
 * to fetchMessages. A reply counts as success only when it passes the base class's code check and
 * the signature check and has code 1. Every other outcome, including exceptions, calls
 * onGetFailed. Network failure also shows a toast, while cancellation notifies nobody.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView.UserMsgCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.request.MessageRequest;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户中心留言中转层，连接UI层和网络数据层
 */
public class UserMessageController extends BaseResultChecker implements TaskCallback {

    private UserMsgCallback callback;

    private int currentPage;
    private int pageSize;

    public UserMessageController(Context context) {
        super(context);
    }

    /**
     * 开始刷新用户中心用户消息
     */
    public void fetchMessages(int currentPage, int pageSize, UserMsgCallback callback) {
        this.callback = callback;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        new CallbackTask(this, mContext).execute();
    }


    @Override
    public void onSuccess(Object result) {
        try {
            // Data is decoded into UserMsgResultWrapper before any check, so a malformed reply
            // throws and ends in onGetFailed.
            ResultWrapper<UserMsgResultWrapper> resultWrapper = HttpToolkit.dataSwitchAndDecodeData((String) result, UserMsgResultWrapper.class);
            if (checkCode(resultWrapper, mContext)) {
                if (HttpToolkit.checkSign(resultWrapper, mContext)) {
                    if (resultWrapper.getCode() == 1) {
                        callback.onUserMsgLoaded(resultWrapper.getData());
                        // Returning here keeps the shared failure call below for the cases where a
                        // check fails.
                        return;
                    }
                }
            }
            callback.onGetFailed();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onGetFailed();
        }
    }

    @Override
    public void onfailure(Object result) {
        ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_get_msg_err"), mContext);
        callback.onGetFailed();
    }

    @Override
    public void onCancle(Object result) {

    }

    @Override
    public Object doInBackground() throws BaseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Page values go as decimal strings; page 2 with size 10 sends currentpage=2 and
        // pagesize=10.
        list.add(new BasicNameValuePair("currentpage",String.valueOf(currentPage)));
        list.add(new BasicNameValuePair("pagesize",String.valueOf(pageSize)));
        MessageRequest messageRequest = new MessageRequest(mContext);
        return messageRequest.fetchWith(list);
    }

    @Override
    public void onPreExecute() {

    }

}
