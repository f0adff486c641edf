/*
 * Shows a paged, searchable list of exchangeable items inside a LinearLayout and sends an exchange
 * request for the item the user picks. Construction inflates the layout, wires the search box and
 * builds three HTTP helpers: list paging, exchange and search. It then requests page 1. The list
 * and search parsers both write mRequestMyGameList and mPageInfo, which their success callbacks
 * and the scroll paging logic read. An exchange encrypts the user id and calls the exchange
 * endpoint; on success it may update and broadcast the stored points, then shows
 * ExchangeSuccessView.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.adapter.ExChangeAdapter;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.inf.ExchangeCallBack;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetMyGameList;
import com.zalrezo.ikaopu.model.request.GetSernachList;
import com.zalrezo.ikaopu.model.request.GetToExchange;
import com.zalrezo.ikaopu.model.request.RequestExChangeList;
import com.zalrezo.ikaopu.model.request.RequestExchange;
import com.zalrezo.ikaopu.model.response.ExChangeInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Description :兑换游戏
 * 
 * @PackageName: com.zalrezo.ikaopu.view
 * @FileName: com.zalrezo.ikaopu.view.ExchangeGameView.java
 */
public class ExchangeGameView extends LinearLayout implements AbsListView.OnScrollListener {
	private ListView mListview;
	private ExChangeAdapter mAdapter;
	private PageInfo mPageInfo;
	public ActivityHttpHelper mActivityHttpHelper;
	/**
	 * Index of the last visible row, kept current by onScroll and compared with the adapter count
	 * in onScrollStateChanged.
	 */
	private int lastVisibleIndex;
	private ActivityHttpHelper mExchangeHttp, mSernachHttp;
	private Context context;
	private GetMyGameList mGetExchangeList;
	private GetToExchange mToExchange;
	private GetSernachList getSernachList;
	private RequestExChangeList mRequestMyGameList;
	private RequestExchange mRequestExchange;
	private ImageView loading;
	private RelativeLayout not_layoutly;
	private AnimationDrawable rocketAnimation;
	/**
	 * False from the moment a page request is sent until the list helper reports success or its
	 * final failure, so scrolling cannot start overlapping page loads.
	 */
	private boolean IsCanLoad = true;
	private ArrayList<ExChangeInfo> allMygeameList = new ArrayList<ExChangeInfo>();
	private UserInfoManager manager = UserInfoManager.getInstance();
	private ExChangeInfo exChangeInfo;
	private String massage = null;
	/**
	 * count is the number of tries left for a page load; code is the result code of the latest
	 * exchange response.
	 */
	private int count = 5, code;
	/**
	 * Page of the most recent loadData call, so a failed request is retried for that same page.
	 */
	private int loadingPage = 1;
	private EditText editText;
	private TextView cencel_serach;
	private ImageView serach;

	public ExchangeGameView(Context context) {
		super(context);
		this.context = context;
		initview();
		initLister();
		initviewAfter();
		// The order matters: initview creates the widgets used by initLister and initviewAfter,
		// and initviewAfter creates the helpers and request objects that loadData needs.
		loadData(1);
	}

