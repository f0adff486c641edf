/*
 * Request holding only a page number and a page size, both 0 until set, on top of BaseRequestInfo.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 历史晒单列表请求
 */
public class GetSunList extends BaseRequestInfo {
	private int CurrentPage;
	private int PageSize;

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
}
