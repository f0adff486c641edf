/*
 * Reads two JSON assets through the current activity and turns plugin entries into objects by
 * reflection. loadPluginConfig fills a map from integer type to class name, and createComponent
 * looks a type up in that map, loads the class and calls its no-argument constructor.
 * loadSdkConfig separately parses the game config asset into an SDKConfigData. Both loaders need
 * SDKManager's current activity to be set before they run. They report a missing asset or bad JSON
 * with a log line, plus a toast when an activity exists, instead of throwing.
 */
package com.beltato.supersdk.core;

import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.impl.JsonHelper;
import com.beltato.supersdk.model.PlugnConfig;
import com.beltato.supersdk.model.SDKConfigData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class ComponentFactory {
	/**
	 * Type-to-class-name registry; it stays empty until loadPluginConfig runs, so createComponent
	 * returns null for every type before then.
	 */
	private Map<Integer, String> components;

	private static ComponentFactory instance;

	private ComponentFactory() {
		components = new HashMap<Integer, String>();
	}

	public static ComponentFactory getInstance() {
		if (instance == null)
			instance = new ComponentFactory();
		return instance;
	}

	/**
	 * Returns an SDKConfigData object even on failure; when the asset is missing or its JSON is
	 * malformed, the parse step is skipped and setConfigs is never called on it.
	 */
	public static SDKConfigData loadSdkConfig() {
		Map<String, String> temp = new HashMap<String, String>();
		SDKConfigData sdkConfig = new SDKConfigData();
		try {
			InputStream stream = SDKManager.getInstance().getCurrentActivity().getAssets()
					.open("beltato_game_config.json");
			byte[] b = new byte[stream.available()];
			stream.read(b);
			stream.close();
			// The buffer is sized from available(), and its bytes are decoded as UTF-8 before
			// being parsed into a String-keyed map.
			String result = new String(b, "UTF-8");
			temp = JsonHelper.parseObject(result, HashMap.class);
			sdkConfig.setConfigs(temp);
		} catch (JSONException e) {
			if (SDKManager.getInstance().getCurrentActivity() != null)
				ToastUtil.showToast("assets/beltato_game_config.json 文件内容格式不正确，请检查后重试", SDKManager
						.getInstance().getCurrentActivity());
			LogUtil.e("ComponentFactory.getSDKConfigData: beltato_game_config.json 文件内容格式不正确:   "
					+ e.getMessage());
		} catch (IOException e) {
			if (SDKManager.getInstance().getCurrentActivity() != null)
				ToastUtil.showToast("找不到 assets/beltato_game_config.json,请检查后重试", SDKManager.getInstance()
						.getCurrentActivity());
			LogUtil.e("ComponentFactory.getSDKConfigData: 找不到指定的文件kaopu_game_config.json:   "
					+ e.getMessage());
		}
		return sdkConfig;
	}

	/**
	 * Returns null in three cases: the type was never registered, the class cannot be loaded, or
	 * construction throws InstantiationException or IllegalAccessException; only the
	 * class-not-found case logs the class name.
	 */
	@SuppressWarnings("rawtypes")
	public final Object createComponent(int type) {
		Object instance = null;
		if (!components.containsKey(type)) {
			return null;
		} else {
			Class<?> component;
			String className = components.get(type);
			try {
				component = Class.forName(className);
			} catch (ClassNotFoundException e) {
				LogUtil.e("ComponentFactory.initComponent: 找不到指定的[" + className + "]" + e.getMessage());
				return null;
			}
			try {
				instance = component.newInstance();
			} catch (InstantiationException e) {
				LogUtil.e("ComponentFactory.initComponent: " + e.getMessage());
			} catch (IllegalAccessException e) {
				LogUtil.e("ComponentFactory.initComponent: " + e.getMessage());
			}
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public final void loadPluginConfig() {
		List<PlugnConfig> temp = null;
		try {
			InputStream stream = SDKManager.getInstance().getCurrentActivity().getAssets()
					.open("beltato_plugin_config.json");
			byte[] b = new byte[stream.available()];
			stream.read(b);
			stream.close();
			String result = new String(b, "UTF-8");
			temp = (ArrayList<PlugnConfig>) JsonHelper.parseCollection(result, ArrayList.class, PlugnConfig.class);
			if (!temp.isEmpty()) {
				for (int i = 0; i < temp.size(); i++) {
					PlugnConfig item = temp.get(i);
					// Entries are stored in list order, so a later entry with the same type
					// replaces the earlier class name.
					components.put(item.getType(), item.getPlugnName());
				}
			}
		} catch (JSONException e) {
			if (SDKManager.getInstance().getCurrentActivity() != null)
				ToastUtil.showToast("assets/beltato_plugin_config.json 文件内容格式不正确，请检查后重试", SDKManager
						.getInstance().getCurrentActivity());
			LogUtil.e("ComponentFactory.loadComponentInfo: beltato_plugin_config.json 文件内容格式不正确:   "
					+ e.getMessage());

		} catch (IOException e) {
			if (SDKManager.getInstance().getCurrentActivity() != null)
				ToastUtil.showToast("找不到 assets/beltato_plugin_config.json,请检查后重试", SDKManager
						.getInstance().getCurrentActivity());
			LogUtil.e("ComponentFactory.loadComponentInfo: 找不到指定的文件kaopu_plugin_config.json:   "
					+ e.getMessage());
		} catch (Exception e) {
			LogUtil.e("ComponentFactory.loadComponentInfo: " + e.getMessage());
		}
	}
}
