/*
 * Callback for foreground and background transitions; SessionStatusListener implements it to
 * record session times.
 */
package com.zalrezo.statlibrary.callback;

public interface LifecycleCallback {
	public void onResume();

	public void onPause();
}
