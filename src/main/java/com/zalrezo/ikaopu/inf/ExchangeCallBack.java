/*
 * Callback invoked with the chosen exchange record when the user taps exchange.
 */
package com.zalrezo.ikaopu.inf;

import com.zalrezo.ikaopu.model.response.ExChangeInfo;

/**
 * ClassName: ExchangeCallBack
 * Description:兑换时的回调接口
 */

public interface ExchangeCallBack {
    void toExchange(ExChangeInfo exChangeInfo);//点击兑换时
}
