/*
 * A LinearLayout that wraps a VerticalViewPager and auto-plays through HistoryWinInfo names,
 * turning a page every 3000 ms. setData rebuilds the pager from scratch: it cancels the pending
 * page turn, removes the old pages, resets the index, adds one page per entry, and registers the
 * page-change, scroll and touch listeners. On each tick the Handler moves to the next page. When
 * it wraps from the last page back to 0, it hides every page except the first; on the next tick to
 * page 1 it makes them all visible again. Touch handling and attach/detach work as in the sibling
 * view: a touch clears the queue, action-up re-arms it, attaching restarts playback and detaching
 * stops it.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;

import java.util.ArrayList;

public class VerticalViewpager4One extends LinearLayout implements VerticalViewPager.OnTouchActionUpListener {

	private VerticalViewPager mViewPager;
	protected static final int MSG_UPDATE_IMAGE = 1;

	protected static final int MSG_KEEP_SILENT = 2;

	protected static final int MSG_BREAK_SILENT = 3;

	protected static final int MSG_PAGE_CHANGED = 4;
	private TextView title;
	private ArrayList<HistoryWinInfo> lists;
	/**
	 * Current page index; setData resets it to 0, and the Handler updates it from timer ticks and
	 * page-selected messages.
	 */
	private int positionViewPager = 0;

	private static final long MSG_DELAY = 3000;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// getContext() must be an Activity, or this cast throws.
			Activity activity = (Activity) getContext();
			if (activity != null) {

				switch (msg.what) {
				case MSG_UPDATE_IMAGE:
					positionViewPager++;
					// Coming off page 0, where the other pages may have been hidden by the wrap
					// below, restores them before moving on.
					if (positionViewPager == 1) {
						for (int i = 0; i < mViewPager.getChildCount(); i++) {

							mViewPager.getChildAt(i).setVisibility(View.VISIBLE);
						}
					}
					// Example with 3 entries: the index goes 1, 2, then 3 equals the size, so it
					// becomes 0, children 1 and 2 are set GONE, and the pager moves to page 0.
					if (positionViewPager == lists.size()) {
						positionViewPager = 0;
						for (int i = 0; i < mViewPager.getChildCount(); i++) {
							if (i!= positionViewPager) {
								
								mViewPager.getChildAt(i).setVisibility(View.GONE);
							}
							
						}
					
					}

					mViewPager.setCurrentItem(positionViewPager);
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;

				case MSG_KEEP_SILENT:
					// 只要不发送消息就暂停了
					break;

				case MSG_BREAK_SILENT:
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;

				case MSG_PAGE_CHANGED:
					// 记录当前的页号，避免播放的时候页面显示不正确。
					positionViewPager = msg.arg1;
					break;

				default:
					break;
				}
			}
		}
	};

	public VerticalViewpager4One(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public VerticalViewpager4One(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalViewpager4One(Context context) {
		this(context, null);
	}

	private void initView() {
		// The layout is inflated with no root, so the params passed to addView below decide its
		// size.
		View verticalViewPagerView = LayoutInflater.from(getContext()).inflate(R.layout.view_viewapger, null);
		mViewPager = (VerticalViewPager) verticalViewPagerView.findViewById(R.id.viewpage);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.addView(verticalViewPagerView, layoutParams);
	}

	public void setData(ArrayList<HistoryWinInfo> HistoryWinList) {
		lists = HistoryWinList;
		// Cancels the pending page turn and clears the old pages before rebuilding, so the timer
		// never advances over pages that are being replaced.
		mHandler.removeMessages(MSG_UPDATE_IMAGE);
		mViewPager.removeAllViews();
		positionViewPager = 0;
		// Calls the private addView(int) below, not ViewGroup.addView; because it always passes 0,
		// the new pages are tagged 1 to n.
		addView(0);
		if (lists.size() >= 2) {
			// 这一步骤必须要做。否则不会自动播放
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		}
		// 当有新的Tab被选中时，要么切换图片，要么是自己拖动
		mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mHandler.sendMessage(Message.obtain(mHandler, MSG_PAGE_CHANGED, position, 0));
			}
		});
		// 一旦ScrollView滑动，就表明用户有其他的意图。此时播放完当前动画后停止播放，什么都不干
		mViewPager.setonPageScrollChangedListener(new VerticalViewPager.onPageScrollChangedListener() {

			@Override
			public void onPageScrollChanged() {
				mHandler.sendEmptyMessage(MSG_KEEP_SILENT);
			}
		});

		mViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mHandler.removeCallbacksAndMessages(null);
				return false;
			}
		});
		// The action-up listener is registered last, after the pages and the other listeners are
		// in place.
		mViewPager.setOnTouchActionUpListener(this);
	}

	/**
	 * Inflates one item per entry and tags it: with position 0 the tag is i + 1 (3 entries give
	 * tags 1, 2, 3); with any other position the tag is i.
	 */
	private void addView(int position) {
		for (int i = 0; i < lists.size(); i++) {

			View ItemView = View.inflate(getContext(), R.layout.item_vertial_viewpager_4one, null);
			title = (TextView) ItemView.findViewById(R.id.vertial_title);
			title.setText(lists.get(i).getUserName());
			if (position!=0) {
				
				ItemView.setTag(i);
			}else {
				
				ItemView.setTag(position+1+i);
			}
			
			
			mViewPager.addView(ItemView);

		}

	}

	@Override
	public void onActionUp() {
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// lists stays null until setData runs, so the null check guards an attach that happens
		// first.
		if (lists != null && lists.size() >= 2) {
			mHandler.removeMessages(MSG_UPDATE_IMAGE);
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * For each Integer from 0 to size - 1, finds a view with that tag anywhere under this layout
	 * and removes it from the pager.
	 */
	protected void removeUnnecessaryView() {
		for (int i = 0; i < lists.size(); i++) {
			View viewWithTag = findViewWithTag(i);
            mViewPager.removeView(viewWithTag);
		} 
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns false, so this layout never intercepts touches meant for the pager.
		mHandler.removeCallbacks(null);
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Asks ancestors not to intercept, so vertical drags on the pager are not taken by a
		// scrolling parent.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

}
