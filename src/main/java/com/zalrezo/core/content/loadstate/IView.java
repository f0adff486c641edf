/*
 * Four setup steps that view and activity bases call in a fixed order.
 */
package com.zalrezo.core.content.loadstate;

public interface IView {
	/**
	 * 在View初始化前做，请在使用getAcitivy方法
	 */
	public void initDataBeforView();

	/**
	 * 初始化UI控件
	 */
	public void initView();

	/**
	 * View初始化后加载数据
	 */
	public void initDataAfterView();

	/**
	 * 设置监听器,初始化完成后
	 */
	public void initListener();
}
