/*
 * A LinearLayout that hosts a VerticalViewPager and auto-plays through a list of HistoryWinInfo
 * entries, showing one user name per page. A Handler drives playback: each MSG_UPDATE_IMAGE moves
 * to the next page, wraps to 0 after the last one, and re-posts itself after MSG_DELAY. The
 * pager's page-selected callback reports the current index back through the same Handler, so
 * playback continues from where a drag stopped. Touching the pager clears all queued messages, and
 * the pager's action-up callback (onActionUp) re-arms the loop. Attaching to a window restarts
 * playback when there are two or more entries, and detaching clears the queue.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;

import java.util.ArrayList;

public class VerticalViewPagerView extends LinearLayout implements VerticalViewPager.OnTouchActionUpListener {

	private VerticalViewPager mViewPager;
	private Context mContext;

	protected static final int MSG_UPDATE_IMAGE = 1;

	protected static final int MSG_KEEP_SILENT = 2;

	protected static final int MSG_BREAK_SILENT = 3;

	protected static final int MSG_PAGE_CHANGED = 4;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView periods1;
	private TextView periods2;
	private TextView periods3;
	private ImageView topic1;
	private ImageView topic2;
	private ImageView topic3;
	private ArrayList<HistoryWinInfo> stringList;
	private ArrayList<HistoryWinInfo> newString;
	private int position = 0;

	/**
	 * Index the timer advances from; both the timer and MSG_PAGE_CHANGED write it, always on the
	 * Handler's thread.
	 */
	private int positionViewPager = 0;

	/**
	 * Milliseconds between automatic page turns, and also the wait before playback resumes after a
	 * touch ends.
	 */
	private static final long MSG_DELAY = 2000;
	/**
	 * A Handler built without a Looper binds to the Looper of the thread that constructs the view,
	 * so every message is handled on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// mContext must be an Activity, or this cast throws ClassCastException before any
			// message is handled.
			Activity activity = (Activity) mContext;
			if (activity != null) {

				switch (msg.what) {
				case MSG_UPDATE_IMAGE:
					positionViewPager++;

					// Example with 3 entries: the index goes 1, 2, then 3 > 2 wraps it to 0.
					if (positionViewPager > stringList.size() - 1) {
						positionViewPager = 0;
					}

					mViewPager.setCurrentItem(positionViewPager);
					// Each page turn queues the next one, so a single pending message keeps the
					// cycle going and removing it stops playback.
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

	public VerticalViewPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public VerticalViewPagerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalViewPagerView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		mContext = context;
		// The layout is inflated with no root, so its size comes only from the params passed to
		// addView below.
		View verticalViewPagerView = LayoutInflater.from(mContext).inflate(R.layout.view_viewapger_vertial, null);
		mViewPager = (VerticalViewPager) verticalViewPagerView.findViewById(R.id.viewpage);
		stringList = new ArrayList<HistoryWinInfo>();
		// Registering this view makes the pager call onActionUp when a touch ends.
		mViewPager.setOnTouchActionUpListener(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.addView(verticalViewPagerView, layoutParams);
	}

	public void setdata(final ArrayList<HistoryWinInfo> sList) {
		
		stringList = sList;

		// The page count is set first, and then one inflated item is added per entry.
		mViewPager.setPageCount(stringList.size());
		newString = new ArrayList<HistoryWinInfo>();
		for (int i = 0; i < stringList.size(); i++) {

			View ItemView = View.inflate(mContext, R.layout.item_vertial_viewpager, null);

			// After the loop, text1 points at the last item's TextView, which is the one
			// setData2View writes to.
			text1 = (TextView) ItemView.findViewById(R.id.text1);

			text1.setText(stringList.get(i).getUserName());
			mViewPager.addView(ItemView);

		}

		// With fewer than two entries there is nothing to rotate, so no timer is started.
		if (stringList.size() >= 2) {
			// 这一步骤必须要做。否则不会自动播放
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		}

		// 当有新的Tab被选中时，要么切换图片，要么是自己拖动
		mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The index goes through the Handler instead of being assigned directly, so it is
				// ordered with the queued page-turn messages.
				mHandler.sendMessage(Message.obtain(mHandler, MSG_PAGE_CHANGED, position, 0));
			}

		});

		// 一旦ScrollView滑动，就表明用户有其他的意图。此时播放完当前动画后停止播放，什么都不干
		mViewPager.setonPageScrollChangedListener(new VerticalViewPager.onPageScrollChangedListener() {

			@Override
			public void onPageScrollChanged() {
				// MSG_KEEP_SILENT does nothing when handled, so scrolling sends no further page
				// turns.
				mHandler.sendEmptyMessage(MSG_KEEP_SILENT);
			}
		});

		mViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clears every pending message, including the next page turn, so the timer does
				// not move the page during a drag; returning false leaves the touch for the pager
				// to handle.
				mHandler.removeCallbacksAndMessages(null);
				return false;
			}
		});

	}

	/**
	 * Sets text1 to the name at the given position; an index out of range or a null text1 is
	 * caught and only printed.
	 */
	protected void setData2View(int position) {
		try {
			text1.setText(stringList.get(position).getUserName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mHandler.removeCallbacks(null);
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removes any queued turn before posting a new one, so attaching again does not start a
		// second timer.
		mHandler.removeMessages(MSG_UPDATE_IMAGE);
		if (stringList.size() >= 2) {
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Empties the queue before detaching, so no page turn runs against a detached view.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void onActionUp() {
		// Resumes playback MSG_DELAY after the finger lifts.
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops ancestors such as a scrolling container from intercepting this gesture, so
		// vertical drags reach the pager.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
