package com.zalrezo.ikaopu.inf;

/**
 * ClassName: LotteryCallBack
 * Description:抽奖成功失败之后的回调
 */

public interface LotteryCallBack {
    void fishLottery();//抽奖完毕后的接口
    /**
     * ordernum identifies the order being given up.
     */
    void gaveup(String ordernum);//放弃兑换时的接口
}
