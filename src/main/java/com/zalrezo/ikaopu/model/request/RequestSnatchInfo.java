/*
 * Wraps one seat-grab record under the JSON key SnatchInfo. Inside the class, that bare name in an
 * expression means the field, not the type.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.SnatchInfo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestSnatchInfo implements Serializable {
	@JsonProperty
	private SnatchInfo SnatchInfo;//SnatchInfo 抢位信息

	public SnatchInfo getSnatchInfo() {
		return SnatchInfo;
	}

	public void setSnatchInfo(SnatchInfo snatchInfo) {
		SnatchInfo = snatchInfo;
	}

}
