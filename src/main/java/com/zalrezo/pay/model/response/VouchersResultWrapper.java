/*
 * One page of vouchers plus paging data; Pages is a static nested class, so a deserializer can
 * create it without an outer VouchersResultWrapper instance.
 */
package com.zalrezo.pay.model.response;

import java.util.List;

/**
 * 代金券分页列表：rdata为本页的券，pages为分页信息
 */
public class VouchersResultWrapper {
	private List<VouchersResult> rdata;
	private Pages pages;

	public List<VouchersResult> getRdata() {
		return rdata;
	}

	public void setRdata(List<VouchersResult> rdata) {
		this.rdata = rdata;
	}

	public Pages getPages() {
		return pages;
	}

	public void setPages(Pages pages) {
		this.pages = pages;
	}

	/**
	 * 分页信息：isLastPage为"1"表示最后一页，dataCount为总条数
	 */
	public static class Pages {
		/**
		 * A string, so the last-page test is a string comparison with "1", not a boolean check.
		 */
		private String isLastPage;
		/**
		 * Primitive, so it reads 0 when the key is absent.
		 */
		private int dataCount;

		public String getIsLastPage() {
			return isLastPage;
		}

		public void setIsLastPage(String isLastPage) {
			this.isLastPage = isLastPage;
		}

		public int getDataCount() {
			return dataCount;
		}

		public void setDataCount(int dataCount) {
			this.dataCount = dataCount;
		}
	}
}
