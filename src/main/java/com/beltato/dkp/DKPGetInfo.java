/*
 * Implements role reporting by forwarding server, role name, role id and level unchanged to the
 * shared DKPSDK instance.
 */
package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.face.IGetInfo;

public class DKPGetInfo implements IGetInfo {

	@Override
	public void setUserGameRole(Context context, String gameServer, String rolename, String roleId, int roleLevel) {
		DKPSDK.getInstance().setUserGameRole(context, gameServer, rolename, roleId, roleLevel);
	}

}
