/*
 * Carries the paging state returned with a list: the current page number and an IsLastPage marker,
 * both plain ints read by Jackson.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分页公共实体
 */
public class PageInfo implements Serializable {
	@JsonProperty
	private int CurrentPage;
	/**
	 * It is an int, not a boolean, so callers compare it against a numeric value, and a missing
	 * key leaves it at 0.
	 */
	@JsonProperty
	private int IsLastPage;

	public int getCurrentPage() {
		return CurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}

	public int getIsLastPage() {
		return IsLastPage;
	}

	public void setIsLastPage(int isLastPage) {
		IsLastPage = isLastPage;
	}
}
