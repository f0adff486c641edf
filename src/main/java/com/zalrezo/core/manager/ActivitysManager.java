package com.zalrezo.core.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类，单例
 * 
 */
public class ActivitysManager {

	private static ActivitysManager mActivitysManager;

	/**
	 * Activities between their onCreate and onDestroy, oldest first.
	 */
	private Stack<Activity> mActivitys = new Stack<Activity>();

	private ActivitysManager() {
	}

	/**
	 * 获取唯一的管理类
	 * 
	 * @return
	 */
	public static ActivitysManager getActivitysManager() {
		if (mActivitysManager == null) {
			mActivitysManager = new ActivitysManager();
		}
		return mActivitysManager;
	}

	/**
	 * 添加Activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		mActivitys.add(activity);
	}

	/**
	 * 移除Activity。Called from onDestroy, so it only drops the activity from the stack and does
	 * not call finish() on it again.
	 * 
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		mActivitys.remove(activity);
	}
}
