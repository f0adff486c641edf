/*
 * Request for a paged detail list: user id, type string, page number, page size and a time type
 * string, each with a plain getter and setter.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 积分、卡普币明细请求
 */
public class GetIntergerDetail extends BaseRequestInfo {
	private String UserID;
	private String Type;
	/**
	 * Page number and page size stay 0 until set.
	 */
	private int CurrentPage;
	private int PageSize;
	private String TimeType;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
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

	public String getTimeType() {
		return TimeType;
	}

	public void setTimeType(String timeType) {
		TimeType = timeType;
	}
}
