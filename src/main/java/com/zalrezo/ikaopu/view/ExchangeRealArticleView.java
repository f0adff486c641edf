/*
 * Shows a paged list of exchangeable goods fetched over HTTP, with a looping loading animation and
 * an empty-state layout. Nothing is fetched until getDataFromHTTP is called. The parse callback
 * replaces allgoodList and mPageInfo with the latest page before the success callback reads them.
 * Scrolling to the bottom while idle requests the next page. An item's exchange button sends a
 * second request whose parsed code, message and data drive a result popup and, on success, update
 * the stored integral.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.content.Intent;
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
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.adapter.RealArticleAdapter;
import com.zalrezo.ikaopu.inf.EchangeGoodsCallBack;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetGameIntegralList;
import com.zalrezo.ikaopu.model.request.GetGoods;
import com.zalrezo.ikaopu.model.request.RequestGoodList;
import com.zalrezo.ikaopu.model.request.RequestGoods;
import com.zalrezo.ikaopu.model.response.GoodListInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;

public class ExchangeRealArticleView extends LinearLayout implements OnScrollListener {
	/**
	 * Public so a host can reach it; its callbacks create the adapter lazily on the first
	 * non-empty page.
	 */
	public ActivityHttpHelper mGetRealArtivleHttpHelper;
	private ArrayList<GoodListInfo> allgoodList = new ArrayList<GoodListInfo>();
	private GetGameIntegralList getGameIntegralList;
	private RequestGoodList requestGoodList;
	private RealArticleAdapter mAdapter;
	private PageInfo mPageInfo;
	private ListView mListview;
	private ImageView loading;
	private AnimationDrawable rocketAnimation;
	private RelativeLayout not_layoutly;
	
	
	// 兑换实物
	private GetGoods toEcchange;
	private ActivityHttpHelper mExchangeHttp;
	private RequestGoods requestGoods;
	/**
	 * Set only by the exchange parse callback and read by its success callback.
	 */
	private String massage = null;
	private int code;

	private Context context;
	private int lastVisibleIndex;
	private UserInfoManager manager = UserInfoManager.getInstance();
	/**
	 * Guards against overlapping page requests. It is cleared when a request starts and set again
	 * on success or error.
	 */
	private boolean IsCanLoad = true;

	public ExchangeRealArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initview();
	}

	public ExchangeRealArticleView(Context context) {
		super(context);
		this.context = context;
		initview();
	}

	/**
	 * The inflated layout must contain a loading ImageView whose background is an
	 * AnimationDrawable, or the cast fails. The animation starts here and stops when the first
	 * list response or error arrives.
	 */
	private void initview() {
		mPageInfo = new PageInfo();
		// 获取视图 并设置listview
		View view = LayoutInflater.from(context).inflate(R.layout.view_real_article, null);
		mListview = (ListView) view.findViewById(R.id.view_exchange_listview);
		mListview.setDivider(null);
		loading = (ImageView) view.findViewById(R.id.loading);
		not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mListview.setOnScrollListener(this);
		addView(view);
		rocketAnimation.start();
		toEcchange = new GetGoods();
		// 兑换实物
		mExchangeHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object obj) {
				// Code 1 is the only case that changes the stored integral and notifies listeners.
				if (code == 1) {
					// Cuts the integral at its last dot, so "120.00" is stored as "120". The
					// broadcast below still carries the uncut string.
					String interger = requestGoods.getIntegral().substring(0,
							requestGoods.getIntegral().lastIndexOf("."));
					manager.getUserInfo().setIntegral(interger);
					manager.writeUserInfo();
					Intent intent = new Intent();
					intent.setAction("freashinterger");
					intent.putExtra("interger", requestGoods.getIntegral());
					context.sendBroadcast(intent);
				}
				// Shown for every response code with the server message, so failures also reach
				// the user through this popup.
				EcchangeGoodsSuccessView ExchangeView = new EcchangeGoodsSuccessView(context, massage, code, 2,ExchangeRealArticleView.this);
				// The context must be a MainActivity2; its decor view anchors the popup.
				ExchangeView.show(((MainActivity2) context).getWindow().getDecorView());
			}

			@Override
			public void uiDataError(VolleyError error) {
				ToastUtil.showToast(context, "加载失败！");
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonstr) {
				ResultWrapper<RequestGoods> res = HttpUtil.dataSwitch(jsonstr, RequestGoods.class);
				requestGoods = res.getData();
				massage = res.getMsg();
				code = res.getCode();
				return requestGoods;
			}
		});

		// 获取可兑换文章列表
		mGetRealArtivleHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object obj) {
				// Loading is re-enabled before any branching, so an empty page still lets later
				// scrolls retry.
				IsCanLoad = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				// allgoodList holds only the page just parsed, not the accumulated list.
				if (allgoodList.size() > 0) {
					not_layoutly.setVisibility(View.GONE);
					if (mAdapter == null) {
						mAdapter = new RealArticleAdapter(context, allgoodList, new EchangeGoodsCallBack() {
							@Override
							public void toExchange(GoodListInfo mGoodsInfo) {
								try {
									toEcchange.setUserID(manager.getUserId());
									toEcchange.setGoodID(mGoodsInfo.getGoodsID());
									mExchangeHttp.sendGetRequest(context, "http://jfapi.example/api/ExchangeGoods?" + toEcchange.toPrames());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						mListview.setAdapter(mAdapter);
					} else {
						// Page 1 replaces the adapter data and any later page is appended. For
						// example, a response reporting page 3 adds those 10 items below the
						// existing 20.
						if (mPageInfo.getCurrentPage() == 1) {
							mAdapter.setData(allgoodList);
						} else {
							mAdapter.appendData(allgoodList);
						}
						mAdapter.notifyDataSetChanged();
					}
				} else if (mAdapter == null || mPageInfo.getCurrentPage() == 1) {
					not_layoutly.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void uiDataError(VolleyError error) {
				IsCanLoad = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonstr) {
				// Runs before uiDataSuccess, so the fields written here are what the success
				// callback renders.
				ResultWrapper<RequestGoodList> res = HttpUtil.dataSwitch(jsonstr, RequestGoodList.class);
				requestGoodList = res.getData();
				allgoodList = requestGoodList.getGoodsList();
				mPageInfo = requestGoodList.getPags();
				return requestGoodList;
			}
		});

	}

	/**
	 * For example, getDataFromHTTP(1) requests page 1 with a page size of 10 for the current user.
	 */
	public void getDataFromHTTP(int currentPage) {
		try {
			// Cleared before sending, so a second scroll to the bottom cannot fire a duplicate
			// request while this one is pending.
			IsCanLoad = false;
			getGameIntegralList = new GetGameIntegralList();
			getGameIntegralList.setCurrentPage(currentPage);
			getGameIntegralList.setPageSize(10);
			getGameIntegralList.setUserID(manager.getUserId());
			mGetRealArtivleHttpHelper.sendGetRequest(context, "http://jfapi.example/api/GoodsList?" + getGameIntegralList.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops with the last adapter row visible. For example,
		// with 10 items, firstVisibleItem 5 and visibleItemCount 5 give index 9, which equals the
		// count minus 1.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == mAdapter.getCount() - 1) {
			// A page flagged 1 as the last page stops further loading.
			if (mPageInfo.getIsLastPage() != 1 && IsCanLoad) {
				getDataFromHTTP(mPageInfo.getCurrentPage() + 1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Records the index of the bottom visible row for the idle check above.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

}
