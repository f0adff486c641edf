// Stand-in for the ipaynow pay plug-in (com.ipaynow.plugin.api), which no registry serves. Billing
// stand-in: it answers unpaid. pay() starts nothing and hands the calling activity, through its
// onActivityResult, the plug-in's result extras with respCode "01" (failed: no pay channel here).
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IpaynowPlugin {

	private static Dialog payLoading;

	public static void setPayLoading(Dialog loading) {
		payLoading = loading;
	}

	public static void pay(final Activity activity, String orderId) {
		final Intent data = new Intent();
		data.putExtra("respCode", "01");
		data.putExtra("errorCode", "NO_CHANNEL");
		data.putExtra("respMsg", "no pay channel in this build; order " + orderId + " not paid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, 0, Activity.RESULT_CANCELED, data);
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new RuntimeException(e.getCause());
				} catch (NoSuchMethodException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
