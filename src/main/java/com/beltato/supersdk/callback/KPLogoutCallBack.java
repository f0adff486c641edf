/*
 * The game's logout listener. DeepCallBackManager forwards the pay SDK's logout and switch events
 * to it.
 */
package com.beltato.supersdk.callback;

public interface KPLogoutCallBack {

	// 切换帐号
	public void onSwitch();

	// 注销登录
	public void onLogout();
}
