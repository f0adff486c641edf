/*
 * Adds a load-needed flag to the fragment: success clears it, failure or empty sets it again, and
 * firstdata shows loading and loads page 1 only while it is set.
 */
package com.zalrezo.core.content.loadstate;

public abstract class LoadstateHttpFragment extends LoadStateFragment
		implements ILazyLoad {

	/**
	 * 是否需要加载数据，调用onLoadSuccess时设置为false，
	 * 调用onLoadFailed或onLoadEmpty时设置为true
	 */
	private boolean isLoad = true;

	@Override
	public void onLoadSuccess() {
		isLoad = false;
		super.onLoadSuccess();
	}

	@Override
	public void onLoadFailed() {
		isLoad = true;
		super.onLoadFailed();
	}

	@Override
	public void onLoadEmpty() {
		isLoad = true;
		super.onLoadEmpty();
	}

	@Override
	public boolean firstdata() {
		if (isLoad) {
			onLoadStart();
			loadData(1);
			return true;
		}
		return false;
	}

}
