/*
 * Paged keyword search request; PageSize defaults to 10 and CurrentPage to 0. Because the signing
 * string is URL-decoded, a KeyWord containing + is signed with a space in its place.
 */
package com.zalrezo.ikaopu.model.request;

public class GetSernachList extends BaseRequestInfo{
	
	
	private String  KeyWord;
	private String UserID;
	private int PageSize = 10;//每页条数
	private int CurrentPage;//当前页
	
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public String getKeyWord() {
		return KeyWord;
	}
	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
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
	
}
