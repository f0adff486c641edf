/*
 * Shows the signed-in user's finished snatch records in a paged list with a loading animation and
 * an empty placeholder. getDataFromHTTP sends the page request. The parser stores
 * indianaRecordedInfo and mPageInfo, and the success callback binds the list. Scrolling idle onto
 * the last row requests the next page unless the server marked the last page or a request is still
 * pending. A failure shows a toast and does not retry.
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
import com.zalrezo.ikaopu.adapter.IndianaRecordedAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetindianaRecordList;
import com.zalrezo.ikaopu.model.response.IndianaRecordingInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

/**
 * Class description 中将纪录
 */
public class IndianaRecordFinishView extends LinearLayout implements
        AbsListView.OnScrollListener {

    private UserInfoManager manager = UserInfoManager.getInstance();
    private Context mContext;


    /**
     * listview上下滑动监听
     */
    private int lastVisibleIndex;

    /**
     * 分页信息
     */
    private PageInfo mPageInfo;
    /**
     * 中将加载的listview
     */
    private ListView mListview;
    /**
     * 夺宝记录信息model
     */
    private IndianaRecordingInfo indianaRecordedInfo;
    /**
     * 记录适配器
     */
    private IndianaRecordedAdapter mAdapter;


    /**
     * 加载动画图
     */
    private ImageView loading;
    /**
     * 服务器数据为空显示
     */
    private RelativeLayout not_layoutly;

    /**
     * 火箭动画
     */
    private AnimationDrawable rocketAnimation;


    /**
     * 获取网络数据
     */
    public ActivityHttpHelper mGetIndianaRecordFinishHttpHelper;


    /**
     * listview滑动到底部，异步获取数据 保证回调执行完毕,再次进行HTTP请求.
     */
    public boolean isCallBackFromHttp4end = true;

    /**
     * 构造器
     */
    public IndianaRecordFinishView(Context context) {
        this(context, null);
    }

    public IndianaRecordFinishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndianaRecordFinishView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Loads stored user info before building the view so later requests can read the user id.
        manager.readUserInfo();
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mPageInfo = new PageInfo();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_indian_record_finish, null);
        loading = (ImageView) view.findViewById(R.id.loading);
        not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
        mListview.setOnScrollListener(this);
        mListview.setDivider(null);
        addView(view);
        rocketAnimation.start();
        mGetIndianaRecordFinishHttpHelper = new ActivityHttpHelper(
                new IUIDataListener() {
                    @Override
                    public void uiDataSuccess(Object data) {
                        // Clearing the flag first re-enables scroll loading even if binding below
                        // returns early.
                        isCallBackFromHttp4end = true;
                        loading.setVisibility(GONE);
                        rocketAnimation.stop();
                        if (null != indianaRecordedInfo) {
                            if (indianaRecordedInfo.getSnatchInfoList().size() > 0) {
                                not_layoutly.setVisibility(GONE);
                                if (mAdapter == null) {
                                    mAdapter = new IndianaRecordedAdapter(mContext,
                                            indianaRecordedInfo.getSnatchInfoList());
                                    mListview.setAdapter(mAdapter);
                                } else {
                                    // Page 1 replaces the adapter's rows; any later page is
                                    // appended.
                                    if (mPageInfo.getCurrentPage() == 1) {
                                        mAdapter.setData(indianaRecordedInfo.getSnatchInfoList());
                                    } else {
                                        mAdapter.appendData(indianaRecordedInfo.getSnatchInfoList());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page shows the placeholder and leaves existing rows in
                                // the adapter.
                                not_layoutly.setVisibility(VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void uiDataError(VolleyError volleyError) {
                        // The flag is cleared on error too, so the next scroll to the bottom can
                        // try again.
                        isCallBackFromHttp4end = true;
                        loading.setVisibility(GONE);
                        rocketAnimation.stop();
                        ToastUtil.showToast(mContext, "加载失败");
                    }
                }, new IAnalysisJson() {
                    @Override
                    public Object getData(String json) {
                        ResultWrapper<IndianaRecordingInfo> res = HttpUtil
                                .dataSwitch(json, IndianaRecordingInfo.class);
                        res.getMsg();
                        // The parser runs before the success callback and replaces mPageInfo with
                        // the server's paging data, which the scroll handler reads.
                        indianaRecordedInfo = res.getData();
                        mPageInfo = indianaRecordedInfo.getPags();
                        return indianaRecordedInfo;
                    }
                });
    }

    /**
     * 获取网络数据
     */
    public void getDataFromHTTP(int CurrentPage) {
        Log.i("refresh", "getDataFromHTTP");
        try {
            // Blocks further scroll-triggered requests until one of the callbacks clears the flag.
            isCallBackFromHttp4end = false;
            GetindianaRecordList indianaRecordList = new GetindianaRecordList();
            indianaRecordList.setCurrentPage(CurrentPage);
            // Pages hold 10 records.
            indianaRecordList.setPageSize(10);
            indianaRecordList.setUserID(manager.getUserId());
            mGetIndianaRecordFinishHttpHelper.sendGetRequest(mContext,
                    "http://api.example/api/GetSnatchedList?" + indianaRecordList.toPrames());
        } catch (Exception e) {
            // Exceptions while building or sending the request are printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * listview滑动监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 rows, loading starts when scrolling stops with row 19 the last visible.
        if (scrollState == SCROLL_STATE_IDLE
                && lastVisibleIndex == mAdapter.getCount() - 1) {
            // isLastPage equal to 1 means there is nothing more to load.
            if (mPageInfo.getIsLastPage() == 1) {

            } else if (isCallBackFromHttp4end) {
                getDataFromHTTP(mPageInfo.getCurrentPage() + 1);
            }
        }
    }

    /**
     * listview滑动监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible row 12 with 8 rows visible gives 19.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
