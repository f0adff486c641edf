/*
 * Shows the user's vouchers of type "1" in a list loaded ten at a time. Each getData call marks a
 * request as pending and sends it. The parser keeps the RequestVoucher and its page info in
 * fields. The success callback uses them to create the adapter, replace its rows on page 1, append
 * rows on later pages or show the empty layout. Reaching the last row while idle loads the next
 * page, unless the server marked the last page or a request is still pending.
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

public class CanUseView extends LinearLayout implements AbsListView.OnScrollListener {

	private Context mContext;
	private UserInfoManager manager = UserInfoManager.getInstance();
	/** 网络请求帮助类 */
	public ActivityHttpHelper mGetUserHTTP;
	private CanUserAdapter mAdaoter;
	/**
	 * This flag is false from getData until either callback runs, and onScrollStateChanged loads
	 * another page only while it is true.
	 */
	public boolean isCallBackFromHttp4can = true;

	private PageInfo mPageInfo;
	private AnimationDrawable rocketAnimation;
	private ImageView loading;
	private ListView mListview;
	private RequestVoucher requestVoucher;
	// 无数据时显示的布局
	private RelativeLayout not_layoutly;

	public CanUseView(Context context) {
		super(context);
		this.mContext = context;
		initview();
		getData(1);
		
	}

	public CanUseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanUseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// The user manager's readUserInfo runs before initview and getData(1), so the first
		// request reads its user id after that call.
		manager.readUserInfo();
		initview();
		getData(1);		
	}

	/**
	 * 初始化view
	 */
	private void initview() {

		mPageInfo = new PageInfo();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_indian_record_finish, null);// 加载xml布局文件
		loading = (ImageView) view.findViewById(R.id.loading);
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
		mListview.setDividerHeight(20);
		not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
		mListview.setDivider(null);
		mListview.setOnScrollListener(this);
		addView(view);
		// The animation is started once here, and both callbacks stop it and hide the loading
		// image.
		rocketAnimation.start();
		mGetUserHTTP = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object obj) {
				isCallBackFromHttp4can = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				// A missing result returns early. The loading state is already cleared, but the
				// list and the empty layout stay as they were.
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
						// Page 1, a refresh, replaces the rows, and any other page is appended.
						// For example, page 2 adds its 10 rows after the first 10.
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
				isCallBackFromHttp4can = true;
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
				// The server's page info replaces the local one, so currentPage and getIsLastPage
				// reflect the latest response.
				mPageInfo = requestVoucher.getPags();
				return null;
			}
		});
	}

	public void getData(int currentPage) {
		try {
			isCallBackFromHttp4can = false;
			GetCauList mGetCauList = new GetCauList();
			mGetCauList.setUserId(manager.getUserId());
			mGetCauList.setCurrentPage(currentPage);
			mGetCauList.setPageSize(10);
			mGetCauList.setType("1");
			mGetUserHTTP.sendGetRequest(mContext,
					"http://api.example/api/MyVoucherList?" + mGetCauList.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows loaded, a last visible index of 19 equals getCount() - 1. If page
		// 2 is not the last page and no request is pending, page 3 is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE // 停止滚动
				&& lastVisibleIndex == mAdaoter.getCount() - 1 // 最后可见项为最后一条
				&& mPageInfo.getIsLastPage() != 1 // 不是最后一页
				&& isCallBackFromHttp4can) {
			int currentPage = mPageInfo.getCurrentPage();
			getData(currentPage+1);
		}
	}
	
	private int lastVisibleIndex;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 12 with 8 rows visible gives 12 + 8 - 1 = 19.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
