/*
 * Runs real downloads against an in-process HTTP server on a random local port and watches each
 * BaseDownloadInfo move through its states. The download helper starts a task, then polls the
 * state while draining the main looper until it is downloaded, failed, or ten seconds pass.
 * Recorder appends the name of each callback to a shared list, so tests can check the first and
 * last events. One test checks a full download byte for byte, and the other checks that a 404 ends
 * failed with no file left behind.
 */
package com.beltato.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.beltato.download.BaseDownloadStateFactory.State;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A download runs from a local server through its states, and a missing file ends failed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatesTest {
	private HttpServer server;
	/**
	 * 50,000 bytes are enough to span several reads, and the position-based fill makes misplaced
	 * or dropped chunks show up in the byte comparison.
	 */
	private final byte[] body = new byte[50000];
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) i;
		// Port 0 lets the system choose a free port; download reads it back from the server's
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.createContext("/missing.apk", ex -> {
			// A length of -1 sends the 404 with no body.
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Each call gets its own temporary directory, so the two tests never see each other's file.
	 */
	private BaseDownloadInfo download(String path) throws Exception {
		BaseDownloadInfo info = new BaseDownloadInfo();
		info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
		info.setIdentification(path);
		info.setSaveDir(Files.createTempDirectory("dl").toString() + "/");
		info.setSaveName("game.apk");
		info.setCallBack(new Recorder());
		BaseDownloadOperate.addNewDownloadTask(RuntimeEnvironment.getApplication(), info);
		// The loop ends on the first terminal state or after ten seconds; on timeout it still
		// returns, and the state assertions in the test then fail.
		long end = System.currentTimeMillis() + 10000;
		State s;
		do {
			Thread.sleep(20);
			// Callbacks posted to the main looper only run when the looper is idled, so without
			// this the recorded events and states would not advance.
			shadowOf(Looper.getMainLooper()).idle();
			s = info.getState().getState();
		} while (s != State.DOWNLOADED && s != State.DOWNLOAD_FAILED && System.currentTimeMillis() < end);
		return info;
	}

	@Test
	public void downloadReachesDownloadedWithTheWholeFile() throws Exception {
		BaseDownloadInfo info = download("/game.apk");
		assertEquals(State.DOWNLOADED, info.getState().getState());
		// Comparing every byte checks that the saved file equals what the server sent, not just
		// its length.
		assertArrayEquals(body, Files.readAllBytes(new File(info.getSaveDir(), "game.apk").toPath()));
		assertEquals(body.length, info.getfSize());
		assertEquals("wait", calls.get(0));
		assertEquals("completed", calls.get(calls.size() - 1));
		// Looking up by URL with a null context must return the same info object that was passed
		// to the task.
		assertEquals(info, BaseDownloadOperate.getDownloadInfo(null, info.getUrl()));
	}

	@Test
	public void missingFileEndsFailedWithNothingSaved() throws Exception {
		BaseDownloadInfo info = download("/missing.apk");
		assertEquals(State.DOWNLOAD_FAILED, info.getState().getState());
		assertEquals("failed", calls.get(calls.size() - 1));
		// A failed download must not leave a partial or empty file at the target path.
		assertFalse(new File(info.getSaveDir(), "game.apk").exists());
	}

	/**
	 * The Parcel methods exist only to satisfy the callback interface; the callbacks just record
	 * their names in order.
	 */
	private class Recorder implements BaseDownloadWorker.DownloadCallBack {
		public void onDownloadWait(String id) { calls.add("wait"); }
		public void onDownloadStart(String id, long size) { calls.add("start"); }
		public void onDownloadWorking(String id, long total, long size, int progress) { calls.add("working"); }
		public void onDownloadPausing(String id) { calls.add("pausing"); }
		public void onDownloadPaused(String id) { calls.add("paused"); }
		public void onDownloadCanceling(String id) { calls.add("canceling"); }
		public void onDownloadCanceled(String id) { calls.add("canceled"); }
		public void onDownloadCompleted(String id, String saveFile, long size) { calls.add("completed"); }
		public void onDownloadFailed(String id) { calls.add("failed"); }
		public int describeContents() { return 0; }
		public void writeToParcel(Parcel dest, int flags) { }
	}
}
