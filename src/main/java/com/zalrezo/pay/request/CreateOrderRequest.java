/*
 * Creates an order: each map entry becomes a parameter next to the base ones, signAndEncode runs
 * over the whole set, and the GET goes to the address under key 76.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestParams2;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创建订单（地址key为76），返回的data中有orderid
 */
public class CreateOrderRequest extends RequestParams2
{

    public CreateOrderRequest(Context context)
    {
        super(context);
    }

    public String send(Map<String, String> order) throws BaseException
    {
        super.buildParams(order);
        // Entries follow the map's iteration order; a key equal to a base parameter is appended as
        // another pair, not replaced.
        for (Map.Entry<String, String> entry : order.entrySet())
        {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("76"));

        String callBack = HttpToolkit.getInstance().doGet(url);

        // A body equal to the literal "timeout" becomes BaseException with a network message; a
        // null or empty body skips this check and goes to postProcess.
        if (!TextUtils.isEmpty(callBack) && callBack.equals("timeout"))
        {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }

        return postProcess(callBack);
    }
}
