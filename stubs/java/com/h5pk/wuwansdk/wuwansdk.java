// Stand-in for the wuwansdk mini-game runtime (com.h5pk.wuwansdk), a game host that no registry serves:
// it fetches the game package from the address it is given, with its progress callbacks, and runs no game.
package com.h5pk.wuwansdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class wuwansdk {

	private static wuwansdk instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean login;
	// The app's files dir/wuwansdk, known from the first DownSoLoader or RunGame call.
	private File gamesDir;
	private volatile Download current;

	private wuwansdk() {
	}

	public static synchronized wuwansdk getInstance() {
		if (instance == null) {
			instance = new wuwansdk();
		}
		return instance;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	/**
	 * The runtime that the maker's SDK fetches here is this stand-in itself, so there is nothing to
	 * fetch: it reports the runtime loaded.
	 */
	public void DownSoLoader(Activity activity, final ProgressCallBack callBack) {
		gamesDir = new File(activity.getFilesDir(), "wuwansdk");
		callBack.start();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onProgressUpdate("100");
				callBack.onPostExecute(true);
			}
		});
	}

	/**
	 * Fetches the game package at url into files/wuwansdk/gameId/version/ on a background thread,
	 * reporting percentages, then onPostExecute(true) where the game would start (false if the fetch
	 * failed). No game is started. flag is what the game's messages would carry.
	 */
	public void RunGame(Activity activity, String url, int flag, int gameId, String version,
			ProgressCallBack callBack) {
		gamesDir = new File(activity.getFilesDir(), "wuwansdk");
		String name = url.substring(url.lastIndexOf('/') + 1);
		File dir = new File(new File(gamesDir, String.valueOf(gameId)), version);
		Download download = new Download(url, new File(dir, name.length() == 0 ? "game" : name), callBack);
		current = download;
		callBack.start();
		new Thread(download, "wuwansdk-download").start();
	}

	/** Stops the running fetch; its callback hears nothing more. */
	public void BreakDownLoader() {
		Download download = current;
		if (download != null) {
			download.broken = true;
		}
	}

	/** Deletes the fetched game packages. */
	public void RecursionDeleteFile() {
		if (gamesDir != null) {
			delete(gamesDir);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private class Download implements Runnable {
		private final String url;
		private final File file;
		private final ProgressCallBack callBack;
		volatile boolean broken;

		Download(String url, File file, ProgressCallBack callBack) {
			this.url = url;
			this.file = file;
			this.callBack = callBack;
		}

		@Override
		public void run() {
			boolean success = false;
			File part = new File(file.getPath() + ".part");
			try {
				file.getParentFile().mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				try {
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						long total = connection.getContentLength();
						long done = 0;
						int reported = -1;
						InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(part);
						try {
							byte[] buffer = new byte[8192];
							int n;
							while (!broken && (n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
								done += n;
								int percent = total > 0 ? (int) (done * 100 / total) : 0;
								if (percent != reported) {
									reported = percent;
									progress(percent);
								}
							}
						} finally {
							out.close();
							in.close();
						}
						if (!broken) {
							file.delete();
							success = part.renameTo(file);
							if (success && reported != 100) {
								progress(100);
							}
						}
					}
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				part.delete();
			}
			final boolean result = success;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!broken) {
						callBack.onPostExecute(result);
					}
				}
			});
		}

		private void progress(final int percent) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!broken) {
						callBack.onProgressUpdate(String.valueOf(percent));
					}
				}
			});
		}
	}
}
