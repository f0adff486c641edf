/*
 * Wraps a Context so that databases opened through it live in a folder built from PayConstants
 * paths. The folder is on external storage when that is mounted, and under the app's files
 * directory otherwise. getDatabasePath creates the folder and an empty file when they are missing,
 * and both openOrCreateDatabase overrides open whatever path it returns. An SQLiteOpenHelper given
 * this context therefore uses that location.
 */
package com.zalrezo.pay.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zalrezo.pay.constants.PayConstants;

import java.io.File;
import java.io.IOException;

/**
 * 将数据库放到自定义的路径下
 */
public class DatabaseContext extends ContextWrapper {
	public DatabaseContext(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		String state = Environment.getExternalStorageState();
		String databaseFilenameString = "";

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			databaseFilenameString = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ PayConstants.KP_FOLDER_PATH
					+ PayConstants.KP_PUBLIC_PATH
					+ PayConstants.KP_DB_PATH;
		} else {
			databaseFilenameString = getFilesDir()
					.toString()
					+ File.separator
					+ PayConstants.KP_FOLDER_PATH
					+ PayConstants.KP_PUBLIC_PATH
					+ PayConstants.KP_DB_PATH;
		}

		String databaseDir = databaseFilenameString;
		// The folder is created first because createNewFile throws an IOException when the parent
		// directory is missing.
		databaseFilenameString = databaseFilenameString + "/" + name;
		File destDir = new File(databaseDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		boolean success = true;
		File f = new File(databaseFilenameString);
		if (!f.exists()) {
			try {
				success = f.createNewFile();
			} catch (IOException e) {
				success = false;
				e.printStackTrace();
			}
		}
		// If the file could not be created, this falls back to name placed directly in
		// getFilesDir(), outside the custom folder.
		return !success ? new File(getFilesDir(), name) : f;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		// mode and factory are ignored, and the database opens with a null cursor factory.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		// The error handler is ignored as well.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}
}
