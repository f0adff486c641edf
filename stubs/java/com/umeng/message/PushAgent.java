// Stand-in for Umeng push's PushAgent (com.umeng.message), which no registry serves: it keeps the
// settings and the message handler it is given; no push service runs, so the handler is never called.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;
	private int notificationPlaySound;
	private UmengMessageHandler messageHandler;
	private final TagManager tagManager = new TagManager();

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void setNotificationPlaySound(int playSound) {
		notificationPlaySound = playSound;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
