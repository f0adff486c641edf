/*
 * Update-check reply read by Jackson. Each private field is marked with @JsonProperty, so it binds
 * under its own capitalised name, such as Version or IsCompulsory, and callers use plain getters
 * and setters. It is not a BaseRequestInfo, so no IMEI, R or signature is involved.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 检查更新返回实体类
 */
public class GetVersionResultInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String Version;
	@JsonProperty
	private String ExecuteTime;
	

	public String getExecuteTime() {
		return ExecuteTime;
	}

	public void setExecuteTime(String executeTime) {
		ExecuteTime = executeTime;
	}

	@JsonProperty
	private String Url;
	@JsonProperty
	private String UpdateContent;
	@JsonProperty
	private String IsCompulsory;
	@JsonProperty
	private String AppName;
	/**
	 * Size, like IsCompulsory, arrives as a string, so callers must parse it themselves.
	 */
	@JsonProperty
	private String Size;
	
	public String getVersion() {
		return Version;
	}
	
	public void setVersion(String version) {
		Version = version;
	}
	
	public String getUrl() {
		return Url;
	}
	
	public void setUrl(String url) {
		Url = url;
	}
	
	public String getUpdateContent() {
		return UpdateContent;
	}
	
	public void setUpdateContent(String updateContent) {
		UpdateContent = updateContent;
	}
	
	public String getIsCompulsory() {
		return IsCompulsory;
	}
	
	public void setIsCompulsory(String isCompulsory) {
		IsCompulsory = isCompulsory;
	}
	
	public String getAppName() {
		return AppName;
	}
	
	public void setAppName(String appName) {
		AppName = appName;
	}
	
	public String getSize() {
		return Size;
	}
	
	public void setSize(String size) {
		Size = size;
	}
	
	
}
