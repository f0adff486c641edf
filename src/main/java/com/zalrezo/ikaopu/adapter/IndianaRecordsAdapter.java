/*
 * Uses the caller's views as pager pages: the page at a position is the list view at that index,
 * added to the pager when needed and removed when dropped.
 */
package com.zalrezo.ikaopu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页卡适配器:ViewPager的每一页就是列表中对应位置的View(夺宝记录、明细、代金券等页面共用)
 */
public class IndianaRecordsAdapter extends PagerAdapter {

	private List<View> mListViews;

	public IndianaRecordsAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// The same View instance is attached again each time, so it must have no other parent when
		// added.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}
}
