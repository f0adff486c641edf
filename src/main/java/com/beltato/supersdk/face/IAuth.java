/*
 * Auth component contract: auth takes a context and reports through KPAuthCallBack's success or
 * failure.
 */
package com.beltato.supersdk.face;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

/**
 * 授权组件（类型 KPSuperConstants.TYPE_AUTH）
 */
public interface IAuth {

	public void auth(Context context, KPAuthCallBack callBack);
}
