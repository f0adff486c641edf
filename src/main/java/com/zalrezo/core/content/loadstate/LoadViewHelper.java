package com.zalrezo.core.content.loadstate;

import com.zalrezo.core.adapter.IAdapterHelp;
import com.zalrezo.core.widget.load.inf.ILoadViewState;

import java.util.List;

/**
 * updateView的帮助类，主要是处理一些ui，有点google framwork的加载更多的意思了
 *
 */
@SuppressWarnings("all")
public class LoadViewHelper {
	/**
	 * 接口数据加载空
	 * @param data 接口数据
	 * @param isLastPage 是否最后一页，1是
	 * @param adapter 绑定的适配器
	 * @param viewResult loadview
	 * @param iLoadState loadstate
	 */
	public static void loadIsEmpty(List data, int isLastPage,
			IAdapterHelp adapter, ILoadViewState viewResult,
			ILoadState iLoadState) {
		// Null data shows the full-page empty state only when the adapter holds nothing; otherwise
		// the list's load view reports empty.
		if (data == null) {
			if (adapter == null || adapter.getCount() == 0)
				iLoadState.onLoadEmpty();
			else
				viewResult.onLoadEmpty();
		} else {
			viewResult.onLoadSuccess();
			// isLastPage 1 also marks the load view complete; any other value leaves it open for
			// more pages.
			if (isLastPage == 1)
				viewResult.onLoadComplete();
		}
	}

	
	/**
	 * 接口数据加载失败
	 * @param adapter 绑定适配器
	 * @param viewResult loadview
	 * @param iLoadState loadstate
	 */
	public static void loadIsFailed(IAdapterHelp adapter,
			ILoadViewState viewResult, ILoadState iLoadState) {
		if (adapter == null || adapter.getCount() == 0)
			iLoadState.onLoadFailed();
		else
			viewResult.onLoadFailed();
	}

}
