/*
 * Runs the app's update check and the pay SDK's own update check against the test server. The
 * offered versions come from the static GameApi.appVersion and from the server state's sdkVersion.
 * Each test raises one of them, launches the app or builds VersionManger, and follows the download
 * to the installer intent recorded in app.handedOut. The @After step resets both versions and
 * closes the SDK dialogs, because they are statics shared with later tests.
 */
package com.zalrezo.ikaopu.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalrezo.pay.manager.DialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameApi;
import start.App;

/** The app's update check and the pay SDK's own: a newer version is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private final App app;

	/**
	 * JUnit builds a new instance for each test, so each test gets its own App with the first-run
	 * flag already cleared.
	 */
	public UpdateCheckTest() throws Exception {
		app = new App();
		app.app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	@After
	public void offerTheReleasedVersions() {
		GameApi.appVersion = "1.0";
		app.server.state.sdkVersion = null;
		DialogManager.getInstance().closeAllDialog();
	}

	/** The app's APK that it handed to the installer. */
	private PackageInfo installed(Intent intent) {
		// Requires the handed-out intent to carry the APK MIME type and its file to parse as a
		// package of this app; the returned PackageInfo is used to check the version.
		assertEquals("application/vnd.android.package-archive", intent.getType());
		PackageInfo apk = app.app.getPackageManager().getPackageArchiveInfo(intent.getData().getPath(), 0);
		assertEquals(app.app.getPackageName(), apk.packageName);
		return apk;
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		GameApi.appVersion = "1.1";
		app.launch();
		app.click("立即更新");
		assertEquals("1.1", installed(app.handedOut.get(0)).versionName);
		assertTrue(app.screen().contains("下载完成，点击安装"));
	}

	@Test
	public void versionsCompareByTheirNumbers() throws Exception {
		// The installed version is 1.9. A text or decimal comparison would rank 1.10 below it, so
		// the popup for 1.10 appears only if the parts are compared as numbers (10 > 9).
		shadowOf(app.app.getPackageManager()).getInternalMutablePackageInfo(app.app.getPackageName()).versionName = "1.9";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameApi.appVersion = "1.9";
		new VersionManger(activity);
		app.settle(2000);
		assertNull(shadowOf(app.app).getLatestPopupWindow());
		GameApi.appVersion = "1.10";
		new VersionManger(activity);
		app.settle(2000);
		assertNotNull(shadowOf(app.app).getLatestPopupWindow());
	}

	@Test
	public void aVersionNoLongerOfferedFailsToDownload() throws Exception {
		// The launch sees 1.3 offered. Switching to 1.4 before the click means 1.3 is no longer
		// served, so the download fails and nothing is handed to the installer.
		GameApi.appVersion = "1.3";
		app.launch();
		GameApi.appVersion = "1.4";
		app.click("立即更新");
		assertTrue(app.screen().contains("下载失败，点击重试"));
		assertTrue(app.handedOut.isEmpty());
	}

	@Test
	public void aNewerSdkVersionIsDownloadedByTheSystemAndInstalled() throws Exception {
		app.server.state.sdkVersion = "2";
		app.launch();
		app.click("beltato_update_immediately_tv");
		assertTrue(ShadowToast.showedToast("下载完成了...."));
		installed(app.handedOut.get(0));
	}
}
