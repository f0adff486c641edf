/*
 * Both events pass no data, so the receiver reads any state it needs for itself.
 */
package com.zalrezo.pay.callback;

/**
 * 注销回调：会话结束或注销时onLogout，账户中心切换帐号时onSwitch
 */
public interface LogoutCallBack {
	void onLogout();

	void onSwitch();
}
