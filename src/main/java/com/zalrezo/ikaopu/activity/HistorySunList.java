/*
 * Screen that fetches one page of HistorySunInfo records with a GET request and shows them in a
 * list. onCreate binds the views first and then builds an ActivityHttpHelper. The helper's parser
 * fills historySunList from the JSON, and its success callback wraps that list in a new adapter.
 * The isCallBackHttp flag is cleared when a request starts and set again by both callbacks, so
 * refresh sends only when no request is pending. A frame animation on the loading image runs until
 * a response or an error arrives.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.HistorySunListAdapter;
import com.zalrezo.ikaopu.model.request.GetSunList;
import com.zalrezo.ikaopu.model.request.RequestSunList;
import com.zalrezo.ikaopu.model.response.HistorySunInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;

/**
 * 获取往期中将名单
 *
 */
public class HistorySunList extends Activity implements View.OnClickListener {
	private ImageView loading;
	private ImageView back;
	private ImageView btn_fresh;
	// 加载动画
	private AnimationDrawable rocketAnimation;
	// 往期中将名单
	private ListView mListview;
	// 列表数据
	private HistorySunListAdapter mAdapter;
	/**
	 * The parser in getData replaces this list object rather than filling it, which is why a new
	 * adapter is built on each success.
	 */
	private ArrayList<HistorySunInfo> historySunList = new ArrayList<HistorySunInfo>();;
	private GetSunList getSunList;
	private ActivityHttpHelper mGetSunListHttp;
	/**
	 * True while no request is in flight; onClick checks it before reloading.
	 */
	private boolean isCallBackHttp = true;
	private RequestSunList requestSunList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_sunlist);
		initview();
		// Must run after initview, because the callbacks use loading, rocketAnimation and
		// mListview.
		initviewAfter();
	}

	/**
	 * 初始化控件后实现的方法
	 */
	private void initviewAfter() {
		getSunList = new GetSunList();
		mGetSunListHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object data) {
				// Reopens the refresh button for another request.
				isCallBackHttp = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				// 填充数据
				mAdapter = new HistorySunListAdapter(HistorySunList.this,
						historySunList);
				// A fresh adapter is needed because historySunList now points at the list the
				// parser just returned, not the one any older adapter holds.
				mListview.setAdapter(mAdapter);
			}

			@Override
			public void uiDataError(VolleyError error) {
				isCallBackHttp = true;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				ToastUtil.showToast(HistorySunList.this, "加载失败");

			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				// The object returned here is what uiDataSuccess receives, though that callback
				// reads the historySunList field instead.
				ResultWrapper<RequestSunList> res = HttpUtil.dataSwitch(json,
						RequestSunList.class);
				requestSunList = res.getData();
				historySunList = requestSunList.getHistorySunList();
				return requestSunList;
			}
		});

		load(1);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Frame animations are started once the window has focus rather than in onCreate; this
		// restarts the animation on every focus gain.
		rocketAnimation.start();
	}

	private void initview() {
		mListview = (ListView) findViewById(R.id.history_list);
		mListview.setDividerHeight(0);
		loading = (ImageView) findViewById(R.id.loading);
		back = (ImageView) findViewById(R.id.btn_back);
		btn_fresh = (ImageView) findViewById(R.id.btn_fresh);
		back.setOnClickListener(this);
		btn_fresh.setOnClickListener(this);
		// The loading view's background must be an AnimationDrawable in the layout, or this cast
		// throws ClassCastException.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	/**
	 * 
	 * @param pageIndex
	 *            加载页码
	 */
	public void load(int pageIndex) {
		try {
			isCallBackHttp = false;
			getSunList.setCurrentPage(pageIndex);
			// Each request asks for 20 records, and every call in this class passes page 1.
			getSunList.setPageSize(20);
			mGetSunListHttp.sendGetRequest(HistorySunList.this,
					"http://api.example/api/SunList?"
							+ getSunList.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == back.getId()) {
			finish();
		}
		// Back and refresh are tested separately, not with else; a refresh tap does nothing while
		// isCallBackHttp is false.
		if (id == btn_fresh.getId() && isCallBackHttp) { // 数据加载完成后刷新
			load(1);
		}

	}

}
