package com.zalrezo.core.adapter;

import java.util.List;

/**
 * Operations on an adapter's backing list; T is the item type stored there and returned by getItem
 * and getData.
 */
public interface IAdapterHelp<T> {
	
	/**
	 * 将Item添加到最前面
	 * @param t
	 */
	void prependDataNotifyDataSetChanged(T t);
	/**
	 * 将集合批量添加到最前面
	 * @param Data
	 */
	void prependBatchDataNotifyDataSetChanged(List<T> Data);
/**
 * 添加数据并且交互ui
 * @param t
 */
	void addDataNotifyDataSetChanged(T t);
	/**
	 * 添加数据到指定的索引
	 * @param index
	 * @param t
	 */
	void addDataNotifyDataSetChanged(int index, T t);
	/**
	 * 批量添加数据并且更新UI
	 * @param Data
	 */
	void addBatchDataNotifyDataSetChanged(List<T> Data);
	/**
	 * 删除指定的索引数据
	 * @param index
	 */
	void removeData(int index);
	/**
	 * 清空数据
	 */
	void clear();
	/**
	 * 设置数据
	 * 
	 * @param Adata
	 */
	public void notifyDataSetChanged(List<T> Adata);
	/**
	 * 获取adapter的集合中有多少条数据
	 * 
	 * @return
	 */
	public int getCount();

	/**
	 * 获取指定的索引的子项
	 * 
	 * @param index
	 * @return
	 */
	public T getItem(int index);

	/**
	 * 获取adapter的集合的全部数据
	 * 
	 * @return
	 */
	public List<T> getData();



}
