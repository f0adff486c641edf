/*
 * Paged request for one user's treasure-hunt records. PageSize starts at 10 and CurrentPage at 0,
 * and both are sent and signed as pagesize and currentpage.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 夺宝记录列表请求实体类
 */
public class GetindianaRecordList extends BaseRequestInfo{
	private String UserID;
	private int PageSize = 10;// 每页条数
	private int CurrentPage;// 当前页
	public int getPageSize() {
		return PageSize;
	}
	public int getCurrentPage() {
		return CurrentPage;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
}
