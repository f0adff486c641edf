/*
 * Shows a paged list of operation records inside a LinearLayout, fetched ten rows per page over
 * HTTP. Each constructor runs initview, which inflates the layout and builds the HTTP helper, and
 * then requests page 1. The helper's parser callback stores the decoded reply and its paging info
 * in fields, and the success callback reads those fields to create, replace or extend the adapter.
 * The scroll listener asks for the next page once the last row is visible, and
 * isCallBackFromHttp4can blocks a second request while one is pending.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

public class GetIntergetView extends LinearLayout implements
		OnScrollListener {
	private GetIntergerDetailAdapter mAdaoter;
	private ListView mListview;
	public ActivityHttpHelper mGetUserHTTP;
	/**
	 * True while no request is in flight: getData clears it before sending and both callbacks set
	 * it again, so scrolling cannot start a second page load during a pending one.
	 */
	public boolean isCallBackFromHttp4can = true;
	private UserInfoManager manager = UserInfoManager.getInstance();
	private RequestIntergerDetail requestIntergerDetail;
	/**
	 * Paging state from the latest reply; it starts as an empty PageInfo so the scroll listener
	 * has an object to read before the first reply arrives.
	 */
	private PageInfo mPageInfo;
	/**
	 * Last type passed to getData, sent as timeType and reused when the next page is requested.
	 */
	private int status = 1;
	/**
	 * Adapter index of the lowest visible row, refreshed on every scroll callback.
	 */
	private int lastVisibleIndex;
	private Context mContext;
	private RelativeLayout not_layoutly;
	private ImageView loading;
	private AnimationDrawable rocketAnimation;

	public GetIntergetView(Context context) {
		super(context);
		mContext = context;
		// initview must run before getData, because getData sends through the helper that initview
		// creates.
		initview();
		getData(1, 1);
	}

	public GetIntergetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initview();
		getData(1, 1);

	}

	public GetIntergetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		initview();
		getData(1, 1);
	}

	private void initview() {

		mPageInfo = new PageInfo();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_indian_record_finish, null);
		loading = (ImageView) view.findViewById(R.id.loading);
		// The loading image's background must be an AnimationDrawable, or this cast fails.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
		mListview.setDividerHeight(20);
		not_layoutly = (RelativeLayout) view
				.findViewById(R.id.not_layoutly);
		mListview.setDivider(null);
		mListview.setOnScrollListener(this);
		addView(view);
		// The spinner runs until either callback hides and stops it.
		rocketAnimation.start();
		mGetUserHTTP = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				isCallBackFromHttp4can = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				if (requestIntergerDetail != null) {
					if (requestIntergerDetail.getIntegralOperList() != null) {
				if (requestIntergerDetail.getIntegralOperList().size() > 0) {
					not_layoutly.setVisibility(View.GONE);
					// The first non-empty reply creates the adapter. Later replies replace its
					// rows when the reply is page 1 and append otherwise, so a page-3 reply adds
					// its rows after the twenty already shown.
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
				}else {
						not_layoutly.setVisibility(View.VISIBLE);
					}
					}else {
						not_layoutly.setVisibility(View.VISIBLE);
					}
					}
			
			}

			@Override
			public void uiDataError(VolleyError arg0) {
				isCallBackFromHttp4can = true;
				ToastUtil.showToast(mContext, "加载失败");
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonStr) {
				ResultWrapper<RequestIntergerDetail> res;
				res = HttpUtil.dataSwitch(jsonStr, RequestIntergerDetail.class);
				requestIntergerDetail = res.getData();
				mPageInfo = requestIntergerDetail.getPags();
				return null;
			}
		});
	}

	/**
	 * Sends one request for the given page with page size 10, a fixed type of "1" and timeType
	 * taken from type; the reply comes back through the callbacks built in initview.
	 */
	public void getData(int type, int page) {
		status = type;
		try {
			isCallBackFromHttp4can = false;
			GetIntergerDetail getIntergerDetail = new GetIntergerDetail();
			getIntergerDetail.setUserID(manager.getUserId());
			getIntergerDetail.setType("1");
			getIntergerDetail.setCurrentPage(page);
			getIntergerDetail.setPageSize(10);
			getIntergerDetail.setTimeType(status + "");
			mGetUserHTTP.sendGetRequest(mContext, "https://points.example/api/GetMyIntegralOperLog?"
					+ getIntergerDetail.toPrames());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads more only when scrolling has stopped on the last adapter row, the last reply did not
	 * set isLastPage to 1, and no request is pending. Example: with 20 rows, lastVisibleIndex must
	 * be 19, and a reply with currentPage 2 leads to a request for page 3.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首先判断ListView已经停止滚动 并且拉到底部，是否是最后一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == mAdaoter.getCount() - 1) {

			if (mPageInfo.getIsLastPage() != 1 && isCallBackFromHttp4can) {
				getData(status, mPageInfo.getCurrentPage() + 1);
			}
		}
	}

	/**
	 * Example: firstVisibleItem 12 with 8 visible rows gives 12 + 8 - 1 = 19, the last row of a
	 * 20-row list.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

	}
}
