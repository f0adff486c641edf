/*
 * A LinearLayout that wraps a vertical pager, auto-advancing through HistoryWinInfo pages every
 * three seconds and pausing while the user touches or drags it. All timing runs through one
 * Handler. MSG_UPDATE_IMAGE moves to the next page and queues itself again. Every incoming message
 * first removes any pending MSG_UPDATE_IMAGE, so once a message is handled at most one advance is
 * waiting. The page-change, scroll-state, touch and attach callbacks post or clear messages to
 * pause and resume the cycle. Auto-advance runs only with two or more items, as set by setData.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.VerticalViewPagerAdapter;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;
import com.zalrezo.util.ScreenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @Description 竖直ViewPager(用于实现热门事件的VerticalViewpager)
 */
public class VerticalViewPager4Single extends LinearLayout implements ViewPager.OnPageChangeListener,
        MyViewPager.OnViewPagerTouchEvent {

    private Context                    mContext;

    private VerticalViewPager2         mViewPager;

    protected static final int         MSG_UPDATE_IMAGE      = 1;

    protected static final int         MSG_KEEP_SILENT       = 2;

    protected static final int         MSG_BREAK_SILENT      = 3;

    protected static final int         MSG_PAGE_CHANGED      = 4;

    // 轮播间隔时间
    private static final long          MSG_DELAY             = 3000;

    /**
     * The index that the next advance builds on. MSG_PAGE_CHANGED keeps it in step with the pager.
     */
    private int                        positionViewPager     = 0;

    /**
     * The item count from the last setData call. It is 0 until then, which keeps every resume path
     * below idle.
     */
    private int                        size;

    // 消息处理
    private Handler                    mHandler              = new Handler() {

                                                                 @Override
                                                                 public void handleMessage(Message msg) {
                                                                     super.handleMessage(msg);
                                                                     // mContext is cast to Activity on every message. The
                                                                     // null check covers only a null context, not a
                                                                     // context of another type.
                                                                     Activity activity = (Activity) mContext;
                                                                     if (activity != null) {
                                                                         // Clearing pending advances first means duplicates
                                                                         // queued by setData, onTouchUp or page changes
                                                                         // collapse into the single advance each case may
                                                                         // send.
                                                                         if (mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                                                                             mHandler.removeMessages(MSG_UPDATE_IMAGE);
                                                                         }
                                                                         switch (msg.what) {
                                                                             case MSG_UPDATE_IMAGE:
                                                                                 // 更新页卡
                                                                                 // page
                                                                                 positionViewPager++;
                                                                                 mViewPager
                                                                                     .setCurrentItem(positionViewPager);
                                                                                 // 发送下一条消息,实现循环播放
                                                                                 mHandler.sendEmptyMessageDelayed(
                                                                                     MSG_UPDATE_IMAGE, MSG_DELAY);
                                                                                 break;
                                                                             // Nothing is queued again here. With the pending
                                                                             // advance already removed above, the cycle stays
                                                                             // paused until another message restarts it.
                                                                             case MSG_KEEP_SILENT:
                                                                                 // 若发生滑动则禁止继续轮播
                                                                                 break;
                                                                             case MSG_BREAK_SILENT:
                                                                                 // 重新启动轮播
                                                                                 mHandler.sendEmptyMessageDelayed(
                                                                                     MSG_UPDATE_IMAGE, MSG_DELAY);
                                                                                 break;
                                                                             // arg1 carries the page index from onPageSelected,
                                                                             // so after a manual swipe to page N the next advance
                                                                             // goes to N + 1.
                                                                             case MSG_PAGE_CHANGED:
                                                                                 // 更新标记以实现继续轮播
                                                                                 positionViewPager = msg.arg1;
                                                                                 // 发送下一条消息,实现循环播放
                                                                                 mHandler.sendEmptyMessageDelayed(
                                                                                     MSG_UPDATE_IMAGE, MSG_DELAY);
                                                                                 break;
                                                                         }
                                                                     }
                                                                 }
                                                             };

    public VerticalViewPager4Single(Context context) {
        this(context, null);
    }

    public VerticalViewPager4Single(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalViewPager4Single(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // 设置VerticalViewpager高度为屏幕的9分之4
        int height = (ScreenUtil.getCurrentScreenWidth1(mContext) * 4) / 9;
        // The height is four ninths of the value from getCurrentScreenWidth1, so 1080 gives 1080 *
        // 4 / 9 = 480, with integer division rounding down. AbsListView layout params are the type
        // that a ListView parent expects for its children.
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
        this.setLayoutParams(params);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_viewpager_4single, null);
        mViewPager = (VerticalViewPager2) view.findViewById(R.id.viewpage);
        mViewPager.setOnPageChangeListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(view, layoutParams);
        setViewPagerScrollSpeed();
        // 从int型最大值的一半开始，实现"无限"循环
        mViewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        // 设置监听器
        mViewPager.setOnViewPagerTouchEventListener(this);
    }

    /**
     * 设置ViewPager切换速度
     */
    private void setViewPagerScrollSpeed() {
        Field field;
        // Any reflection failure below is caught and ignored, which leaves the pager with its
        // default scroller and speed.
        try {
            // Reflection replaces the support ViewPager's private mScroller with a
            // FixedSpeedScroller whose duration is set to 1000. VerticalViewPager2 must be a
            // ViewPager subclass for field.set to apply.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            scroller.setmDuration(1000);
            field.set(mViewPager, scroller);
        }
        catch (NoSuchFieldException e) {
        }
        catch (IllegalArgumentException e) {
        }
        catch (IllegalAccessException e) {
        }
    }

    /**
     * 对外提供接口进行数据设置
     * @param HistoryWinList
     */
    public void setData(ArrayList<HistoryWinInfo> HistoryWinList) {
        // A null list throws NullPointerException here. size gates every later restart of the
        // cycle.
        size = HistoryWinList.size();
        VerticalViewPagerAdapter mAdapter = new VerticalViewPagerAdapter(mContext, HistoryWinList);
        mViewPager.setAdapter(mAdapter);
        // One item or none gets no timer. With several items, the first advance comes after
        // MSG_DELAY, which is 3000 ms.
        if (HistoryWinList.size() > 1) {
            // 发送消息实现轮播
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires on both automatic and manual page changes. The message resyncs positionViewPager
        // and restarts the three-second wait from this page.
        if (size >= 2) {
            mHandler.sendMessage(Message.obtain(mHandler, MSG_PAGE_CHANGED, position, 0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The states follow ViewPager: 0 is idle, 1 is dragging and 2 is settling. Idle resumes
        // the cycle, dragging pauses it through MSG_KEEP_SILENT, and settling leaves the queue as
        // it is.
        switch (state) {
            case 0:
                // 无操作状态,滑动后或滑动取消后进行
                if (size >= 2) {
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                }
                break;
            case 1:
                // 滑动状态
                if (size >= 2) {
                    mHandler.sendEmptyMessage(MSG_KEEP_SILENT);
                }
                break;
            case 2:
                // 滑动后的自然停止状态
                break;
        }
    }

    @Override
    public void onTouchDown() {
        // Removes any queued advance so the page does not move under the finger. onTouchUp resumes
        // the cycle.
        Log.i("8888", "onTouchDown");
        //保持静默状态
        if (mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
        }
        //清空数据队列
        mHandler.removeCallbacks(null);
    }

    @Override
    public void onTouchUp() {
        Log.i("8888", "onTouchUp");
        // Resumes only with two or more items, matching the rule in setData.
        if (size >= 2) {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (size >= 2) {
            // Removing first keeps a reattach from queuing a second advance alongside one that is
            // already pending.
            mHandler.removeMessages(MSG_UPDATE_IMAGE);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending message so no advance fires while the view is detached.
        // onAttachedToWindow restarts the cycle.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
