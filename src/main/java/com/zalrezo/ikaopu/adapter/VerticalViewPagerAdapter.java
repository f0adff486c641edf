/*
 * Feeds a pager with winner entries, inflating one row per page that shows the entry's user name.
 * With two or more entries the page count is effectively unbounded and positions wrap around the
 * list.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;

import java.util.ArrayList;

/**
 * 中奖滚动条的适配器:两条及以上时页数为int最大值,第position页显示第position % size条,实现循环轮播
 */
public class VerticalViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<HistoryWinInfo> mHistoryWinList;

	public VerticalViewPagerAdapter(Context context, ArrayList<HistoryWinInfo> historyWinList) {
		this.mContext = context;
		this.mHistoryWinList = historyWinList;
	}

	@Override
	public int getCount() {
		// One entry gives a single page with no wrapping; an empty list gives no pages.
		return mHistoryWinList.size() > 1 ? Integer.MAX_VALUE : mHistoryWinList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(mContext, R.layout.item_vertial_viewpager_4one, null);
		TextView title = (TextView) itemView.findViewById(R.id.vertial_title);
		// With 3 entries, position 7 maps to 7 % 3 = 1, the second entry.
		title.setText(mHistoryWinList.get(position % mHistoryWinList.size()).getUserName());
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
