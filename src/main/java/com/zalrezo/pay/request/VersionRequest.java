/*
 * Checks for a newer version: buildParams, the caller's pairs and signAndEncode build a GET to the
 * address under key 23, and the reply goes through the timeout check then postProcess.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestParams2;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 版本检查（地址key为23），返回的data为加密的UpdateVersionResult
 */
public class VersionRequest extends RequestParams2
{

    public VersionRequest(Context context)
    {
        super(context);
    }

    public String request(Object model) throws BaseException
    {
        super.buildParams(model);
        // model must be a List of NameValuePair; the pairs are added before signAndEncode so that
        // step sees them.
        params.addAll((List<NameValuePair>) model);
        super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("23"));

        String callBack = HttpToolkit.getInstance().doGet(url);

        // A timed-out call raises BaseException here instead of reaching postProcess.
        if (!TextUtils.isEmpty(callBack) && callBack.equals("timeout"))
        {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }

        return postProcess(callBack);
    }
}
