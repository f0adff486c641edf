package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

/**
 * 任务栏幸运抽奖信息
 */
public class LuckyLotteryInfo implements Serializable {
}
