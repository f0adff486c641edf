/*
 * Other component contract: three id getters and a release call.
 */
package com.beltato.supersdk.face;

/**
 * 其他组件（类型 KPSuperConstants.TYPE_OTHER）
 */
public interface IOther {

	public String getGameId();

	public String getSessionId();

	public String getUserId();

	public void release();
}
