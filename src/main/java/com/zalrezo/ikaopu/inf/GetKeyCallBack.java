/*
 * Callback handed the game entry whose key the user taps to fetch.
 */
package com.zalrezo.ikaopu.inf;

import com.zalrezo.ikaopu.model.response.IntegralGameInfo;

/**
 * ClassName: GetKeyCallBack
 * Description:获取口令时的接口
 */

public interface GetKeyCallBack {
    void toGetKey(IntegralGameInfo integralgame);//点击口令时
}
