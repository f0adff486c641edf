/*
 * Shows a long toast when the system reports a package added, removed or replaced. Only the added
 * case also calls the optional callback given at construction.
 */
package com.zalrezo.ikaopu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalrezo.ikaopu.inf.AddAppCallBack;

public class InstallBroad extends BroadcastReceiver {
	private AddAppCallBack mcall;
	
	/**
	 * Leaves the callback null, so an added package only shows the toast.
	 */
	public InstallBroad(Context context) {
	}
	
	public InstallBroad(AddAppCallBack call) {
		this.mcall = call;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {// 安装了应用
			Toast.makeText(context, "有应用被添加", Toast.LENGTH_LONG).show();
			if (mcall != null) {
				mcall.notifychange();
			}
		} else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {// 移除了应用
			Toast.makeText(context, "有应用被删除", Toast.LENGTH_LONG).show();
		} else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			Toast.makeText(context, "有应用被替换", Toast.LENGTH_LONG).show();
		} 
	}
}
