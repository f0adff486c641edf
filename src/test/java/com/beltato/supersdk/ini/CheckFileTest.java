/*
 * Checks that a flag in the "kpsuper_check_code" section of the ini file, written through IniFile,
 * is the value CheckUtil in the pay layer reads back. Each test first reports external storage as
 * mounted. One test writes the flag by hand. The other shows a direct pay-layer call refused with
 * a toast, while the same job called through KPSuperSDK passes without one.
 */
package com.beltato.supersdk.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.core.SDKManager;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.util.CheckUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The check flag that the super SDK writes before a call is the one that the pay layer reads. */
@RunWith(RobolectricTestRunner.class)
public class CheckFileTest {

	@Before
	public void mountStorage() {
		// Set before each test so that IniFile.save and the pay layer's read run with storage
		// reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aWrittenFlagPassesThePayLayersCheck() {
		IniFile ini = new IniFile();
		ini.put("kpsuper_check_code", "kpsuper_pay", "1");
		ini.save();

		// checkMethValid returns the stored value for the method key, here the "1" just written.
		assertEquals("1", CheckUtil.checkMethValid("kpsuper_pay"));
	}

	@Test
	public void aCallThroughTheSuperSdkPassesThePayLayersCheckAndADirectCallDoesNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The SDK manager has to be initialised with a live activity before either SDK call below.
		SDKManager.getInstance().init(activity, null);
		IniFile ini = new IniFile();
		// This flag covers login only, so it does not make the direct float-window call below
		// pass.
		ini.put("kpsuper_check_code", "kpsuper_login", "1");
		ini.save();

		BeltatoMainPay.closeSdkFloatWindow(activity, null);
		// The toast is posted to the main looper, so the looper is idled before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The pay layer refuses a direct call with a toast that asks for the KPSuperSDK interface.
		assertEquals("请调用KPSuperSDK的接口", ShadowToast.getTextOfLatestToast());

		// in the background the pay layer takes the float window in and marks the SDK inactive
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		// An empty process list makes the app look as if it is in the background. ISACTIVE is set
		// true so the next assert can see it cleared.
		PayConstants.ISACTIVE = true;
		// Clears the earlier refusal toast so that the assert at the end sees only toasts from the
		// super SDK call.
		ShadowToast.reset();
		KPSuperSDK.closeFloatView(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// No refusal toast means the super SDK set its own check flag before passing the call on.
		assertNull(ShadowToast.getLatestToast());
		assertFalse(PayConstants.ISACTIVE);
	}
}
