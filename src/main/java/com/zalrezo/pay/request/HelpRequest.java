/*
 * Fetches the help list with only the base parameters, signed through signAndEncode, from the
 * fixed PayConstants.SDK_HELP_URL rather than a stored address key.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestParams2;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;

/**
 * SDK帮助列表（PayConstants.SDK_HELP_URL），返回UserHelpResult数组的JSON
 */
public class HelpRequest extends RequestParams2
{

    public HelpRequest(Context context)
    {
        super(context);
    }

    public String fetchWith(Object model) throws BaseException
    {
        // model is only handed to buildParams; unlike the list-based requests nothing is appended
        // to params here.
        super.buildParams(model);
        super.signAndEncode();

        String url = buildUrl(PayConstants.SDK_HELP_URL);

        String callBack = HttpToolkit.getInstance().doGet(url);

        // Only the exact body "timeout" raises BaseException; any other body, including empty,
        // goes to postProcess.
        if (!TextUtils.isEmpty(callBack) && callBack.equals("timeout"))
        {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }

        return postProcess(callBack);
    }
}
