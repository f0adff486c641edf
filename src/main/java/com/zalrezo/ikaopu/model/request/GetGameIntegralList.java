/*
 * Request for a paged list, keyed by user id, with page number and page size, each with a plain
 * getter and setter.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 积分游戏列表、实物商品列表请求
 */
public class GetGameIntegralList extends BaseRequestInfo {
	private String UserID;
	/**
	 * Page number and page size stay 0 until set.
	 */
	private int CurrentPage;
	private int PageSize;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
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
}
