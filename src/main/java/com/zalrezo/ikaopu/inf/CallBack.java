/*
 * Callback interface that hands a View to its single method.
 */
package com.zalrezo.ikaopu.inf;

import android.view.View;

public interface CallBack {
    void setLisner(View view);
}
