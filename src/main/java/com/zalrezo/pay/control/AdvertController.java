/*
 * Loads the advert list for one placement in a background task and turns the reply into UI. The
 * user-center placement refreshes the account-center dialog, while other placements show an advert
 * dialog when at least two adverts arrive. When the login-success flow ends without adverts,
 * promptBindingIfNeeded may show the account-binding dialog instead; this covers failure, cancel,
 * a bad signature, an error code or an exception. loadAdverts stores the placement in a field read
 * by doInBackground and every handler, so a second call before the first finishes changes what the
 * first one's handlers see.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.AdRequest;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告数据刷新中转层，连接UI层和网络数据层
 */
public class AdvertController extends BaseResultChecker implements TaskCallback {

    /**
     * Holds the placement code, USER_CENTER_ADVERT_TYPE (1) or LOGIN_SUCCESS_ADVERT_TYPE (2). It
     * is sent as the ad type and used to route the result.
     */
    private int advertPosition;


    public AdvertController(Context context) {
        super(context);
    }

    /**
     * 开始广告刷新
     */
    public void loadAdverts(int position) {
        advertPosition = position;
        new CallbackTask(this, mContext).execute();
    }


    @Override
    public void onSuccess(Object result) {
        try {
            // The cast is unchecked; a result of another type throws ClassCastException, which the
            // catch turns into the binding prompt.
            ResultWrapper<Object> wrapper = (ResultWrapper<Object>) result;

            if (HttpToolkit.checkSign(wrapper, mContext)) {
                // Empty data is treated as no adverts, whatever the code says.
                if (wrapper.getData() == null) {
                    promptBindingIfNeeded();
                } else if (wrapper.getCode() == 1) {

                    ArrayList<AdvertResult> list = new ArrayList<AdvertResult>();
                    // The data arrives DES-encoded. The decoded text must be a JSON array of
                    // objects that each carry all six string fields; otherwise JSONArray or
                    // getString throws and the catch handles it as a failure.
                    String advertStr = DesUtil.decode(wrapper.getData().toString());
                    LogUtil.out("广告列表解密: " + advertStr);
                    if (wrapper.getData() != null) {
                        JSONArray ads = new JSONArray(advertStr);
                        for (int i = 0; i < ads.length(); i++) {
                            AdvertResult adItem = new AdvertResult();
                            JSONObject obj = ads.getJSONObject(i);
                            adItem.setAdid(obj.getString("adid"));
                            adItem.setAdimg(obj.getString("adimg"));
                            adItem.setAdname(obj.getString("adname"));
                            adItem.setAdurl(obj.getString("adurl"));
                            adItem.setPosition(obj.getString("position"));
                            adItem.setPid(obj.getString("pid"));
                            list.add(adItem);
                        }
                        // The user-center placement always passes the list on, even when it is
                        // empty; every other placement goes to the logic below.
                        if (advertPosition == PayConstants.USER_CENTER_ADVERT_TYPE) {
                            DialogManager.getInstance().refreshAccountCenterDialogAdvert(list);
                        } else {

                            // With 0 or 1 advert no advert dialog is shown. For example, a list of
                            // one falls back to the same binding check as promptBindingIfNeeded,
                            // but here it is not limited to the login-success placement.
                            if (list.size() < 2) {
                                if (UserUtil.getLoginResult() != null &&
                                        (TextUtils.isEmpty(UserUtil.getLoginResult().getEmail())
                                                || UserUtil.getLoginResult().getEmail().endsWith("@vendor.example"))
                                        && TextUtils.isEmpty(UserUtil.getLoginResult().getTele())) {
                                    DialogManager.getInstance().showBindingHomeDialog(mContext);
                                }
                            } else {
                                DialogManager.getInstance().showAdvertDialog(mContext, list);
                            }
                        }
                    } else {
                        promptBindingIfNeeded();
                        ToastUtil.showToast(wrapper.getMsg(), mContext);
                    }
                } else {
                    promptBindingIfNeeded();
                    ToastUtil.showToast(wrapper.getMsg(), mContext);
                }

            } else {
                // Signature check failed: the toast comes before the binding prompt here, the
                // reverse of the code-error branch.
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
                promptBindingIfNeeded();
            }
        } catch (Exception e) {
            promptBindingIfNeeded();
            e.printStackTrace();
        }
    }


    @Override
    public void onfailure(Object result) {
        promptBindingIfNeeded();
    }


    /**
     * Acts only for the login-success placement. It requires a login result with an empty phone
     * number and an email that is empty or ends with the checked suffix; otherwise nothing is
     * shown.
     */
    private void promptBindingIfNeeded() {
        if (advertPosition == PayConstants.LOGIN_SUCCESS_ADVERT_TYPE) {
            if (UserUtil.getLoginResult() != null &&
                    (TextUtils.isEmpty(UserUtil.getLoginResult().getEmail())
                            || UserUtil.getLoginResult().getEmail().endsWith("@vendor.example"))
                    && TextUtils.isEmpty(UserUtil.getLoginResult().getTele())) {
                DialogManager.getInstance().showBindingHomeDialog(mContext);
            }
        }
    }

    @Override
    public void onCancle(Object result) {
        promptBindingIfNeeded();
    }

    @Override
    public Object doInBackground() throws BaseException {
        AdRequest adRequest = new AdRequest(mContext);
        // The placement is sent as its decimal string, e.g. 2 becomes "2".
        return adRequest.fetchWithAdType("" + advertPosition);
    }

    @Override
    public void onPreExecute() {

    }


}
