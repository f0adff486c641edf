/*
 * Setup steps a fragment base calls in order; initView receives the onCreateView arguments and
 * must return the fragment's root view.
 */
package com.zalrezo.core.content.loadstate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IFragmentView {
	/**
	 * 在View初始化前做，请在使用getAcitivy方法
	 */
	public void initDataBeforView();

	/**
	 * 初始化UI控件
	 */
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	/**
	 * View初始化后加载数据
	 */
	public void initDataAfterView();

	/**
	 * 设置监听器,初始化完成后
	 */
	public void initListener();
	/**
	 * actionbar的设置，默认无操作
	 */
	public void initActionbar();

}
