/*
 * String map of settings whose lookups return null for a missing key.
 */
package com.beltato.supersdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value settings of assets/beltato_game_config.json (gameName, KP_Channel, ChannelKey,
 * screenType, fullScreen, param).
 */
public class SDKConfigData {

	private Map<String, String> configs = new HashMap<String, String>();

	public void setConfigs(Map<String, String> configs) {
		// Replaces the map with the one given, which is kept, not copied; later put and remove
		// calls change that same map.
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	public void put(String key, String value) {
		configs.put(key, value);
	}

	public void remove(String key) {
		configs.remove(key);
	}
}
