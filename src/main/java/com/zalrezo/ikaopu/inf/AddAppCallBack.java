package com.zalrezo.ikaopu.inf;

/**
 * ClassName: AddAppCallBack
 * Description: 当前任务变化了的监听器
 */

public interface AddAppCallBack {
    /**
     * Called with no arguments, so the receiver has to re-read whatever task state it needs.
     */
    void notifychange();//当前任务变化时
}