	public ExchangeGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initview();
		initLister();
		initviewAfter();
		loadData(1);
	}

	private void initLister() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both branches act after 500 ms. Each posted task reads the text current when it
				// runs, so two quick keystrokes can send the same keyword twice. The search branch
				// rechecks for empty text so a box cleared in the meantime sends no empty search.
				if (editText.getText().toString().equals("")) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loadData(1); // 延时操作，重新加载数据
						}

					}, 500);
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!editText.getText().toString().equals("")) {
								searchGame(editText.getText().toString());
							}
						}
					}, 500);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		cencel_serach.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged, which reloads page 1 after the delay.
				editText.setText("");
			}
		});
	}

	/**
	 * Description : 按关键字搜索游戏
	 * 
	 * @param string
	 * @Method: searchGame
	 */
	private void searchGame(String string) {
		try {
			// Always asks for the first 10 results; the keyword is URL-encoded as UTF-8 before
			// toPrames joins it into the query string.
			getSernachList.setPageSize(10);
			getSernachList.setUserID(manager.getUserId());
			getSernachList.setCurrentPage(1);
			getSernachList.setKeyWord(URLEncoder.encode(string, "UTF-8"));
			mSernachHttp.sendGetRequest(context,
					"https://api.points.example/api/ExchangeSearch?"
							+ getSernachList.toPrames());
		} catch (Exception e) {
			// An encoding or request error is only printed, and no search is sent.
			e.printStackTrace();
		}
	}

	private void initview() {
		View view = (View) LayoutInflater.from(context).inflate(
				R.layout.view_exchange, null);
		serach = (ImageView) view.findViewById(R.id.serach);
		cencel_serach = (TextView) view.findViewById(R.id.cencle_serach);
		editText = (EditText) view.findViewById(R.id.serach_edittv);
		loading = (ImageView) view.findViewById(R.id.loading);
		not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mListview = (ListView) view.findViewById(R.id.view_exchange_listview);
		mListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListview.setDividerHeight(0);
		mListview.setOnScrollListener(this);
		// The layout is inflated without a parent and then added as a child of this LinearLayout.
		addView(view);
	}

	private void initviewAfter() {
		rocketAnimation.start();
		mPageInfo = new PageInfo();
		mGetExchangeList = new GetMyGameList();
		// Page requests carry the user id read here at construction time.
		mGetExchangeList.setUserId(manager.getUserId());
		mToExchange = new GetToExchange();
		getSernachList = new GetSernachList();
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataError(VolleyError error) {
				// count starts at 5 and is reset after a success or the last failure. Each failure
				// before the last retries the page that failed. The last one hides the spinner and
				// unblocks scrolling.
				count--;
				if (count == 0) {
					count = 5;
					loading.setVisibility(View.GONE);
					rocketAnimation.stop();
					IsCanLoad = true;
					ToastUtil.showToast(context, "加载失败");
				} else {
					loadData(loadingPage);
				}
			}

			@Override
			public void uiDataSuccess(Object result) {
				count = 5;
				loading.setVisibility(View.GONE);
				rocketAnimation.stop();
				IsCanLoad = true;
				// allMygeameList now holds only the page just received; invalidateViews decides
				// whether it replaces or extends the adapter data.
				allMygeameList = mRequestMyGameList.getGameList();
				invalidateViews();
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonString) {
				ResultWrapper<RequestExChangeList> res = HttpUtil
						.dataSwitch(jsonString, RequestExChangeList.class);
				// The success callback reads these fields rather than its result argument, and
				// onScrollStateChanged uses mPageInfo to pick the next page.
				mRequestMyGameList = res.getData();
				mPageInfo = res.getData().getPags();
				return mRequestMyGameList;
			}
		});
		mExchangeHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataError(VolleyError error) {
				ToastUtil.showToast(context, "兑换失败");
			}

			@Override
			public void uiDataSuccess(Object result) {
				// Only when the code is 1 are the new points saved, cut at the last '.', so
				// "120.00" becomes "120". They are then sent in a "freashinterger" broadcast whose
				// extra keeps the uncut string.
				if (code == 1) {
					String interger = mRequestExchange.getUserCurrentIntegral()
							.substring(
									0,
									mRequestExchange.getUserCurrentIntegral()
											.lastIndexOf("."));
					manager.getUserInfo().setIntegral(interger);
					manager.writeUserInfo();
					Intent intent = new Intent();
					intent.setAction("freashinterger");
					intent.putExtra(
							"interger",
							mRequestExchange.getUserCurrentIntegral());
					context.sendBroadcast(intent);
				}
				// The success view is shown for every parsed response, with the server message,
				// the adapter and the chosen item; the context must be a MainActivity2 to reach
				// its decor view.
				ExchangeSuccessView ExchangeView = new ExchangeSuccessView(
						context, mAdapter, massage, exChangeInfo,
						ExchangeGameView.this);
				ExchangeView.show(((MainActivity2) context).getWindow()
						.getDecorView());
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String jsonString) {
				ResultWrapper<RequestExchange> res = HttpUtil.dataSwitch(
						jsonString, RequestExchange.class);
				// Message, code and data are kept in fields for uiDataSuccess. The trimmed points
				// are also written to the user info here whenever data is present, but they are
				// persisted only in the code 1 path.
				massage = res.getMsg();
				code = res.getCode();
				mRequestExchange = res.getData();
				if (res.getData() != null) {
					manager.getUserInfo().setIntegral(
							mRequestExchange
									.getUserCurrentIntegral()
									.substring(
											0,
											mRequestExchange
													.getUserCurrentIntegral()
													.lastIndexOf(".")));
				}
				return res;
			}
		});
		mSernachHttp = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataError(VolleyError error) {
				// A search error is only printed; the list keeps its current rows.
				System.out.print(error);
			}

			@Override
			public void uiDataSuccess(Object result) {
				// Search results replace the adapter contents, and their page info stops scroll
				// paging at the search's last page.
				allMygeameList = mRequestMyGameList.getGameList();
				// If a search finishes before the first list page has created the adapter, it is
				// created here with the same exchange callback that invalidateViews uses.
				if (mAdapter == null) {
					mAdapter = new ExChangeAdapter(context, allMygeameList,
							new ExchangeCallBack() {
								@Override
								public void toExchange(ExChangeInfo info) {
									try {
										exChangeInfo = info;
										// The user id is sent encrypted, and exChangeInfo records
										// the item so the success view can show it.
										mToExchange
												.setUserID(encrypt(manager
														.getUserId()));
										mToExchange.setActConfigDetailID(info
												.getActConfigDetailID());
										mExchangeHttp
												.sendGetRequest(
														context,
														"https://api.points.example/api/Exchange?"
																+ mToExchange
																		.toPrames());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					mListview.setAdapter(mAdapter);
				} else {
					mAdapter.setSerchData(allMygeameList);
				}
				mAdapter.notifyDataSetChanged();
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String jsonString) {
				ResultWrapper<RequestExChangeList> res = HttpUtil.dataSwitch(
						jsonString, RequestExChangeList.class);
				mRequestMyGameList = res.getData();
				mPageInfo = res.getData().getPags();
				return mRequestMyGameList;
			}
		});
	}

	private void invalidateViews() {
		// An empty page shows the empty layout and leaves the adapter untouched, even when earlier
		// pages are already listed.
		if (allMygeameList.size() > 0) {
			not_layoutly.setVisibility(View.GONE);
			if (mAdapter == null) {
				mAdapter = new ExChangeAdapter(context, allMygeameList,
						new ExchangeCallBack() {
							@Override
							public void toExchange(ExChangeInfo info) {
								try {
									// 调用兑换接口
									exChangeInfo = info;
									mToExchange.setUserID(encrypt(manager
											.getUserId()));
									mToExchange.setActConfigDetailID(info
											.getActConfigDetailID());
									mExchangeHttp
											.sendGetRequest(
													context,
													"https://api.points.example/api/Exchange?"
															+ mToExchange
																	.toPrames());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				mListview.setAdapter(mAdapter);
			}
			// Page 1 replaces the adapter data, as when a reload follows clearing the search box;
			// any later page appends its rows after those already shown.
			if (mPageInfo.getCurrentPage() == 1) {
				mAdapter.setData(allMygeameList);
			} else {
				mAdapter.appendData(allMygeameList);
			}
			mAdapter.notifyDataSetChanged();
		} else {
			not_layoutly.setVisibility(View.VISIBLE);
		}
	}

	public void loadData(int i) {
		try {
			// Recorded before sending, so the error callback retries this page.
			loadingPage = i;
			mGetExchangeList.setCurrentPage(i);
			mGetExchangeList.setPageSize(10);
			mActivityHttpHelper.sendGetRequest(
					ExchangeGameView.this,
					"https://api.points.example/api/ExchangeList?"
							+ mGetExchangeList.toPrames());
			// Set only after the request is issued; if building or sending throws, the flag keeps
			// its previous value.
			IsCanLoad = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ExChangeInfo getExChangeInfo() {
		return exChangeInfo;
	}

	public void setExChangeInfo(ExChangeInfo exChangeInfo) {
		this.exChangeInfo = exChangeInfo;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止时 scrollState==0
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == mAdapter.getCount() - 4
				&& mPageInfo.getIsLastPage() != 1 && IsCanLoad
				&& editText.getText().toString().equals("")) {
			loadData(mPageInfo.getCurrentPage() + 1);
		}
		if (lastVisibleIndex == mAdapter.getCount() - 1
				&& mPageInfo.getIsLastPage() != 1 && IsCanLoad
				&& editText.getText().toString().equals("")) {
			loadData(mPageInfo.getCurrentPage() + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible row 12 with 5 rows visible gives 16.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Wraps the user id in a CJEncrypt request with index 0 and crypt type 1, and returns what
	 * EncryptJni produces for it using the application context.
	 */
	private String encrypt(String userID) {
		String lastuserid = "";
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(0);
		cjEncrypt.setSource(userID); // 用户ID
		cjEncrypt.setCryptType(1);
		EncryptJni encryptJni = EncryptJni.getInstance();
		lastuserid = encryptJni.Encrypt(cjEncrypt, BaseApplication
				.getInstance().getApplicationContext());
		return lastuserid;
	}
}
