/*
 * Shows the user's in-progress records as a list that loads more pages as the user scrolls. The
 * constructor inflates the layout, starts the loading animation and builds one HTTP helper with
 * two callbacks. The parser callback stores the decoded response and its page info. The UI
 * callback then binds that response to the adapter. getData asks for one page of 10 rows. The
 * scroll listener tracks the last visible row and, once scrolling stops on the final row, requests
 * the next page unless the page info marks the last page or a request is still in flight.
 * isCallBackFromHttp4ing is shared between them: getData clears it and either callback sets it
 * again.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaRecordingAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetindianaRecordList;
import com.zalrezo.ikaopu.model.response.IndianaRecordingInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

/**
 * 进行中的记录列表，滚动到底部时分页加载
 */
public class IndianaRecordsIngView extends LinearLayout implements AbsListView.OnScrollListener {
    private Context mContext;
    private ImageView loading; // 转圈动画
    private AnimationDrawable rocketAnimation; // 转圈动画
    private RelativeLayout not_layoutly;
    /**
     * Written by onScroll on every scroll and read by onScrollStateChanged to tell whether the
     * list's last row is on screen.
     */
    private int lastVisibleIndex;  //最后可见项索引

    /**
     * Set by the parser callback before uiDataSuccess runs, so the UI callback reads the page just
     * parsed.
     */
    private IndianaRecordingInfo indianaRecordingResponse;
    private UserInfoManager manager = UserInfoManager.getInstance();
    private IndianaRecordingAdapter mAdapter;
    /**
     * Starts empty and is replaced by the page info of each parsed response; its current page
     * picks replace or append and gives the next page number.
     */
    private PageInfo mPageInfo;
    private ListView mListview;

    public IndianaRecordsIngView(Context context) {
        this(context, null);
    }

    public IndianaRecordsIngView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndianaRecordsIngView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initview();
    }

    private void initview() {
        mPageInfo = new PageInfo();
        // Inflated without a parent and then added as this layout's only child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_indian_record_finish, null);
        loading = (ImageView) view.findViewById(R.id.loading);
        not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
        mListview.setOnScrollListener(this);
        mListview.setDivider(null);
        addView(view);
        // Runs until the first success or error callback hides the spinner.
        rocketAnimation.start();

        mGetSNATCHINGLISTHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object response) {
                // Marks the request finished so a later scroll to the bottom may fetch again.
                isCallBackFromHttp4ing = true;
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
                // Stays null until a response has been parsed.
                if (indianaRecordingResponse != null) {
                    if (indianaRecordingResponse.getSnatchInfoList().size() > 0) {
                        not_layoutly.setVisibility(View.GONE);
                        // The first non-empty page creates and attaches the adapter; later pages
                        // reuse it.
                        if (mAdapter == null) {
                            mAdapter = new IndianaRecordingAdapter(mContext, indianaRecordingResponse.getSnatchInfoList());
                            mListview.setAdapter(mAdapter);
                        } else {
                            // Page 1 replaces the rows, as on a refresh; for example, page 2
                            // appends its up to 10 rows after page 1's.
                            if (mPageInfo.getCurrentPage() == 1) {
                                mAdapter.setData(indianaRecordingResponse.getSnatchInfoList());
                            } else {
                                mAdapter.appendData(indianaRecordingResponse.getSnatchInfoList());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page shows the no-data layout without clearing rows already
                        // listed.
                        not_layoutly.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // Also cleared on failure, so scrolling to the bottom again retries the same next
                // page.
                isCallBackFromHttp4ing = true;
                ToastUtil.showToast(mContext, "加载失败");
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String jsonStr) {
                // Runs before uiDataSuccess; the fields set here are what that callback shows.
                ResultWrapper<IndianaRecordingInfo> res = HttpUtil.dataSwitch(jsonStr, IndianaRecordingInfo.class);
                res.getMsg();
                indianaRecordingResponse = res.getData();
                // The next request number is derived from this page info.
                mPageInfo = indianaRecordingResponse.getPags();
                return indianaRecordingResponse;
            }
        });
    }

    public ActivityHttpHelper mGetSNATCHINGLISTHttpHelper;
    /**
     * True when no request is pending; it gates paging in onScrollStateChanged.
     */
    public boolean isCallBackFromHttp4ing = true;

    /**
     * 获取数据
     *
     * @param index 页码
     */
    public void getData(int index) {
        Log.i("refresh", "getData");
        try {
            // Cleared before sending, so scroll events during the request cannot start a duplicate
            // fetch.
            isCallBackFromHttp4ing = false;
            GetindianaRecordList indianaRecordList = new GetindianaRecordList();
            indianaRecordList.setCurrentPage(index);
            // Fixed page size; the server's last-page flag, not this count, ends paging.
            indianaRecordList.setPageSize(10);
            indianaRecordList.setUserID(manager.getUserId());
            mGetSNATCHINGLISTHttpHelper.sendGetRequest(mContext, "http://api.example/api/GetSnatchingList?" + indianaRecordList.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 rows, first visible 6 and 4 visible, the last visible index is 9, which
        // equals count minus 1, so the next page is requested.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == mAdapter.getCount() - 1) {
            if (mPageInfo.getIsLastPage() != 1 && isCallBackFromHttp4ing) {
                getData(mPageInfo.getCurrentPage() + 1);

            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen, e.g. 6 + 4 - 1 = 9.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
