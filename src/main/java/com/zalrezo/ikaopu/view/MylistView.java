/*
 * A Sunlistview subclass that adds nothing, so it measures to the full height of its items in the
 * same way.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的游戏页的列表:与Sunlistview相同,按全部条目的高度展开
 */
public class MylistView extends Sunlistview {

	public MylistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
