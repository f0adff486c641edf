/*
 * Request for a paged list, identified by user id and SnatchID, with page number and page size;
 * each field has a plain getter and setter.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 我的邀请码请求
 */
public class GetReqisterCode extends BaseRequestInfo {
	private String UserID;
	private String SnatchID;
	/**
	 * Both page fields stay 0 until set.
	 */
	private int CurrentPage;
	private int PageSize;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getSnatchID() {
		return SnatchID;
	}

	public void setSnatchID(String snatchID) {
		SnatchID = snatchID;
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
