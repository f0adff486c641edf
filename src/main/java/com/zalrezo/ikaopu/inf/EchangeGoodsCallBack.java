package com.zalrezo.ikaopu.inf;

import com.zalrezo.ikaopu.model.response.GoodListInfo;

/**
 * ClassName: EchangeGoodsCallBack
 * Description: 开始兑换时的回调接口
 */

public interface EchangeGoodsCallBack {
    /**
     * The whole goods entry is handed over so the receiver can start the exchange itself.
     */
    void toExchange(GoodListInfo goodslist);//开始兑换时
}
