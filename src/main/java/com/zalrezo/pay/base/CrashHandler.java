/*
 * Process-wide handler for uncaught exceptions. It writes device and build details plus stack
 * traces to a timestamped log file on external storage, then releases the payment module and kills
 * the process. init must be called with a Context to install it, and the previously installed
 * default handler is kept only for a null throwable.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler {

	private static String CrashTag = "KpCrashHandler";

	private UncaughtExceptionHandler defaultHandler;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CrashHandler instance = null;
	private Context mContext = null;
	/**
	 * Filled by collectDeviceInfo and kept across calls; HashMap iteration writes the lines in no
	 * fixed order.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	/**
	 * The pattern uses only underscores and hyphens, so the timestamp can go into a file name.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context cxt) {
		mContext = cxt;
		// The previous default handler is captured before this one replaces it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

			// handleException returns false only for a null throwable, so any real exception goes
			// to the else branch and never reaches the previous handler. A null throwable with no
			// previous handler also ends the process.
			if (!handleException(ex) && defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			} else {
				BeltatoMainPay.release();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		}

	private boolean handleException(Throwable ex) {

		boolean hasHandle = true;
		if (ex == null) {
			hasHandle = false;
		} else {

			// Starts a background thread running its own Looper before the log is collected and
			// written.
			Thread thread = new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Looper.loop();
				}
			};
			thread.start();

			collectDeviceInfo(mContext);
			ex.printStackTrace();
			saveCrashLog(ex);
			hasHandle = true;
		}

		return hasHandle;
	}

	private String saveCrashLog(Throwable ex) {
		String fileName = null;
		try {

			// Log layout: one "key = value" line per collected entry, then the trace of each cause
			// from nearest to root, then the full trace of the exception itself.
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + " = " + value + "\n");
			}

			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);

			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}

			printWriter.close();
			String stackTrace = writer.toString();

			Writer exwriter = new StringWriter();
			PrintWriter exprintWriter = new PrintWriter(exwriter);
			ex.printStackTrace(exprintWriter);

			sb.append(stackTrace + "\n" + exwriter.toString());
			exwriter.close();
			exprintWriter.close();
			// The name is returned even when storage isn't mounted and nothing is written; any
			// exception while building or writing returns null instead.
			fileName = "crash_" + dateFormat.format(new Date()) + ".log";

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+ PayConstants.KP_CRASH_PATH;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());

				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(CrashTag, "an error occured while writing log file...", e);
			fileName = null;
		}
		return fileName;
	}

	private void collectDeviceInfo(Context ctx) {
		// Uses ctx directly, so init must have run with a non-null Context before a crash reaches
		// here.
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName：", versionName);
				deviceInfo.put("versionCode：", versionCode);
			}

			// Reads every declared static field of Build. A null value makes toString throw, which
			// is caught per field, so that field is skipped and the rest are still recorded.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				try {
					String info = field.get(null).toString();
					deviceInfo.put(name, info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (NameNotFoundException e) {
			Log.e(CrashTag, "an error occured when collect package info", e);
			e.printStackTrace();
		}
	}

}
