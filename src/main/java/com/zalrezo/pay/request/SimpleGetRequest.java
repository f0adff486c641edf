/*
 * Sends a signed GET to the address stored under key "27" with the parameters the base class
 * builds from the model, and returns postProcess applied to the reply. fetchWith runs the base
 * buildParams first, while fetch alone uses whatever params already holds. A reply of exactly
 * "timeout" raises BaseException with a message asking the user to check the network.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestParams2;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;

public class SimpleGetRequest extends RequestParams2
{

    @Override
    public Object signAndEncode() throws BaseException
    {
        return fetch();
    }

    @Override
    public Object buildParams(Object model) throws BaseException
    {
        return fetchWith(model);
    }

    public SimpleGetRequest(Context context)
    {
        super(context);
    }

    public String fetchWith(Object model) throws BaseException
    {
        super.buildParams(model);
        return fetch();
    }

    public String fetch() throws BaseException
    {
        super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("27"));

        String callBack = HttpToolkit.getInstance().doGet(url);

        if (!TextUtils.isEmpty(callBack) && callBack.equals("timeout"))
        {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }

        return postProcess(callBack);
    }
}
