/*
 * Shows a paged list of point-exchange offers, with the user's name, points and avatar in two list
 * headers, and sends an exchange request when an offer's callback fires. loadData sends a GET for
 * ten items; getData parses the reply into mRequestMyGameList and mPageInfo, uiDataSuccess takes
 * its item list, and invalidateViews replaces the adapter contents on page 1 or appends on later
 * pages. IsCanLoad blocks another page request until the current one succeeds or fails. Exchange
 * requests go through a separate helper whose parser writes the returned balance into the shared
 * user info, which onResume and the refresh button then display.
 */
package com.zalrezo.ikaopu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.ExChangeAdapter;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.inf.ExchangeCallBack;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetMyGameList;
import com.zalrezo.ikaopu.model.request.GetToExchange;
import com.zalrezo.ikaopu.model.request.RequestExChangeList;
import com.zalrezo.ikaopu.model.request.RequestExchange;
import com.zalrezo.ikaopu.model.response.ExChangeInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperSDK;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ExChangeActivity extends BaseLoadStateActivity implements AbsListView.OnScrollListener
{
	private ImageView mBackIm;
	private ImageView mFlushIm;//刷新按钮
	private FrameLayout mListviewLy;//listview的view
	private TextView mIntergral;//积分
	private TextView mIntergralone;//积分
	private TextView mName;//我姓名
	private TextView mNameone;//我姓名
	private ListView mListview;//list
	private ImageView mMyavtar;//我的头像
	private UserInfoManager manager= UserInfoManager.getInstance();
	private GetMyGameList mGetExchangeList;//换购列表
	private ExChangeAdapter mAdapter;//adapter
	private PageInfo mPageInfo;
	private RequestExChangeList mRequestMyGameList;
	private GetToExchange mToExchange;
	private ActivityHttpHelper mExchangeHttp;
	private ExChangeInfo exChangeInfo;
	private RequestExchange mRequestExchange;
	/**
	 * Set in onScroll from list positions, so the two header views count; it is compared with the
	 * adapter count, which has no headers.
	 */
	private int lastVisibleIndex;//当前最后一个可见的item的positon
	private LinearLayout invis;
	private String massage=null;



	/**
	 * Holds only the items of the latest page received, not the whole list; the adapter keeps the
	 * running contents.
	 */
	private ArrayList<ExChangeInfo> allMygeameList=new ArrayList<ExChangeInfo>();//单个请求列表
	/**
	 * Set false once a page request is sent and back to true on success or error, so scrolling
	 * cannot stack requests.
	 */
	private boolean IsCanLoad=true;

	/**
	 * Stores the page info as a side effect; invalidateViews and the scroll checks later read its
	 * current page and last-page flag.
	 */
	@Override
	public Object getData(String json)
	{
		ResultWrapper<RequestExChangeList> res= HttpUtil.dataSwitch(json, RequestExChangeList.class);
		mRequestMyGameList=res.getData();
		mPageInfo=res.getData().getPags();
		return  mRequestMyGameList;
	}
	/**
	 * Reading the field stored by getData, not the data argument, ties this to that parse having
	 * run first.
	 */
	@Override
	public void uiDataSuccess(Object data)
	{
		this.IsCanLoad=true;

		allMygeameList=mRequestMyGameList.getGameList();
		onLoadSuccess();
	}

	/**
	 * Clears the load gate so scrolling can retry, and still ends the loading state so the list
	 * stays visible.
	 */
	@Override
	public void uiDataError(VolleyError volleyError)
	{
		this.IsCanLoad=true;
		ToastUtil.showToast(this, "加载失败");
		onLoadSuccess();
	}

	@Override
	public View getContentView()
	{
		return mListviewLy;
	}

	/**
	 * The adapter is built once; its callback reuses mToExchange and mExchangeHttp, which
	 * initDataAfterView creates.
	 */
	@Override
	public void invalidateViews()
	{
		if (mAdapter==null) {
			mAdapter=new ExChangeAdapter(ExChangeActivity.this,
					allMygeameList,new ExchangeCallBack()
			{
				@Override
				public void toExchange(ExChangeInfo info) {
					try
					{
						exChangeInfo=info;
						// The user id is sent encrypted with the fixed settings in encrypt; the
						// chosen item is kept in exChangeInfo.
						mToExchange.setUserID(encrypt(manager.getUserId()));
						mToExchange.setActConfigDetailID(info.getActConfigDetailID());
						// Errors while building or sending the request are only printed; no toast
						// is shown for them.
						mExchangeHttp.sendGetRequest(ExChangeActivity.this, "http://points-api.example/api/Exchange?"+mToExchange.toPrames());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			mListview.setAdapter(mAdapter);
		}

		// Page 1 (first load or refresh) replaces the adapter's rows; pages 2 and up are appended
		// to them.
		if (mPageInfo.getCurrentPage()==1) {
			mAdapter.setData(allMygeameList);
		}else
			mAdapter.appendData(allMygeameList);
			// Runs after either branch despite the indentation, since the else covers only the
			// appendData line.
			mAdapter.notifyDataSetChanged();
	}

	@Override
	public void initView() {
		mBackIm=(ImageView)findViewById(R.id.activity_exchage_back);
		mFlushIm=(ImageView)findViewById(R.id.activity_exchange_flush);
		mListviewLy=(FrameLayout)findViewById(R.id.activity_exchange_listview_layout);
		invis=(LinearLayout)findViewById(R.id.invis);
		mListview=(ListView)findViewById(R.id.activity_exchange_listview);
		mListview.setOverScrollMode(mListview.OVER_SCROLL_NEVER);
		mIntergral=(TextView)findViewById(R.id.activity_exchage_intergers);
		mName=(TextView)findViewById(R.id.activity_exchange_myname);
		// The top bar is filled only when both points and nickname are present; the copies in the
		// action header below are set either way.
		if (manager.getUserInfo().getIntegral()!=null&&manager.getUserInfo().getNickName()!=null) {
			mIntergral.setText("积分："+manager.getUserInfo().getIntegral());    //我的积分
			mName.setText(manager.getUserInfo().getNickName());
		}
		// Both inflated layouts become list headers, so list positions are shifted by two relative
		// to adapter positions.
		View hear=View.inflate(this, R.layout.exchange_hearview, null);
		mMyavtar=(ImageView)hear.findViewById(R.id.activity_exchange_myavator_im);
		View action=View.inflate(this, R.layout.exchange_actionview, null);
		mIntergralone=(TextView)action.findViewById(R.id.activity_exchage_intergers_one);
		mIntergralone.setText("积分："+manager.getUserInfo().getIntegral());
		mNameone=(TextView)action.findViewById(R.id.activity_exchage_name);
		mNameone.setText(manager.getUserInfo().getNickName());

		mListview.addHeaderView(hear);
		mListview.addHeaderView(action);
		mListview.setDividerHeight(0);
		ImageLoader.getInstance().displayImage(manager.getUserInfo().getHeadPic(), mMyavtar, ImageLoaderManager.getDisplayImageOptionsPersonHead());
	}

	@Override
	public void initDataAfterView()
	{
		mPageInfo=new PageInfo();
		mGetExchangeList=new GetMyGameList();
		mGetExchangeList.setUserId(manager.getUserId());
		mToExchange=new GetToExchange();
		// Success needs no work here because the parser below already updates the stored point
		// balance; only failures are reported.
		mExchangeHttp=new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object data)
			{

			}

			@Override
			public void uiDataError(VolleyError volleyError)
			{
				ToastUtil.showToast(ExChangeActivity.this, "兑换失败");
			}
		}, new IAnalysisJson() {
			// The response message and data are kept in fields; the balance is updated only when
			// data is present.
			@Override
			public Object getData(String json) {
				ResultWrapper<RequestExchange> res= HttpUtil.dataSwitch(json, RequestExchange.class);
				massage=res.getMsg();
				mRequestExchange=res.getData();
				if (res.getData()!=null) {

					// Cuts the balance at its last dot, so "120.00" is stored as "120"; the value
					// must contain a dot for substring to succeed.
					manager.getUserInfo().setIntegral(mRequestExchange.getUserCurrentIntegral().
							substring(0,mRequestExchange.getUserCurrentIntegral().lastIndexOf(".")));
				}
				return res;
			}
		});


	}

	@Override
	public void initListener()
	{

		mBackIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// Redraws the top bar from stored user info, reloads page 1 and scrolls back to the first
		// row.
		mFlushIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				mIntergral.setText("积分："+manager.getUserInfo().getIntegral());
				mName.setText(manager.getUserInfo().getNickName());
				loadData(1);
				mListview.setSelection(0);
			}
		});
		mListview.setOnScrollListener(this);
	}

	@Override
	public void loadData(int page)
	{
		super.loadData(page);
		try
		{
			// Every page request asks for ten items; the server's page info decides whether more
			// follow.
			mGetExchangeList.setCurrentPage(page);
			mGetExchangeList.setPageSize(10);
			mActivityHttpHelper.sendGetRequest(this, "http://points-api.example/api/ExchangeList?"+mGetExchangeList.toPrames());
			// Cleared only after the send returns without throwing, so an exception leaves loading
			// allowed.
			IsCanLoad=false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Public so other code can push a new balance; like the exchange parser it drops the text from
	 * the last dot, e.g. "35.50" becomes "35".
	 */
	public void setIntergal(String intetgale) {
		String intergral=intetgale.substring(0, intetgale.lastIndexOf("."));
		mIntergral.setText("积分："+intergral);
		mIntergralone.setText("积分："+intergral);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		// The loading state starts before the first request so the list is hidden until page 1
		// arrives or fails.
		onLoadStart();
		loadData(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the refresh on each resume so a balance changed by an exchange shows in both
		// bars.
		mIntergral.setText("积分："+manager.getUserInfo().getIntegral());
		mName.setText(manager.getUserInfo().getNickName());
		mIntergralone.setText("积分："+manager.getUserInfo().getIntegral());
		mNameone.setText(manager.getUserInfo().getNickName());

		KPSuperSDK.showFloatView(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		KPSuperSDK.closeFloatView(this);
	}

	/**
	 * Wraps the id in a CJEncrypt request with index 0, crypt type 1 and purpose 0, and returns
	 * what the native EncryptJni produces for the application context.
	 */
	private String encrypt(String userId) {
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(0);                    // 保持默认
		cjEncrypt.setSource(userId); // 需要加密的内容
		cjEncrypt.setCryptType(1);                // 保持默认
		cjEncrypt.setPurpose(0);                  // 保持默认
		EncryptJni encryptJni = EncryptJni.getInstance();
		String lastuserid = encryptJni.Encrypt(cjEncrypt, BaseApplication.getInstance().getApplicationContext());
		return lastuserid;
	}

	public RequestExchange getmRequestExchange() {
		return mRequestExchange;
	}

	public void setmRequestExchange(RequestExchange mRequestExchange) {
		this.mRequestExchange = mRequestExchange;
	}

	public ExChangeInfo getExChangeInfo() {
		return exChangeInfo;
	}

	public void setExChangeInfo(ExChangeInfo exChangeInfo) {
		this.exChangeInfo = exChangeInfo;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)

	{
		// With 10 adapter items and two headers, rows run 0 to 11; this fires when scrolling stops
		// with row 6 as the last visible one, so the next page loads before the end is reached.
		if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&lastVisibleIndex==mAdapter.getCount()-4 && mPageInfo.getIsLastPage()!= 1&&IsCanLoad) {
			loadData(mPageInfo.getCurrentPage()+1);
		}

		// Fires on any scroll-state change once row count+1 (row 11 in that example), the very
		// last row, is visible, catching a fling that stops past the earlier trigger.
		if (lastVisibleIndex==mAdapter.getCount()+1&&mPageInfo.getIsLastPage()!= 1&&IsCanLoad) {
			loadData(mPageInfo.getCurrentPage()+1);
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Index of the last visible row in list terms, headers included.
		lastVisibleIndex=firstVisibleItem+visibleItemCount-1;

		// The invis bar appears once the first header has scrolled off the top and hides again
		// when it returns.
		if (firstVisibleItem>=1) {
			invis.setVisibility(View.VISIBLE);
		}else
			invis.setVisibility(View.GONE);
		
	}
}
