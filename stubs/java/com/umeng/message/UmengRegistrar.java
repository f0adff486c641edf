// Stand-in for Umeng push's UmengRegistrar (com.umeng.message), which no registry serves:
// no push service registers the device, so its registration id is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
