/*
 * Fetches a ResultWrapper for a given ad type. buildParams routes to fetchWithAdType, which
 * appends an "adtype" pair after the base parameters. signAndEncode routes to fetch, which signs,
 * builds a GET URL from the address stored under key "58" and parses the reply. Both overrides run
 * the whole request, so the base versions are reached only through super.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestParams2;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdRequest extends RequestParams2
{

    @Override
    public Object signAndEncode() throws BaseException
    {
        return fetch();
    }

    @Override
    public Object buildParams(Object model) throws BaseException
    {
        return fetchWithAdType(model);
    }

    public AdRequest(Context context)
    {
        super(context);
    }

    public ResultWrapper fetchWithAdType(Object model) throws BaseException
    {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The model must be a String; any other type fails this cast with ClassCastException.
        nvps.add(new BasicNameValuePair("adtype", (String) model));

        super.buildParams(model);

        params.addAll(nvps);

        return fetch();
    }

    public ResultWrapper fetch() throws BaseException
    {
        super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext).loadKey("58"));

        String callBack = HttpToolkit.getInstance().doGet(url);

        try
        {
            return HttpToolkit.dataSwitch(callBack, ResultWrapper.class);
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new BaseException("数据解析错误");
        }

    }
}
