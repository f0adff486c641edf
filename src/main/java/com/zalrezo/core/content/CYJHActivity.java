/*
 * Activity base that gives each instance its own HttpManager and HandlerManager and registers it
 * with the shared ActivitysManager. IHttpHelp and IHandlerHelp calls are forwarded unchanged to
 * those managers. onCreate adds the activity to the shared manager; onDestroy closes its HTTP
 * work, clears handler callbacks and messages, then hands the activity back to the manager.
 */
package com.zalrezo.core.content;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zalrezo.core.handler.HandlerManager;
import com.zalrezo.core.handler.IHandlerHelp;
import com.zalrezo.core.http.HttpInfo;
import com.zalrezo.core.http.HttpManager;
import com.zalrezo.core.http.IHttpHelp;
import com.zalrezo.core.manager.ActivitysManager;

/**
 * activityBase类
 * 
 * 
 */
public abstract class CYJHActivity extends Activity implements IHttpHelp,
		IHandlerHelp {
	private HttpManager mHttpManager;
	private HandlerManager mHandlerManager;
	private ActivitysManager mActivitysManager;

	public CYJHActivity() {
		// Managers are built in the constructor, before onCreate, so they already exist in every
		// lifecycle callback; a subclass overriding init runs before its own field initializers.
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration follows super.onCreate, so only activities that got past that call are
		// added.
		mActivitysManager.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeHttp();
		removeAllCallbacksAndMessages();
		// Runs last, after this activity's own HTTP and handler work has been cleared.
		mActivitysManager.finishActivity(this);
	}

	public void init() {
		mHttpManager = new HttpManager();
		mHandlerManager = new HandlerManager();
		mActivitysManager = ActivitysManager.getActivitysManager();
	}

	@Override
	public void addHttp(HttpInfo http) {
		mHttpManager.addHttp(http);
	}

	@Override
	public void removeHttp(HttpInfo http) {
		mHttpManager.removeHttp(http);
	}

	@Override
	public void closeHttp() {
		mHttpManager.closeHttp();
	}

	@Override
	public void getHttp(HttpInfo mHttpInfo) {
		mHttpManager.getHttp(mHttpInfo);
	}

	@Override
	public void postHttp(HttpInfo mHttpInfo) {
		mHttpManager.postHttp(mHttpInfo);
	}

	@Override
	public void addHandler(Handler handler) {
		mHandlerManager.addHandler(handler);
	}

	@Override
	public void removeHandler(Handler hand) {
		mHandlerManager.removeHandler(hand);
	}

	@Override
	public void removeAllCallbacksAndMessages() {
		mHandlerManager.removeAllCallbacksAndMessages();
	}

}
