/*
 * Float view component contract; DKPFloatView implements it by passing both calls to DKPSDK.
 */
package com.beltato.supersdk.face;

import android.content.Context;

/**
 * 悬浮框组件（类型 KPSuperConstants.TYPE_FLOATVIEW）
 */
public interface IFloatView {

	public void showFloatView(Context context);

	public void closeFloatView(Context context);
}
