/*
 * Outcome of a game-role request: a success or a failure call, neither carrying data.
 */
package com.beltato.supersdk.callback;

public interface KPUserGameRoleCallBack {

	public void onGameRoleSuccess();

	public void onGameRoleFailed();
}
