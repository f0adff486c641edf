/*
 * Carries a prize's name and image URL, bound to JSON under the capitalized field names PrizeName
 * and PrizeImgUrl; the accessors just read or write the fields.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PrizeInfo implements Serializable{
	@JsonProperty
	private String PrizeName;
	
	@JsonProperty
	private String PrizeImgUrl;

	public String getPrizeName() {
		return PrizeName;
	}

	public void setPrizeName(String prizeName) {
		PrizeName = prizeName;
	}

	public String getPrizeImgUrl() {
		return PrizeImgUrl;
	}

	public void setPrizeImgUrl(String prizeImgUrl) {
		PrizeImgUrl = prizeImgUrl;
	}

}
