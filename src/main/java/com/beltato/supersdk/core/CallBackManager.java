/*
 * Holds the callbacks a game registers for auth, login, check-URL, game-role upload and order
 * creation, so other SDK code can fetch them later. One shared instance keeps one slot per kind; a
 * setter overwrites that slot, and the matching getter returns whatever was stored last.
 */
package com.beltato.supersdk.core;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPCreateOrderCallBack;
import com.beltato.supersdk.callback.KPGetCheckUrlCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPUserGameRoleCallBack;

public final class CallBackManager {
	private static CallBackManager instance;
	private KPAuthCallBack authCallBack;
	private KPLoginCallBack loginCallBack;
	private KPGetCheckUrlCallBack getCheckUrlCallBack;
	private KPUserGameRoleCallBack userGameRoleCallBack;
	private KPCreateOrderCallBack createOrderCallBack;
	
	private CallBackManager(){
		
	}
	
	/**
	 * Creates the shared instance on the first call and returns the same object afterwards, so
	 * every caller reads and writes the same five slots.
	 */
	public static CallBackManager getInstance() {
		if(instance==null) {
			instance = new CallBackManager();
		}
		return instance;
	}
	
	/**
	 * 设置游戏自身服务器登陆认证回调
	 * @param authCallBack
	 */
	public final void setAuthCallBack(KPAuthCallBack authCallBack) {
		// Replaces any earlier auth callback; passing null clears the slot.
		this.authCallBack = authCallBack;
	}
	
	/**
	 * 设置创建订单接口回调
	 * @param createOrderCallBack
	 */
	public final void setCreateOrderCallBack(KPCreateOrderCallBack createOrderCallBack) {
		
		this.createOrderCallBack = createOrderCallBack;
	}
	
	/**
	 * 设置登陆接口回调
	 * @param loginCallBack
	 */
	public final void setLoginCallBack(KPLoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}
	
	/**
	 * 设置角色上传接口回调
	 * @param userGameRoleCallBack
	 */
	public final void setUserGameRoleCallBack(KPUserGameRoleCallBack userGameRoleCallBack) {
		this.userGameRoleCallBack = userGameRoleCallBack;
	}
	
	/**
	 * 获取登陆接口回调
	 * @return KPLoginCallBack
	 */
	public final KPLoginCallBack getLoginCallBack() {
		// Returns null until setLoginCallBack stores a value, as do the other getters for their
		// own slots.
		return loginCallBack;
	}
	
	/**
	 * 设置获取校验地址接口回调
	 * @param getCheckUrlCallBack
	 */
	public final void setGetCheckUrlCallBack(KPGetCheckUrlCallBack getCheckUrlCallBack) {
	
		this.getCheckUrlCallBack=getCheckUrlCallBack;
	}
	
	/**
	 * 获取游戏自身服务器认证回调
	 * @return KPAuthCallBack
	 */
	public final KPAuthCallBack getAuthCallBack() {
		return authCallBack;
	}
	
	/**
	 * 获取角色上传回调
	 * @return KPUserGameRoleCallBack
	 */
	public final KPUserGameRoleCallBack getUserGameRoleCallBack() {
		return userGameRoleCallBack;
	}
	
	/**
	 * 获取创建订单接口回调
	 * @return KPCreateOrderCallBack
	 */
	public final KPCreateOrderCallBack getCreateOrderCallBack() {
		return createOrderCallBack;
	}
	
	/**
	 * 获取校验地址接口回调
	 * @return KPGetCheckUrlCallBack
	 */
	public final  KPGetCheckUrlCallBack getGetCheckUrlCallBack() {
		// Paired with setGetCheckUrlCallBack; returns that setter's last argument.
		return getCheckUrlCallBack;
	}
}
