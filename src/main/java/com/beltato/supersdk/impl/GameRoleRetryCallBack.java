/*
 * Keeps the arguments of a deferred setUserGameRole call. When the service reports success, it
 * applies them through the owner's info component. A failure drops the request silently, with no
 * callback to anyone.
 */
package com.beltato.supersdk.impl;

import android.content.Context;

import com.beltato.supersdk.callback.KPUserGameRoleCallBack;

final class GameRoleRetryCallBack implements KPUserGameRoleCallBack {

	private Context context;

	private String gameServer;

	private String rolename;

	private String roleId;

	private int roleLevel;

	private GetInfoHelper owner;

	GameRoleRetryCallBack(GetInfoHelper owner, Context context, String gameServer, String rolename, String roleId, int roleLevel) {
		this.owner = owner;
		this.context = context;
		this.gameServer = gameServer;
		this.rolename = rolename;
		this.roleId = roleId;
		this.roleLevel = roleLevel;
	}

	@Override
	public final void onGameRoleSuccess() {
		// owner.getInfo is read when the callback fires, not when this object was built.
		owner.getInfo.setUserGameRole(context, gameServer, rolename, roleId, roleLevel);
	}

	@Override
	public final void onGameRoleFailed() {
		return;
	}

}
