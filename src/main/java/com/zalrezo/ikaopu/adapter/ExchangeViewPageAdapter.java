/*
 * Adds nothing to IndianaRecordsAdapter: each page is the view at the same index of the given
 * list.
 */
package com.zalrezo.ikaopu.adapter;

import android.view.View;

import java.util.List;

/**
 * 兑换页(游戏礼包、实物)的页卡适配器,与其他页卡共用IndianaRecordsAdapter的实现
 */
public class ExchangeViewPageAdapter extends IndianaRecordsAdapter {

	public ExchangeViewPageAdapter(List<View> lists) {
		super(lists);
	}
}
