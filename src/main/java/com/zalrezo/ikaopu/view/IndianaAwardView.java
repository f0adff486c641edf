/*
 * Shows the signed-in user's winning records in a paged list, with a collapsible shipping-address
 * form that can be edited. Loading starts with getDataFromHTTP. Its parser stores indianaAwardInfo
 * and mPageInfo, and its success callback sends message 2 to handler, which calls getuserAdress.
 * The address callback binds the list, shows the empty placeholder and fills the form, so the list
 * only appears once both requests succeed. Scrolling idle onto the last row asks for the next page
 * unless the server marked the last page or a list request is still pending. Tapping editTv
 * switches between "编辑" and "完成"; leaving edit mode validates the fields and sends them
 * URL-encoded to the update endpoint.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaAwardAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetUserAdress;
import com.zalrezo.ikaopu.model.request.GetindianaRecordList;
import com.zalrezo.ikaopu.model.request.RequestUserAdress;
import com.zalrezo.ikaopu.model.request.UpdateUserAdress;
import com.zalrezo.ikaopu.model.response.IndianaAwardInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.UserAddress;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class description 我的中奖
 */
public class IndianaAwardView extends LinearLayout implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Shared user-info singleton; the constructor reloads it so requests can read the user id.
	 */
	private UserInfoManager manager = UserInfoManager.getInstance();
	private Context mContext;

	/** listview上下滑动监听 */
	private int lastVisibleIndex;

	/** 我的地址的显示隐藏 */
	private LinearLayout show_adress, adress_layout;
	/** 我的地址的显示隐藏 */
	private boolean isshow = false;

	/** 用户地址编辑状态下的*/
	private EditText nameEt, QQEt, phoneEt, adressEt;
	/** 编辑状态tv */
	private TextView editTv;

	/** 分页信息*/
	private PageInfo mPageInfo;
	/** 中将加载的listview */
	private ListView mListview;
	/** 我的获奖信息model */
	private IndianaAwardInfo indianaAwardInfo;
	/** 中奖适配器*/
	private IndianaAwardAdapter mAdapter;
	/** 用户地址返回参数对象 */
	private RequestUserAdress requestUserAdress;
	/** 用户地址 对象*/
	private UserAddress userAddress;
	/** 加载动画图 */
	private ImageView loading;
	/** 服务器数据为空显示 */
	private RelativeLayout not_layoutly;

	/** 火箭动画 */
	private AnimationDrawable rocketAnimation;

	/** 获取用户地址请求参数对象 */
	private GetUserAdress getUserAdress;
	/**
	 * 修改用户地址请求参数对象
	 **/
	private UpdateUserAdress updateUserAdress;

	/** 请求失败剩余重试次数 */
	private int count = 5;

	/** 最近请求的页码 */
	private int mRequestPage = 1;

	/**
	 * 收到消息2时获取用户地址
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 2 is sent only by the record-list success callback, so the address fetch
			// always follows a loaded page.
			switch (msg.what) {
				case 2:
					getuserAdress();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/** 获取网络数据 */
	public ActivityHttpHelper mGetIndianaRecordFinishHttpHelper;

	/** 获取用户地址 */
	public ActivityHttpHelper mGetUserAdressHttpHelper;

	/** 修改用户地址 */
	public ActivityHttpHelper mUpdateUserAdressHttpHelper;

	/** listview滑动到底部，异步获取数据 保证回调执行完毕,再次进行HTTP请求.*/
	public boolean isCallBackFromHttp4Award = true;

	/** 构造器 */
	public IndianaAwardView(Context context) {
		this(context, null);
	}

	public IndianaAwardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndianaAwardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Runs before initView so user info is loaded before any request is built.
		manager.readUserInfo();
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mPageInfo = new PageInfo();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_indianarecording, null);
		show_adress = ((LinearLayout) view
				.findViewById(R.id.show_button_layout));
		adress_layout = (LinearLayout) view.findViewById(R.id.adress_layout);
		// 个人地址等详细信息， 默认隐藏
		show_adress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapsing also resets editTv to "编辑" and locks the four fields, leaving edit
				// mode without sending an update.
				if (isshow) {
					adress_layout.setVisibility(View.GONE);
					editTv.setVisibility(View.GONE);
					editTv.setText("编辑");
					nameEt.setFocusable(false);
					QQEt.setFocusable(false);
					phoneEt.setFocusable(false);
					adressEt.setFocusable(false);
					isshow = false;
				} else {
					adress_layout.setVisibility(View.VISIBLE);
					editTv.setVisibility(View.VISIBLE);
					isshow = true;
				}
			}
		});
		nameEt = ((EditText) view.findViewById(R.id.view_indianarecording_name_edit));
		QQEt = ((EditText) view.findViewById(R.id.view_indianarecording_qq_edit));
		phoneEt = ((EditText) view
				.findViewById(R.id.view_indianarecording_phone_edit));
		adressEt = ((EditText) view
				.findViewById(R.id.view_indianarecording_adress_edit));
		editTv = ((TextView) view
				.findViewById(R.id.view_indianarecording_edit_tv));
		editTv.setOnClickListener(this);
		// Fields start non-focusable, so the form is read-only until the edit button is tapped.
		nameEt.setFocusable(false);
		QQEt.setFocusable(false);
		phoneEt.setFocusable(false);
		adressEt.setFocusable(false);
		loading = (ImageView) view.findViewById(R.id.loading);
		not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
		mListview.setOnScrollListener(this);
		mListview.setDivider(null);
		addView(view);
		rocketAnimation.start();
		getUserAdress = new GetUserAdress();
		updateUserAdress = new UpdateUserAdress();

		mGetIndianaRecordFinishHttpHelper = new ActivityHttpHelper(
				new IUIDataListener() {
					@Override
					public void uiDataSuccess(Object data) {
						// Clears the in-flight flag so scrolling may request again once the
						// address fetch is chained.
						isCallBackFromHttp4Award = true;
						// The list is not bound here; binding waits for the address response.
						handler.sendEmptyMessage(2);
					}

					@Override
					public void uiDataError(VolleyError volleyError) {
						isCallBackFromHttp4Award = true;
						// count is shared with the address error path, so both requests together
						// get five failures. For example, after the fifth failure count is 0 and
						// the loader is hidden instead of retrying.
						count--;
						if (count <= 0) {
							loading.setVisibility(GONE);
							rocketAnimation.stop();
						} else {
							// Retries the page recorded by the last getDataFromHTTP call.
							getDataFromHTTP(mRequestPage);
						}
					}
				}, new IAnalysisJson() {
					@Override
					public Object getData(String json) {
						ResultWrapper<IndianaAwardInfo> res = HttpUtil
								.dataSwitch(json, IndianaAwardInfo.class);
						// The parser runs before uiDataSuccess and stores into fields. mPageInfo
						// is replaced by the server's paging data, which the scroll handler reads.
						indianaAwardInfo = res.getData();
						mPageInfo = indianaAwardInfo.getPags();
						return indianaAwardInfo;
					}
				});

		// 获取用户地址
		mGetUserAdressHttpHelper = new ActivityHttpHelper(
				new IUIDataListener() {
					@Override
					public void uiDataSuccess(Object data) {
						loading.setVisibility(GONE);
						rocketAnimation.stop();
						if (null != indianaAwardInfo) {
							if (indianaAwardInfo.getMySnatchRewardList().size() > 0) {
								not_layoutly.setVisibility(GONE);
								if (mAdapter == null) {
									mAdapter = new IndianaAwardAdapter(mContext,
											indianaAwardInfo
													.getMySnatchRewardList());
									mListview.setAdapter(mAdapter);
								} else {
									// Page 1 replaces the adapter's rows, as on a refresh; any
									// later page is appended.
									if (mPageInfo.getCurrentPage() == 1) {
										mAdapter.setData(indianaAwardInfo
												.getMySnatchRewardList());
									} else {
										mAdapter.appendData(indianaAwardInfo
												.getMySnatchRewardList());
									}
									mAdapter.notifyDataSetChanged();
								}
							} else {
								// An empty page shows the placeholder and leaves the adapter
								// unchanged.
								not_layoutly.setVisibility(VISIBLE);
							}
						}
						// While editTv reads "完成" the user is editing, so the fields are not
						// overwritten.
						if (!"完成".equals(editTv.getText().toString())) {
							setUserAdress();
						}
					}

					@Override
					public void uiDataError(VolleyError volleyError) {
						// Retries only the address request; the record list already loaded.
						count--;
						if (count <= 0) {
							loading.setVisibility(GONE);
							rocketAnimation.stop();
						} else {
							getuserAdress();
						}

					}
				}, new IAnalysisJson() {
					@Override
					public Object getData(String json) {
						ResultWrapper<RequestUserAdress> res = HttpUtil
								.dataSwitch(json, RequestUserAdress.class);
						requestUserAdress = res.getData();
						// userAddress may be null when no address was saved; setUserAdress checks
						// for that.
						userAddress = requestUserAdress.getUserAddress();
						return requestUserAdress;
					}
				});
		// 修改用户地址
		mUpdateUserAdressHttpHelper = new ActivityHttpHelper(
				new IUIDataListener() {
					@Override
					public void uiDataSuccess(Object data) {
						ToastUtil.showToast(mContext, "更新地址成功");
					}

					@Override
					public void uiDataError(VolleyError volleyError) {
						ToastUtil.showToast(mContext, "更新地址失败");

					}
				}, new IAnalysisJson() {
					@Override
					public Object getData(String json) {
						// The update response is not parsed; success only shows a toast.
						return null;
					}
				});

	}

	/** 设置用户地址信息 */
	public void setUserAdress() {

		// The form is filled only when the user has at least one win.
		if (null != indianaAwardInfo
				&& indianaAwardInfo.getMySnatchRewardList().size() > 0) {
			if (null == userAddress) {
				ToastUtil.showToast(mContext, "你还未填写过地址，请及时添加地址信息");
			} else {
				// A QQ value that is null, or the literal text "null", is shown as empty.
				if (null == userAddress.getQQ()) {
					QQEt.setText("");
				} else if (userAddress.getQQ().equals("null")) {
					QQEt.setText("");
				} else {
					QQEt.setText(userAddress.getQQ());
				}
				nameEt.setText(userAddress.getGoodsUserName());
				phoneEt.setText(userAddress.getPhone());
				adressEt.setText(userAddress.getAddress());
			}

		}
	}

	/** 获取用户地址 */
	public void getuserAdress() {
		try {
			// Exceptions while building or sending the request are printed and swallowed.
			getUserAdress.setUserID(manager.getUserId());
			mGetUserAdressHttpHelper.sendGetRequest(mContext,
					"http://api.example/api/GetUserAddress?" + getUserAdress.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取网络数据 */
	public void getDataFromHTTP(int CurrentPage) {
		try {
			// The flag stays false until a callback runs, which blocks further scroll-triggered
			// requests. The page is remembered for the error retry.
			isCallBackFromHttp4Award = false;
			mRequestPage = CurrentPage;
			GetindianaRecordList indianaRecordList = new GetindianaRecordList();
			indianaRecordList.setCurrentPage(CurrentPage);
			// Pages hold 10 records.
			indianaRecordList.setPageSize(10);
			indianaRecordList.setUserID(manager.getUserInfo().getUserId());
			mGetIndianaRecordFinishHttpHelper.sendGetRequest(mContext,
					"http://api.example/api/MySnatchRewardList?" + indianaRecordList.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// 编辑
		if (viewID == editTv.getId() && editTv.getText().equals("编辑")) {
			editTv.setText("完成");
			phoneEt.setFocusable(true);
			phoneEt.setFocusableInTouchMode(true);
			phoneEt.requestFocus();
			phoneEt.findFocus();

			adressEt.setFocusable(true);
			adressEt.setFocusableInTouchMode(true);
			adressEt.requestFocus();
			adressEt.findFocus();

			QQEt.setFocusable(true);
			QQEt.setFocusableInTouchMode(true);
			QQEt.requestFocus();
			QQEt.findFocus();

			nameEt.setFocusable(true);
			nameEt.setFocusableInTouchMode(true);
			nameEt.requestFocus();
			nameEt.findFocus();

		} else if (viewID == editTv.getId() && editTv.getText().equals("完成")) {
			// On a failed validation editTv stays "完成" and the fields stay editable.
			if (validate()) {
				editTv.setText("编辑");
				nameEt.setFocusable(false);
				QQEt.setFocusable(false);
				phoneEt.setFocusable(false);
				adressEt.setFocusable(false);
				updateuserAdress();
			}
		}
	}

	/** 判断用户输入信息不能为空 */
	private boolean validate() {
		// Checks run in order and only the first failure is shown as a toast.
		boolean valid = false;

		if (nameEt.getText().toString().trim().equals("")) {
			ToastUtil.showToast(mContext, "姓名不能为空");
		} else if (phoneEt.getText().toString().trim().equals("")) {
			ToastUtil.showToast(mContext, "手机不能为空");
		} else if (adressEt.getText().toString().trim().equals("")) {
			ToastUtil.showToast(mContext, "地址不能为空");
		} else if (!isMobileNO(phoneEt.getText().toString().trim())) {
			ToastUtil.showToast(mContext, "请输入正确的电话号码");
		} else {
			valid = true;
		}
		return valid;
	}

	/** 修改用户地址 */
	private void updateuserAdress() {
		try {
			updateUserAdress.setUserID(manager.getUserId());
			// Each value is trimmed and URL-encoded as UTF-8 before toPrames builds the query
			// string.
			updateUserAdress.setQQ(URLEncoder.encode(QQEt.getText()
					.toString().trim(), "UTF-8"));
			updateUserAdress.setAddress(URLEncoder.encode(adressEt
					.getText().toString().trim(), "UTF-8"));
			updateUserAdress.setGoodsUserName(URLEncoder.encode(nameEt
					.getText().toString().trim(), "UTF-8"));
			updateUserAdress.setPhone(URLEncoder.encode(phoneEt
					.getText().toString().trim(), "UTF-8"));
			mUpdateUserAdressHttpHelper.sendGetRequest(mContext,"http://api.example/api/UpdateUserAddress?" + updateUserAdress.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 验证手机格式 */
	public static boolean isMobileNO(String mobiles) {
		// Expects 11 digits with a fixed prefix. For example 13812345678 matches, while
		// 15412345678 fails because 4 is excluded after 15.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/** listview滑动监听 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 25 rows in the adapter, lastVisibleIndex must be 24 when scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE
				&& lastVisibleIndex == mAdapter.getCount() - 1) {
			// isLastPage equal to 1 means there is nothing more to load.
			if (mPageInfo.getIsLastPage() == 1) {

			} else if (isCallBackFromHttp4Award) {
				getDataFromHTTP(mPageInfo.getCurrentPage() + 1);
			}
		}
	}

	/** listview滑动监听 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible row 15 with 10 rows visible gives 24.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
