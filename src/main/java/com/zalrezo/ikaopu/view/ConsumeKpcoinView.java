/*
 * Lists the current user's coin-operation records page by page. It loads ten rows per request and
 * adds more when the list is scrolled to its end. getData sends a GET request with type "2". The
 * IAnalysisJson parser keeps the reply in requestKpcoinDetail and its paging data in mPageInfo,
 * and uiDataSuccess uses both to fill the adapter or to show the empty layout. Scroll callbacks
 * request the page after mPageInfo's current one, but only while isCallBackFromHttp4can shows that
 * no request is pending. Data is loaded only by the one-argument and three-argument constructors;
 * the two-argument one just calls super.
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
import com.zalrezo.ikaopu.adapter.GetKpcoinDetailAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetIntergerDetail;
import com.zalrezo.ikaopu.model.request.RequestKpcoinDetail;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

public class ConsumeKpcoinView extends LinearLayout implements AbsListView.OnScrollListener {

    private Context mContext;
    private GetKpcoinDetailAdapter mAdaoter;
    public ActivityHttpHelper mGetUserHTTP;
    private ListView mListview;
    private RelativeLayout not_layoutly;

    /**
     * Set to false when getData sends a request and back to true in both the success and error
     * callbacks; it gates paging so that requests do not overlap.
     */
    public boolean isCallBackFromHttp4can = true;
    /**
     * Replaced by the paging section of each parsed reply; until the first reply it is a fresh
     * PageInfo.
     */
    private PageInfo mPageInfo;
    private RequestKpcoinDetail requestKpcoinDetail;
    private ImageView loading;
    private AnimationDrawable rocketAnimation;
    private UserInfoManager manager = UserInfoManager.getInstance();

    /**
     * Remembers the time type passed to getData so that the next pages use the same one.
     */
    private int status = 1;
    private int lastVisibleIndex;

    public ConsumeKpcoinView(Context context) {
        super(context);
        this.mContext = context;
        initview();
        // Loads page 1 with time type 1 as soon as the view is built.
        getData(1, 1);
    }

    public ConsumeKpcoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeKpcoinView(Context context, AttributeSet attrs, int style) {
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
        // The loading image's background must be an AnimationDrawable; it runs until either
        // callback stops it.
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
        mListview.setOnScrollListener(this);
        mListview.setDividerHeight(20);
        not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
        mListview.setDivider(null);
        this.addView(view);
        rocketAnimation.start();

        mGetUserHTTP = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object object) {
                isCallBackFromHttp4can = true;
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();

                // A reply that was never parsed into a body leaves the list untouched.
                if (requestKpcoinDetail == null) {
                    return;
                }
                // If the list is null or empty, the empty layout is shown. The first rows create
                // the adapter. After that, page 1 replaces the adapter's data and any later page
                // is appended, so a page 3 reply adds its rows after those already shown.
                if (requestKpcoinDetail.getKPBOperList() == null) {
                    not_layoutly.setVisibility(View.VISIBLE);
                } else if (requestKpcoinDetail.getKPBOperList().size() > 0) {
                    not_layoutly.setVisibility(View.GONE);
                    if (mAdaoter == null) {
                        mAdaoter = new GetKpcoinDetailAdapter(mContext,
                                requestKpcoinDetail.getKPBOperList());
                        mListview.setAdapter(mAdaoter);
                    } else {
                        if (mPageInfo.getCurrentPage() == 1) {
                            mAdaoter.setData(requestKpcoinDetail
                                    .getKPBOperList());
                        } else {
                            mAdaoter.appendData(requestKpcoinDetail
                                    .getKPBOperList());
                        }
                        mAdaoter.notifyDataSetChanged();
                    }
                } else {
                    not_layoutly.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void uiDataError(VolleyError paramVolleyError) {
                // The busy flag is reset on failure too, so scrolling to the bottom again retries
                // the load.
                isCallBackFromHttp4can = true;
                ToastUtil.showToast(mContext, "加载失败");
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String data) {
                ResultWrapper<RequestKpcoinDetail> requestUserInfoResultWrapper = HttpUtil
                        .dataSwitch(data, RequestKpcoinDetail.class);
                requestKpcoinDetail = requestUserInfoResultWrapper.getData();
                mPageInfo = requestKpcoinDetail.getPags();
                System.out.print("d");
                return null;
            }

        });

    }

    /**
     * timeType becomes the remembered status; page is 1-based and each page holds 10 rows, so
     * getData(2, 2) fetches rows 11 to 20 with time type "2". Exceptions are printed and otherwise
     * ignored.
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
                    "http://api.points.example/api/GetMyKPBOperLog?"
                            + getDeposerDetail.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Triggers only when scrolling has stopped and the bottom visible index is the adapter's
        // last position; with 20 rows that is index 19.
        if (scrollState == SCROLL_STATE_IDLE
                && lastVisibleIndex == mAdaoter.getCount() - 1) {
            if (mPageInfo.getIsLastPage() != 1) {
                if (isCallBackFromHttp4can) {
                    // The next page is computed from the server-reported current page, not from a
                    // local counter.
                    getData(status, mPageInfo.getCurrentPage() + 1);
                }

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // For example, first visible row 15 with 5 rows on screen gives 19.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

}
