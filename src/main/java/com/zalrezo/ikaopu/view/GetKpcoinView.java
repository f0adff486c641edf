/*
 * Shows a paged list of operation records from getKPBOperList inside a LinearLayout, ten rows per
 * HTTP request. The constructors build the views and the HTTP helper in initview, then ask for
 * page 1 through getData. The parser callback saves the reply and its PageInfo in fields, and the
 * success callback uses them to create the adapter, replace its rows for page 1, or append them
 * for later pages. Stopping the scroll on the last row requests the following page, unless the
 * reply marked the last page or a request is still pending.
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
import com.zalrezo.ikaopu.adapter.GetKpcoinDetailAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetIntergerDetail;
import com.zalrezo.ikaopu.model.request.RequestKpcoinDetail;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

public class GetKpcoinView extends LinearLayout implements OnScrollListener {

	private GetKpcoinDetailAdapter mAdaoter;
	private ListView mListview;
	public ActivityHttpHelper mGetUserHTTP;
	/**
	 * Cleared by getData before a request goes out and set again by both callbacks; the scroll
	 * listener pages only while it is true.
	 */
	public boolean isCallBackFromHttp4can = true;
	private UserInfoManager manager = UserInfoManager.getInstance();
	private RequestKpcoinDetail requestKpcoinDetail;
	/**
	 * Starts as an empty PageInfo so it is never null before the first reply, then is replaced by
	 * each reply's paging info.
	 */
	private PageInfo mPageInfo;
	/**
	 * Type of the current listing, sent as timeType and kept for next-page requests.
	 */
	private int status = 1;
	/**
	 * Index of the last visible list row, written by onScroll and compared in
	 * onScrollStateChanged.
	 */
	private int lastVisibleIndex;
	private Context mContext;
	private RelativeLayout not_layoutly;
	private ImageView loading;
	private AnimationDrawable rocketAnimation;

	public GetKpcoinView(Context context) {
		super(context);
		mContext = context;
		initview();
		// getData depends on the helper that initview builds, so the calls stay in this order.
		getData(1, 1);
	}

	public GetKpcoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initview();
		getData(1, 1);
	}

	public GetKpcoinView(Context context, AttributeSet attrs, int defStyle) {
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
		// The cast requires the loading image's background to be an AnimationDrawable.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
		mListview.setOnScrollListener(this);
		mListview.setDividerHeight(20);
		not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
		mListview.setDivider(null);
		addView(view);
		// Runs until a success or error callback hides the image and stops it.
		rocketAnimation.start();
		mGetUserHTTP = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				isCallBackFromHttp4can = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				if (requestKpcoinDetail != null) {
					if (requestKpcoinDetail.getKPBOperList() != null) {
						if (requestKpcoinDetail.getKPBOperList().size() > 0) {
							not_layoutly.setVisibility(View.GONE);
							// Example: the page-1 reply creates the adapter with its rows, a
							// page-2 reply appends up to ten more, and a new page-1 reply replaces
							// them all.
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
					} else {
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
				ResultWrapper<RequestKpcoinDetail> res;
				res = HttpUtil.dataSwitch(jsonStr, RequestKpcoinDetail.class);
				requestKpcoinDetail = res.getData();
				mPageInfo = requestKpcoinDetail.getPags();
				return null;
			}
		});
	}

	/**
	 * Builds a request for one page of ten with type "1" and timeType from type, then sends it;
	 * results reach the callbacks set up in initview.
	 */
	public void getData(int type, int page) {
		status = type;
		try {
			// Cleared before sending, so scroll events during the request do not queue another
			// page.
			isCallBackFromHttp4can = false;
			GetIntergerDetail getIntergerDetail = new GetIntergerDetail();
			getIntergerDetail.setUserID(manager.getUserId());
			getIntergerDetail.setType("1");
			getIntergerDetail.setCurrentPage(page);
			getIntergerDetail.setPageSize(10);
			getIntergerDetail.setTimeType(status + "");
			mGetUserHTTP.sendGetRequest(mContext,
					"https://points.example/api/GetMyKPBOperLog?" + getIntergerDetail.toPrames());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for page currentPage + 1 only when the list is idle on its last row, isLastPage is not
	 * 1, and no request is pending. Example: 30 rows with lastVisibleIndex 29 and currentPage 3
	 * request page 4.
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
	 * firstVisibleItem 20 with 10 rows on screen gives 20 + 10 - 1 = 29.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

	}

}
