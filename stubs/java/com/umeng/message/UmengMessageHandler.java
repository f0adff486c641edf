// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message), which no registry serves:
// the handler that apps extend; the stand-in push agent never delivers a message to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
