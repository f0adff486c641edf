/*
 * Request body for a paged voucher list: user id, page number, page size and a type string, each
 * with a plain getter and setter.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 代金券列表请求
 */
public class GetCauList extends BaseRequestInfo {
	private String UserId;
	/**
	 * Both page fields stay 0 until set.
	 */
	private int CurrentPage;
	private int PageSize;
	private String Type;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getCurrentPage() {
		return CurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
