/*
 * Paged request for a user's games. Unlike its sibling classes, the user field is spelled userId,
 * so it is posted under that key. PageSize defaults to 10 and CurrentPage to 0.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 获取我的游戏实体类
 */
public class GetMyGameList extends BaseRequestInfo {
	private String userId;
	private int PageSize = 10;// 每页条数
	private int CurrentPage;// 当前页

	public int getPageSize() {
		return PageSize;
	}

	public int getCurrentPage() {
		return CurrentPage;
	}

	public String getUserId() {
		return userId;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
}
