/*
 * Info component contract with one call passing the player's server, role name, role id and level.
 */
package com.beltato.supersdk.face;

import android.content.Context;

/**
 * 信息组件（类型 KPSuperConstants.TYPE_GET_INFO）
 */
public interface IGetInfo {

	public void setUserGameRole(Context context, String gameServer, String rolename, String roleId, int roleLevel);
}
