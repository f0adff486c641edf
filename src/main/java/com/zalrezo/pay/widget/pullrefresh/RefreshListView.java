/*
 * A ListView with a pull-to-refresh header and a load-more footer. Touch events in onTouchEvent
 * and whenMove drive a small state machine (NONE, PULL, RELEASE, REFRESHING), and
 * refreshHeaderViewByState turns each state into header padding and text. The header is hidden by
 * a negative top padding equal to its measured height, and dragging shrinks that padding. Scroll
 * callbacks record the first visible row, which decides whether a drag can start. When scrolling
 * stops with the footer as the last visible row, they fire onLoad once, and loadComplete clears
 * the guard. Callers report each page's size through setResultSize and call refreshComplete when a
 * refresh ends.
 */
package com.zalrezo.pay.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Values of state; NONE is 0, the default of an int field, so a new view starts in NONE.
     */
    private final static int PULL = 1;
    private final static int RELEASE = 2;
    private final static int REFRESHING = 3;
    /**
     * Extra pixels beyond the full header height that the finger must travel before PULL becomes
     * RELEASE: with a 100 px header the drag must exceed 150 px.
     */
    private final static int SPACE = 50;// 定义头部下拉刷新的高度
    private final static int NONE = 0; // 正常状态
    public final static int REFRESH = 0;
    public final static int LOAD = 1;
    /**
     * isRecorded is set only by an ACTION_DOWN while the list is at the top, and whenMove ignores
     * moves without it; isLoading blocks further onLoad calls until loadComplete or a pull refresh
     * clears it.
     */
    private boolean isRecorded, isLoading;// 用于保证startY的值在一个完整的touch事件中只被记录一次
    private boolean loadEnable = true;
    /**
     * setResultSize compares each result count with this to decide whether more pages may follow.
     */
    private int pageSize = 20;
    /**
     * scrollState is the last value from onScrollStateChanged; whenMove only moves from PULL to
     * RELEASE while it equals SCROLL_STATE_TOUCH_SCROLL.
     */
    private int state, scrollState;
    /**
     * headerContentHeight is measured once in initView; headerContentInitialHeight is the header's
     * layout top padding, restored while refreshing.
     */
    private int headerContentHeight, headerContentInitialHeight;
    private int startY;
    private int firstVisibleItem;
    private View footer;
    private View header;
    private ImageView loading, refreshing;
    private TextView more, tip, loadFull, noData;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    /**
     * Set by setResultSize when a page comes back short or empty; while true, ifNeedLoad never
     * calls onLoad.
     */
    private boolean isLoadFull;

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadEnable = true;
        onLoadListener = listener;
    }

    public boolean isLoadEnable() {
        return loadEnable;
    }

    /**
     * The footer is removed whatever value is passed, and this method does not add it back.
     */
    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        removeFooterView(footer);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The header is measured before it is attached, so its height is known before anything is laid
     * out; that height then gives the negative padding that hides it.
     */
    private void initView(Context context) {
        footer = ResourceHelper.getInstance(getContext()).inflateLayout(
                "pay_pull_refresh_footer");
        loadFull = (TextView) ResourceHelper.getInstance(getContext())
                .findView(footer, "pay_list_foot_loadFull");
        noData = (TextView) ResourceHelper.getInstance(getContext())
                .findView(footer, "pay_list_foot_noData");
        more = (TextView) ResourceHelper.getInstance(getContext()).findView(
                footer, "pay_list_foot_more");
        loading = (ImageView) ResourceHelper.getInstance(getContext())
                .findView(footer, "pay_list_foot_loading");
        header = ResourceHelper.getInstance(getContext())
                .inflateLayout("pay_pull_refresh_header");
        tip = (TextView) ResourceHelper.getInstance(getContext()).findView(
                header, "pay_list_head_tip");
        refreshing = (ImageView) ResourceHelper.getInstance(getContext())
                .findView(header, "pay_list_head_refreshing");

        headerContentInitialHeight = header.getPaddingTop();
        measureView(header);
        headerContentHeight = header.getMeasuredHeight();
        // Padding of minus the full height pushes the header content above the list; whenMove
        // raises it as the finger moves down.
        topPadding(-headerContentHeight);

        // Both views are added in the constructor, before any adapter can be set, which older
        // ListView versions require.
        addHeaderView(header);
        addFooterView(footer);

        // Both spinners start their frame animation here; the casts throw ClassCastException if
        // the drawable is not an AnimationDrawable.
        loading.setImageDrawable(ResourceHelper.getInstance(context)
                .getDrawable("ani_loading_dialog"));
        // 加载动画
        ((AnimationDrawable) loading.getDrawable()).start();
        refreshing.setImageDrawable(ResourceHelper.getInstance(context)
                .getDrawable("ani_loading_dialog"));
        // 加载动画
        ((AnimationDrawable) refreshing.getDrawable()).start();

        setOnScrollListener(this);
    }

    public void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onLoad() {
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    /**
     * Returns the header to NONE, which hides it, and shows the footer that refreshing had hidden.
     */
    public void refreshComplete() {
        state = NONE;
        footer.setVisibility(View.VISIBLE);
        refreshHeaderViewByState();
    }

    /**
     * Shows the refreshing header without a drag and notifies the listener; clearing isRecorded
     * keeps a stale start point from driving the next move.
     */
    public void firstRefresh() {
        state = REFRESHING;
        footer.setVisibility(View.GONE);
        refreshHeaderViewByState();
        onRefresh();
        isRecorded = false;
    }

    /**
     * Turns off automatic loading and shows the error text in place of the spinner and the more
     * label.
     */
    public void loadErr() {
        loadEnable = false;
        loadFull.setVisibility(View.VISIBLE);
        loadFull.setText(ResourceHelper.getInstance(getContext())
                .getString("beltato_load_mode_label_err"));
        loading.setImageDrawable(ResourceHelper.getInstance(getContext())
                .getDrawable("kp_outline"));
        more.setVisibility(View.GONE);
        // One tap restores the spinner and the more label, re-enables loading and calls onLoad.
        // Removing the listener means each loadErr allows a single retry tap.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadEnable = true;
                loadFull.setVisibility(View.GONE);
                loading.setImageDrawable(ResourceHelper.getInstance(getContext())
                        .getDrawable("ani_loading_dialog"));
                ((AnimationDrawable) loading.getDrawable()).start();
                more.setVisibility(View.VISIBLE);
                onLoad();
                footer.setOnClickListener(null);
            }
        });
    }

    /**
     * Clears the guard so the next idle scroll that reaches the footer can load again.
     */
    public void loadComplete() {
        isLoading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // onTouchEvent only records a drag start when row 0, the header, is the first visible row.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        ifNeedLoad(view, scrollState);
    }

    /**
     * Loads only when scrolling has stopped, no load is pending, the footer is the last visible
     * row and the last page was full. Any exception from the position lookup is swallowed and no
     * load is started.
     */
    private void ifNeedLoad(AbsListView view, int scrollState) {
        if (!loadEnable) {
            return;
        }
        try {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && !isLoading
                    && view.getLastVisiblePosition() == view
                    .getPositionForView(footer)
                    && !isLoadFull) {
                // The flag is set before onLoad so that a scroll event arriving during the
                // callback cannot start a second load.
                isLoading = true;
                onLoad();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every event is still passed to super, so normal list scrolling keeps working alongside the
     * header logic.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (firstVisibleItem == 0) {
                    isRecorded = true;
                    startY = (int) event.getY();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // A release short of the threshold snaps the header back. A release in RELEASE
                // starts a refresh: the footer is hidden, reset to its full-page look and the
                // listener notified, and isLoading is cleared so loading works again afterwards.
                if (state == PULL) {
                    state = NONE;
                    refreshHeaderViewByState();
                } else if (state == RELEASE) {
                    state = REFRESHING;
                    footer.setVisibility(View.GONE);
                    refreshHeaderViewByState();
                    // Passing pageSize takes the full-page branch, which clears isLoadFull and
                    // shows the spinner and the more label.
                    setResultSize(pageSize);
                    onRefresh();
                    isLoading = false;
                }

                // Each gesture end clears the start point, so the next drag needs a fresh
                // ACTION_DOWN at the top.
                isRecorded = false;
                break;

            case MotionEvent.ACTION_MOVE:
                whenMove(event);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * space is the finger travel since ACTION_DOWN, and topPadding makes the header follow it one
     * to one. With a 100 px header, a 40 px drag gives a padding of -60; a 160 px drag in PULL
     * while touch-scrolling passes 100+50, switches to RELEASE and gives +60. In NONE the first
     * downward move only switches to PULL, and REFRESHING ignores moves.
     */
    private void whenMove(MotionEvent event) {
        if (!isRecorded) {
            return;
        }
        int currentY = (int) event.getY();
        int space = currentY - startY;
        int topPadding = space - headerContentHeight;
        switch (state) {
            case NONE:
                if (space > 0) {
                    state = PULL;
                    refreshHeaderViewByState();
                }
                break;
            case PULL:
                topPadding(topPadding);
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                        && space > headerContentHeight + SPACE) {
                    state = RELEASE;
                    refreshHeaderViewByState();
                }
                break;
            case RELEASE:
                topPadding(topPadding);
                // Dragging back below the threshold returns to PULL, and dragging back to or above
                // the start point hides the header; a drag of exactly the threshold stays in
                // RELEASE.
                if (space > 0 && space < headerContentHeight + SPACE) {
                    state = PULL;
                    refreshHeaderViewByState();
                } else if (space <= 0) {
                    state = NONE;
                    refreshHeaderViewByState();
                }
                break;
        }
    }

    /**
     * Only the top padding changes; the other three sides keep their current values.
     */
    private void topPadding(int topPadding) {
        header.setPadding(header.getPaddingLeft(), topPadding,
                header.getPaddingRight(), header.getPaddingBottom());
        header.invalidate();
    }

    /**
     * 0 shows the no-data text; 1 to pageSize-1 shows the full text (pageSize 20 and 7 results
     * sets isLoadFull); exactly pageSize shows the spinner and allows more loads. A negative count
     * or one above pageSize changes nothing.
     */
    public void setResultSize(int resultSize) {
        if (resultSize == 0) {
            isLoadFull = true;
            loadFull.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else if (resultSize > 0 && resultSize < pageSize) {
            isLoadFull = true;
            loadFull.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            noData.setVisibility(View.GONE);
        } else if (resultSize == pageSize) {
            isLoadFull = false;
            loadFull.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    /**
     * PULL and RELEASE only change the text because whenMove sets the padding; NONE hides the
     * header, and REFRESHING restores the layout padding so the whole header shows with its
     * spinner.
     */
    private void refreshHeaderViewByState() {
        switch (state) {
            case NONE:
                topPadding(-headerContentHeight);
                tip.setText(ResourceHelper.getInstance(getContext()).getString(
                        "beltato_pull_to_refresh_pull_label"));
                refreshing.setVisibility(View.GONE);
                break;
            case PULL:
                tip.setVisibility(View.VISIBLE);
                refreshing.setVisibility(View.GONE);
                tip.setText(ResourceHelper.getInstance(getContext()).getString(
                        "beltato_pull_to_refresh_pull_label"));
                break;
            case RELEASE:
                tip.setVisibility(View.VISIBLE);
                refreshing.setVisibility(View.GONE);
                tip.setText(ResourceHelper.getInstance(getContext()).getString(
                        "beltato_pull_to_refresh_release_label"));
                break;
            case REFRESHING:
                topPadding(headerContentInitialHeight);
                refreshing.setVisibility(View.VISIBLE);
                tip.setText(ResourceHelper.getInstance(getContext()).getString(
                        "beltato_pull_to_refresh_refreshing_label"));
                break;
        }
    }

    /**
     * Width comes from the layout params measured against a zero unspecified parent; height is
     * exact when the params give a positive pixel height, otherwise unspecified so the view
     * reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
