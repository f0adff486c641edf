package com.beltato.supersdk.model;

/**
 * One entry of assets/beltato_plugin_config.json: the component type (KPSuperConstants.TYPE_*) and
 * the class that implements it. JsonHelper fills it through the setters.
 */
public class PlugnConfig {

	private int type;
	private String plugnName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPlugnName() {
		return plugnName;
	}

	public void setPlugnName(String plugnName) {
		this.plugnName = plugnName;
	}
}
