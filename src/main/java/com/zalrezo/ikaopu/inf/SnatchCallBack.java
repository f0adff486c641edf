/*
 * Callback given the record and its list position when snatch is tapped.
 */
package com.zalrezo.ikaopu.inf;

import com.zalrezo.ikaopu.model.response.DeposerInfo;

/**
 * ClassName: SnatchCallBack
 * Description:点击抢夺时回调的接口
 */

public interface SnatchCallBack {
    void toSnatch(DeposerInfo deposerinfo, int position);//点击抢夺时
}
