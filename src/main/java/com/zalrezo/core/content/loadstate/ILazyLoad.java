package com.zalrezo.core.content.loadstate;

/**
 * Implementations here call loadData(1) from firstdata while a load is still needed.
 */
public interface ILazyLoad {
	/**
	 * 第一次加载数据操作，如果数据已经加载过了，就不执行后面的操作
	 * 
	 * @return
	 */
	public boolean firstdata();

	/**
	 * 第一次加载数据
	 * 
	 * @param pages
	 *            如果有分页的加载，也自带得了
	 */
	public void loadData(int pages);
}
