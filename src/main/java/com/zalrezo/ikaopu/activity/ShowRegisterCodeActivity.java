/*
 * Shows the current user's register codes for the item whose id arrives in the "snatchid" intent
 * extra, fetched from the server 20 at a time. initView wires the list and the loading animation,
 * then initGetData builds the HTTP helper and requests page 1. Each response passes through
 * getData, which stores the page info and the page's rows in fields; the success callback then
 * reads those fields to fill the adapter. Scrolling to the last row while idle asks for the next
 * page, unless the last page is reached or a request is still pending.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.GetRegisterCodeAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetReqisterCode;
import com.zalrezo.ikaopu.model.request.RequestRegisterCode;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.RegisterCode;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;

/***
 * 查看注册码
 * 
 */

public class ShowRegisterCodeActivity extends Activity implements
		OnScrollListener {

	/** 获取注册码的包装类 */
	private GetReqisterCode getReqisterCode;
	/**
	 * Rows of the most recently parsed page only; getData replaces it on each response.
	 */
	private ArrayList<RegisterCode> RegisterCodeList = new ArrayList<RegisterCode>();
	private ListView mListView;
	private GetRegisterCodeAdapter mAdapter;
	/**
	 * Index of the last row on screen, kept current by onScroll and compared with the adapter's
	 * count in onScrollStateChanged.
	 */
	private int lastVisibleIndex;
	private RequestRegisterCode requestRegisterCode;
	/**
	 * Replaced by each parsed response; its current page picks the next page number and its
	 * last-page flag stops paging.
	 */
	private PageInfo mPageInfo;
	private ActivityHttpHelper mGetRegisterCode;
	private ImageView mClose;
	private String SnatchID;
	/***是否可以加载数据*/
	private boolean IsCanLoad=true;

	private ImageView loading;
	private AnimationDrawable rocketAnimation;
	private UserInfoManager manager=UserInfoManager.getInstance();
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_get_register_code);
		// Sent with every page request; it is null when the extra is absent.
		SnatchID=getIntent().getStringExtra("snatchid");
		initView();
		initGetData();

	}

	private void initView() {

		mPageInfo = new PageInfo();
		mListView = (ListView) findViewById(R.id.view_get_register_listview);
		mListView.setDividerHeight(0);
		mListView.setOnScrollListener(this);
		mClose = (ImageView) findViewById(R.id.view_suess_close);
		loading = (ImageView) findViewById(R.id.loading);

		// 通过ImageView对象拿到背景显示的AnimationDrawable
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

	}
	
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Called on every focus change, whether gaining or losing focus, so the loading animation
		// is started again each time.
		rocketAnimation.start();
	}

	private void initGetData() {
		getReqisterCode = new GetReqisterCode();
		mGetRegisterCode = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				IsCanLoad=true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				// The first successful response creates the adapter over that page's list.
				if (mAdapter == null) {
					mAdapter = new GetRegisterCodeAdapter(ShowRegisterCodeActivity.this,
							RegisterCodeList);
					mListView.setAdapter(mAdapter);
				} else {
					// Page 1 goes to the adapter through filter and later pages through ADDdata.
					if (mPageInfo.getCurrentPage() == 1) {
						mAdapter.filter(RegisterCodeList);
					} else {
						mAdapter.ADDdata(RegisterCodeList);
					}
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void uiDataError(VolleyError volleyError) {
				IsCanLoad=true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				ToastUtil.showToast(ShowRegisterCodeActivity.this, "加载失败");
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String jsonStr) {

				ResultWrapper<RequestRegisterCode> res = (ResultWrapper<RequestRegisterCode>) HttpUtil
						.dataSwitch(jsonStr, RequestRegisterCode.class);
				// Stored in fields so the success callback can use this page's rows and page info.
				requestRegisterCode = res.getData();
				mPageInfo = res.getData().getPags();
				RegisterCodeList = requestRegisterCode.getRegisterCodeList();
				return requestRegisterCode;

			}
		});
		// Paging starts at 1.
		loadata(1);

	}

	private void loadata(int Count) {
		try {
			getReqisterCode.setUserID(manager.getUserId());
			getReqisterCode.setSnatchID(SnatchID);
			getReqisterCode.setCurrentPage(Count);
			getReqisterCode.setPageSize(20);
			mGetRegisterCode.sendGetRequest(
					ShowRegisterCodeActivity.this,
					"http://api.points.example/api/GetRegisterCode?"
							+ getReqisterCode.toPrames());
			// Cleared only after the request is sent, so if an exception is thrown first the flag
			// stays true and scrolling can retry.
			IsCanLoad=false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops with the last row visible and the server has not
		// flagged this as the last page (flag value 1).
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == mAdapter.getCount() - 1
				&& mPageInfo.getIsLastPage() != 1) {

			if(IsCanLoad){
			// Skipped while a request is still pending, so one fling can't request the same page
			// twice.
			loadata(mPageInfo.getCurrentPage() + 1);
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first row 12 with 8 rows visible gives 19; with 20 rows loaded that equals
		// count - 1 and triggers page 2.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

}
