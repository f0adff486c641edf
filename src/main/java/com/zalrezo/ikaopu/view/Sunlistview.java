/*
 * A ListView that always measures with a very large AT_MOST height, so it reports the full height
 * of all its items.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的列表:按全部条目的高度测量,自身不再滚动(夺宝首页的晒单列表)
 */
public class Sunlistview extends ListView {

	public Sunlistview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST加上足够大的高度,ListView会测量出全部条目的总高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 keeps the size within the bits MeasureSpec reserves for size,
		// because its top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
