/*
 * One user message as a mutable bean; PushMsgService counts the unread ones by mstatus.
 */
package com.zalrezo.pay.model.response;

/**
 * 用户消息：mstatus为0表示未读
 */
public class UserMsgResult {
	private String mid;
	private String mtitle;
	private String mcontent;
	/**
	 * Kept as the string received; nothing here parses it.
	 */
	private String mtime;
	/**
	 * Primitive, so a message whose status was never set also reads 0 and is counted as unread by
	 * PushMsgService.
	 */
	private int mstatus;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMtitle() {
		return mtitle;
	}

	public void setMtitle(String mtitle) {
		this.mtitle = mtitle;
	}

	public String getMcontent() {
		return mcontent;
	}

	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public int getMstatus() {
		return mstatus;
	}

	public void setMstatus(int mstatus) {
		this.mstatus = mstatus;
	}
}
