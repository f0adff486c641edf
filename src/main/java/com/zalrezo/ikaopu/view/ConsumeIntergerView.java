/*
 * Shows a list of the current user's point-operation records of type "2", loaded ten per page and
 * appended as the user scrolls. getData builds the request and sends a GET through mGetUserHTTP.
 * The IAnalysisJson parser stores the parsed body in requestIntergerDetail and the paging info in
 * mPageInfo. uiDataSuccess then reads those fields to create, replace or extend the adapter, or to
 * show the empty layout. onScroll tracks the last visible row, and onScrollStateChanged asks for
 * the next page when scrolling stops at the bottom. isCallBackFromHttp4can keeps a second page
 * request from starting while one is pending. The two-argument constructor neither builds the
 * views nor loads data.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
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
import com.zalrezo.ikaopu.adapter.GetIntergerDetailAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetIntergerDetail;
import com.zalrezo.ikaopu.model.request.RequestIntergerDetail;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

public class ConsumeIntergerView extends LinearLayout implements
        AbsListView.OnScrollListener {

    private Context mContext;
    private GetIntergerDetailAdapter mAdaoter;
    public ActivityHttpHelper mGetUserHTTP;
    private ListView mListview;
    private RelativeLayout not_layoutly;
    /**
     * False from the moment getData starts a request until either callback runs; only while it is
     * true does scrolling trigger another page.
     */
    public boolean isCallBackFromHttp4can = true;
    /**
     * Starts as an empty PageInfo and is replaced by each parsed response, so the current page and
     * the last-page flag always come from the most recent reply.
     */
    private PageInfo mPageInfo;
    private RequestIntergerDetail requestIntergerDetail;
    private ImageView loading;
    private AnimationDrawable rocketAnimation;
    private UserInfoManager manager = UserInfoManager.getInstance();

    /**
     * Time type of the last request, reused when loading further pages so that paging stays within
     * the same filter.
     */
    private int status = 1;
    private int lastVisibleIndex;

    public ConsumeIntergerView(Context context) {
        super(context);
        this.mContext = context;
        initview();
        // Initial load: time type 1, first page.
        getData(1, 1);
    }

    public ConsumeIntergerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeIntergerView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.mContext = context;
        initview();
        getData(1, 1);
    }

    private void initview() {
        mPageInfo = new PageInfo();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_indian_record_finish, null);
        loading = (ImageView) view.findViewById(R.id.loading);
        // Assumes the loading image's background is an AnimationDrawable; it spins until a
        // callback stops it.
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
        mListview.setDividerHeight(20);
        not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
        mListview.setDivider(null);
        mListview.setOnScrollListener(this);
        this.addView(view);
        rocketAnimation.start();

        mGetUserHTTP = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object object) {
                isCallBackFromHttp4can = true;
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();

                // Nothing was parsed, so the list is left as it is and only the spinner is hidden.
                if (requestIntergerDetail == null) {
                    return;
                }
                // A null or empty list shows the "no records" layout. The first non-empty reply
                // creates the adapter. Later replies replace the rows when the page is 1 and
                // append them otherwise; for example, page 2's ten rows follow page 1's ten,
                // giving 20.
                if (requestIntergerDetail.getIntegralOperList() == null) {
                    not_layoutly.setVisibility(View.VISIBLE);
                } else if (requestIntergerDetail.getIntegralOperList().size() > 0) {
                    not_layoutly.setVisibility(View.GONE);
                    if (mAdaoter == null) {
                        mAdaoter = new GetIntergerDetailAdapter(mContext,
                                requestIntergerDetail.getIntegralOperList());
                        mListview.setAdapter(mAdaoter);
                    } else {
                        if (mPageInfo.getCurrentPage() == 1) {
                            mAdaoter.setData(requestIntergerDetail
                                    .getIntegralOperList());
                        } else {
                            mAdaoter.appendData(requestIntergerDetail
                                    .getIntegralOperList());
                        }
                        mAdaoter.notifyDataSetChanged();
                    }
                } else {
                    not_layoutly.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void uiDataError(VolleyError paramVolleyError) {
                // Clearing the busy flag here as well lets the next idle scroll retry the same
                // page.
                isCallBackFromHttp4can = true;
                ToastUtil.showToast(mContext, "加载失败");
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String data) {
                ResultWrapper<RequestIntergerDetail> requestUserInfoResultWrapper = HttpUtil
                        .dataSwitch(data, RequestIntergerDetail.class);
                requestIntergerDetail = requestUserInfoResultWrapper.getData();
                mPageInfo = requestIntergerDetail.getPags();
                return null;
            }

        });

    }

    /**
     * Page numbers start at 1 and each request asks for 10 rows. For example, getData(1, 3) asks
     * for rows 21 to 30 with time type "1". Any exception thrown while building or sending the
     * request is only printed.
     */
    public void getData(int timeType, int page) {
        status = timeType;
        try {
            isCallBackFromHttp4can = false;
            GetIntergerDetail getDeposerDetail = new GetIntergerDetail();
            getDeposerDetail.setUserID(manager.getUserId());
            getDeposerDetail.setType("2"); // 1 充值明细，2 消费明细
            getDeposerDetail.setCurrentPage(page);
            getDeposerDetail.setPageSize(10);
            getDeposerDetail.setTimeType(status + "");
            mGetUserHTTP.sendGetRequest(
                    mContext,
                    "http://api.points.example/api/GetMyIntegralOperLog?"
                            + getDeposerDetail.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when the list comes to rest with its last row visible. For example, with 10 rows,
        // first visible row 6 and 4 rows visible, lastVisibleIndex is 9, which equals getCount() -
        // 1.
        if (scrollState == SCROLL_STATE_IDLE
                && lastVisibleIndex == mAdaoter.getCount() - 1) {
            // getIsLastPage() equal to 1 marks the final page; any other value means more pages
            // exist.
            if (mPageInfo.getIsLastPage() != 1) {
                if (isCallBackFromHttp4can) {
                    getData(status, mPageInfo.getCurrentPage() + 1);
                }

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the bottom visible row; onScrollStateChanged compares it with the adapter's
        // last position.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

}
