/*
 * Reports an advert click: the caller's pairs join the base parameters, go through signAndEncode,
 * and buildUrl turns them into a GET to the address stored under key 59.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestParams2;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 上报广告点击（地址key为59）
 */
public class AdvertRequest extends RequestParams2
{

    public AdvertRequest(Context context)
    {
        super(context);
    }

    public ResultWrapper submitAdvert(List<NameValuePair> list) throws BaseException
    {
        super.buildParams(list);
        // Added before signAndEncode, so that step sees the caller's pairs too.
        params.addAll(list);
        super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("59"));

        String callBack = HttpToolkit.getInstance().doGet(url);

        // No check for a "timeout" body here; the raw response goes straight to dataSwitch with a
        // null second argument.
        return HttpToolkit.dataSwitch(callBack, null);
    }
}
