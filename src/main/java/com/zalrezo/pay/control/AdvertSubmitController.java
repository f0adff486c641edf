/*
 * Reports an advert event to the server in a background task. submitAd stores four values in
 * fields, and doInBackground sends them as form pairs through AdvertRequest. A good reply is
 * silent; a non-success code or a failed signature produces a toast. A failed signature also
 * reports auth failure through CallbackManager, and network failure or cancellation is ignored.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.AdvertRequest;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 广告数据提交中转层，连接UI层和网络数据层
 */
public class AdvertSubmitController extends BaseResultChecker implements TaskCallback {


    private String cpType;
    private String adid;
    private String adType;
    private String pid;

    public AdvertSubmitController(Context context) {
        super(context);
    }

    /**
     * 开始广告提交
     */
    public void submitAd(String cptype, String adid, String pid, String adType) {
        // Arguments arrive as cptype, adid, pid, adType, which is not the order the pairs are sent
        // in doInBackground; callers must follow this signature, not the wire order.
        this.cpType = cptype;
        this.adid = adid;
        this.pid = pid;
        this.adType = adType;
        new CallbackTask(this, mContext).execute();
    }


    @Override
    public void onSuccess(Object result) {
        try {
            // Any exception thrown in this block, such as from the unchecked cast, is only
            // printed, so the caller gets no feedback.
            final ResultWrapper<Object> wrapper = (ResultWrapper<Object>) result;
            if (HttpToolkit.checkSign(wrapper, mContext)) {
                // Code 1 means success and needs no feedback; any other code shows the server
                // message.
                if (wrapper.getCode() != 1) {
                    ToastUtil.showToast(wrapper.getMsg(), mContext);
                }
            } else {
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
                CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onfailure(Object result) {
    }

    @Override
    public void onCancle(Object result) {

    }


    @Override
    public Object doInBackground() throws BaseException {
        AdvertRequest advertRequest = new AdvertRequest(mContext);
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // Keys are the lowercase form names the request sends, in this order.
        list.add(new BasicNameValuePair("cptype", cpType));
        list.add(new BasicNameValuePair("adid", adid));
        list.add(new BasicNameValuePair("adtype", adType));
        list.add(new BasicNameValuePair("pid", pid));
        return advertRequest.submitAdvert(list);
    }

    @Override
    public void onPreExecute() {

    }

}
