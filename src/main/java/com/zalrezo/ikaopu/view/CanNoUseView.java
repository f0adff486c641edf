/*
 * Shows a paged list of the user's vouchers of type "2". getData sends a request for one page of
 * 10. The parser stores the RequestVoucher and its PageInfo in fields and returns null. The
 * success callback then reads those fields: page 1 replaces the adapter data, later pages are
 * appended, and an empty list shows the empty layout. Scrolling to the last row while idle
 * requests the next page, and the isCallBackFromHttp4canNo flag holds further requests back while
 * one is pending. Only the three-argument constructor requests the first page itself.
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
import com.zalrezo.ikaopu.adapter.CanUserAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetCauList;
import com.zalrezo.ikaopu.model.request.RequestVoucher;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

/**
 * 未使用列表view
 */
public class CanNoUseView extends LinearLayout implements AbsListView.OnScrollListener {

	private Context mContext;
	/**
	 * A singleton that supplies the user id for each request.
	 */
	private UserInfoManager manager = UserInfoManager.getInstance();
	/** 网络请求帮助类 */
	public ActivityHttpHelper mGetUserHTTP;
	private CanUserAdapter mAdaoter;
	// 上一次请求是否已返回，防止重复请求
	public boolean isCallBackFromHttp4canNo = true;
	/** 页码信息 */
	private PageInfo mPageInfo;
	// 动画的实例
	private AnimationDrawable rocketAnimation;
	// 加载中
	private ImageView loading;
	// 该布局listview
	private ListView mListview;
	// 无数据时显示的布局
	private RelativeLayout not_layoutly;
	// 获到数据的实体
	private RequestVoucher requestVoucher;

	public CanNoUseView(Context context) {
		super(context);
		this.mContext = context;
		initview();
	}

	public CanNoUseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initview();
	}

	public CanNoUseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initview();
		getData(1);
	}

	/**
	 * 初始化vew
	 */
	private void initview() {
		mPageInfo = new PageInfo();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_indian_record_finish, null);
		loading = (ImageView) view.findViewById(R.id.loading);
		// The loading image's background must be an AnimationDrawable. The animation runs from
		// here until a response arrives, and both the success and the error callback stop it.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
		mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
		mListview.setDividerHeight(20);
		mListview.setOnScrollListener(this);
		addView(view);
		rocketAnimation.start();
		mGetUserHTTP = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object obj) {
				// The flag is reset before any early return, so even a null result lets the next
				// scroll send a request.
				isCallBackFromHttp4canNo = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				// 判断解析返回的实体是或否为空（是否有数据）
				if (requestVoucher == null
						|| requestVoucher.getVoucherList() == null) {
					return;
				} else if (requestVoucher.getVoucherList().size() > 0) {
					not_layoutly.setVisibility(View.GONE);
					if (mAdaoter == null) {
						mAdaoter = new CanUserAdapter(mContext,
								requestVoucher.getVoucherList());
						mListview.setAdapter(mAdaoter);
					} else {
						// mPageInfo was just set by the parser from this response. Page 1
						// therefore replaces the rows, while a later page is appended, for example
						// page 3 after scrolling past page 2.
						if (mPageInfo.getCurrentPage() == 1) {
							mAdaoter.setData(requestVoucher.getVoucherList());
						} else {
							mAdaoter.appendData(requestVoucher.getVoucherList());
						}
						mAdaoter.notifyDataSetChanged();
					}
				} else {
					not_layoutly.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void uiDataError(VolleyError obj) {
				isCallBackFromHttp4canNo = true;
				ToastUtil.showToast(mContext, "加载失败");
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String obj) {
				ResultWrapper<RequestVoucher> res = HttpUtil.dataSwitch(obj,
						RequestVoucher.class);
				requestVoucher = res.getData();
				// Paging now comes from the server, so the next-page request uses the server's
				// current page and last-page flag.
				mPageInfo = requestVoucher.getPags();
				// Returns null because the success callback reads requestVoucher and mPageInfo
				// from the fields instead.
				return null;
			}
		});
	}

	public void getData(int currentPage) {
		try {
			// The flag is cleared before sending and set again in both callbacks, which stops
			// onScrollStateChanged from stacking page requests.
			isCallBackFromHttp4canNo = false;
			GetCauList mGetCauList = new GetCauList();
			mGetCauList.setUserId(manager.getUserId());
			mGetCauList.setCurrentPage(currentPage);
			mGetCauList.setPageSize(10);
			mGetCauList.setType("2");
			mGetUserHTTP.sendGetRequest(mContext,
					"http://api.example/api/MyVoucherList?"
							+ mGetCauList.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 10 rows loaded and rows 5 to 9 on screen, lastVisibleIndex is 9, which
		// equals getCount() - 1. If the server reports that this is not the last page, page
		// currentPage + 1 is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE // 停止滚动
				&& lastVisibleIndex == mAdaoter.getCount() - 1 // 最后可见项为最后一条
				&& mPageInfo.getIsLastPage() != 1 // 不是最后一页
				&& isCallBackFromHttp4canNo) { // 上一次请求已返回
			int currentPage = mPageInfo.getCurrentPage();
			getData(currentPage+1);  //下一页数据请求
		}
	}
	
	/** 最后一个可见项的位置 */
	private int lastVisibleIndex;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The index of the last row on screen. For example, firstVisibleItem 5 with 5 rows visible
		// gives 9.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
