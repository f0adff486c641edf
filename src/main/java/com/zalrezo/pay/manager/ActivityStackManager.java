/*
 * Keeps a name-to-Activity map in a synchronized-access singleton so the SDK can count its live
 * screens and finish all of them at once. A second push under the same name replaces the earlier
 * entry and returns it, and size prunes finished entries before it counts.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ActivityStackManager {

	private static ActivityStackManager instance = null;
	
	private HashMap<String, Activity> activities = null;

	private ActivityStackManager() {
		if (activities == null) {
			activities = new HashMap<String, Activity>();
		}
	}

	/**
	 * 获取ActivityStackManager管理类
	 */
	public synchronized static ActivityStackManager getInstance() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	/**
	 * Returns the Activity previously stored under name, or null if there was none.
	 */
	public Activity push(String name, Activity activity) {
		return activities.put(name, activity);
	}

	/**
	 * 返回当前HashMap的大小 先清空失效的再返回
	 * 
	 * @return 集合的大小
	 */
	public int size() {
		Set<String> keySet = activities.keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			Activity activity = activities.get(iterator.next());
			// Null entries and activities already finishing are dropped through the iterator,
			// which allows removal during the loop.
			if (activity == null || activity.isFinishing()) {
				iterator.remove();
			}
		}
		return activities.size();
	}

	/**
	 * 关闭所有Activity
	 */
	public void finishAll() {
		Set<String> keySet = activities.keySet();
		for(String key : keySet){
			Activity activity = activities.get(key);
			finishActivity(activity);
		}
		// The map is cleared only after the loop; remove(key), by contrast, drops one entry
		// without finishing it.
		activities.clear();
	}

	/**
	 * 删除HashMap对应索引的Activity
	 * 
	 * @param key 字符串键
	 */
	public void remove(String key) {
		activities.remove(key);
	}
	
	private final void finishActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
