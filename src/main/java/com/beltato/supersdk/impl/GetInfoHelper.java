package com.beltato.supersdk.impl;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPUserGameRoleCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.ComponentFactory;
import com.beltato.supersdk.core.ServiceManager;
import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.ini.IniFile;

public final class GetInfoHelper {

	private static GetInfoHelper instance;

	/**
	 * Null until initGetInfo runs; setUserGameRole does nothing while it is null.
	 * GameRoleRetryCallBack reads this field too.
	 */
	IGetInfo getInfo;

	public static GetInfoHelper getInstance() {
		if (null == instance) {
			instance = new GetInfoHelper();
		}
		return instance;
	}

	// 创建信息组件
	public final void initGetInfo() {
		getInfo = (IGetInfo) ComponentFactory.getInstance().createComponent(4);
	}

	/**
	 * 设置用户游戏角色：靠谱渠道直接设置，其他渠道等服务回调成功后再设置
	 * 
	 * @param context
	 * @param gameServer
	 * @param rolename
	 * @param roleId
	 * @param roleLevel
	 */
	public final void setUserGameRole(final Context context, final String gameServer, final String rolename, final String roleId, final int roleLevel) {
		if (getInfo != null) {
			IniFile mFile = new IniFile();
			mFile.put("kpsuper_check_code", "kpsuper_setUserGameRole", "1");
			mFile.save();
			// On beltato the role is set at once. Elsewhere it is reported through ServiceManager
			// first, and set only when GameRoleRetryCallBack receives success.
			if (KPSuperSDK.getDeepChannel().equals("beltato")) {
				getInfo.setUserGameRole(context, gameServer, rolename, roleId, roleLevel);
			} else {
				KPUserGameRoleCallBack rsCallBack = new GameRoleRetryCallBack(this, context, gameServer, rolename, roleId, roleLevel);
				CallBackManager.getInstance().setUserGameRoleCallBack(rsCallBack);
				ServiceManager.getInstance().reportOrder(context, gameServer, rolename, roleId, roleLevel);
			}
		}
	}
}
