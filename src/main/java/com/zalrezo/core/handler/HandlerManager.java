package com.zalrezo.core.handler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler管理类***
 */
public class HandlerManager implements IHandlerHelp {

	private List<Handler> mHandlers = new ArrayList<Handler>();

	public HandlerManager() {

	}

	@Override
	public void addHandler(Handler h) {
		// The same handler is kept only once.
		if (!mHandlers.contains(h)) {
			mHandlers.add(h);
		}
	}

	/**
	 * Only stops tracking the handler; its pending messages stay queued.
	 */
	@Override
	public void removeHandler(Handler h) {
		mHandlers.remove(h);
	}

	/**
	 * Drops every pending callback and message of each added handler, then forgets them all.
	 */
	@Override
	public void removeAllCallbacksAndMessages() {
		for (int i = 0; i < mHandlers.size(); i++) {
			mHandlers.get(i).removeCallbacksAndMessages(null);
		}
		mHandlers.clear();
	}

}
