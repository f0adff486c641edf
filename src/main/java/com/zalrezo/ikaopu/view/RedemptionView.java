/*
 * Displays a user's paged list of redeemed prizes together with a collapsible, editable
 * delivery-address panel. A page requested by getDataFromHTTP is parsed into getMySnatchRewardList
 * and mPageInfo, and its success callback posts message 2 to the handler, which calls
 * getuserAdress. Only the address request's success callback updates the list adapter and fills
 * the address fields. Scrolling to the last row while idle asks for the next page, and
 * isCallBackFromHttp4integeGood keeps scrolling from starting a second page request while one is
 * pending. The edit label switches between 编辑 and 完成: the first unlocks the fields, the second
 * validates them, locks them and sends the update.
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
import com.zalrezo.ikaopu.adapter.InterLotteryAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetUserAdress;
import com.zalrezo.ikaopu.model.request.GetindianaRecordList;
import com.zalrezo.ikaopu.model.request.RequestLotteryPrizeList;
import com.zalrezo.ikaopu.model.request.RequestUserAdress;
import com.zalrezo.ikaopu.model.request.UpdateUserAdress;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.UserAddress;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.net.URLEncoder;

public class RedemptionView extends LinearLayout implements View.OnClickListener,
        AbsListView.OnScrollListener {
    /**
     * This is the shared user session. readUserInfo is called in both constructors before
     * initView, ahead of any request that reads getUserId.
     */
    private UserInfoManager manager = UserInfoManager.getInstance();
    private Context mContext;
    private ImageView loading;
    private RelativeLayout not_layoutly;
    private LinearLayout adress_layout;
    private LinearLayout show_adress;
    /**
     * True while the address panel is expanded; only the show_adress click listener changes it.
     */
    private boolean isshow = false;
    private EditText adressEt;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText QQEt;
    private TextView editTv;
    private AnimationDrawable rocketAnimation;
    /**
     * Message 2 chains the address request after a record page arrives. It runs on the thread that
     * built this view.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    getuserAdress();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private ListView mListview;
    private InterLotteryAdapter mAdapter;
    private PageInfo mPageInfo;
    private UserAddress userAddress;
    /*****************
     * 声明http请求类
     *****************/
    public ActivityHttpHelper mGetIntergerLotterHttpHelper;
    private RequestLotteryPrizeList getMySnatchRewardList;
    /**
     * Index of the last row on screen. It is recomputed in onScroll and compared with the
     * adapter's last position in onScrollStateChanged.
     */
    private int lastVisibleIndex;
    /**
     * False while a record-page request is in flight; both callbacks of
     * mGetIntergerLotterHttpHelper set it back to true.
     */
    public boolean isCallBackFromHttp4integeGood = true;
    /*****************
     * 声明http请求返回体
     *****************/
    private RequestUserAdress requestUserAdress;
    private GetUserAdress getUserAdress;
    private UpdateUserAdress updateUserAdress;
    public ActivityHttpHelper mGetUserAdressHttpHelper;
    public ActivityHttpHelper mUpdateUserAdressHttpHelper;

    public RedemptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        manager.readUserInfo();
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The label text doubles as the edit state: 编辑 means the fields are locked, and 完成 means
        // they are editable.
        if (id == editTv.getId() && editTv.getText().equals("编辑")) {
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
            // Each field requests focus in turn, so nameEt, the last one, ends up holding it.
            nameEt.setFocusable(true);
            nameEt.setFocusableInTouchMode(true);
            nameEt.requestFocus();
            nameEt.findFocus();
        } else if (id == editTv.getId() && editTv.getText().equals("完成")) {
            // If validation fails, the label stays 完成 and the fields stay editable, so the user
            // can correct them before trying again.
            if (validate()) {
                editTv.setText("编辑");
                QQEt.setFocusable(false);
                nameEt.setFocusable(false);
                phoneEt.setFocusable(false);
                adressEt.setFocusable(false);
                updateuserAdress();
            }
        }
    }

    private void initView() {
        mPageInfo = new PageInfo();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_indianarecording, null);
        show_adress = (LinearLayout) view.findViewById(R.id.show_button_layout);
        adress_layout = (LinearLayout) view.findViewById(R.id.adress_layout);
        show_adress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing the panel also hides the edit label and resets its text to 编辑;
                // expanding it leaves the label text unchanged.
                if (isshow) {
                    adress_layout.setVisibility(View.GONE);
                    editTv.setVisibility(View.GONE);
                    editTv.setText("编辑");
                    isshow = false;
                } else {
                    adress_layout.setVisibility(View.VISIBLE);
                    editTv.setVisibility(View.VISIBLE);
                    isshow = true;
                }
            }
        });

        nameEt = (EditText) view.findViewById(R.id.view_indianarecording_name_edit);
        phoneEt = (EditText) view.findViewById(R.id.view_indianarecording_phone_edit);
        adressEt = (EditText) view.findViewById(R.id.view_indianarecording_adress_edit);
        editTv = (TextView) view.findViewById(R.id.view_indianarecording_edit_tv);
        QQEt = (EditText) view.findViewById(R.id.view_indianarecording_qq_edit);
        editTv.setOnClickListener(this);
        nameEt.setFocusable(false);
        QQEt.setFocusable(false);
        phoneEt.setFocusable(false);
        adressEt.setFocusable(false);
        not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
        loading = (ImageView) view.findViewById(R.id.loading);// loading背景
        // The loading image's background must be an AnimationDrawable. It starts once the view is
        // added and is stopped by the address callbacks or by a record error.
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
        mListview.setOnScrollListener(this);
        mListview.setDivider(null);
        addView(view);
        rocketAnimation.start();

        /*****************************************
         * 创建http请求类对象
         *****************************************/
        getUserAdress = new GetUserAdress();
        updateUserAdress = new UpdateUserAdress();
        mGetIntergerLotterHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object obj) {
                isCallBackFromHttp4integeGood = true;
                // Success does not touch the UI directly. It posts message 2 so that an address
                // fetch follows every record page, and the list is drawn when that fetch returns.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void uiDataError(VolleyError error) {
                isCallBackFromHttp4integeGood = true;
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
                ToastUtil.showToast(mContext, "加载失败");
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String jsonStr) {
                ResultWrapper<RequestLotteryPrizeList> res = HttpUtil.dataSwitch(jsonStr,
                        RequestLotteryPrizeList.class);
                // Parsing stores the page and its paging info as side effects; the address success
                // callback reads them later.
                getMySnatchRewardList = res.getData();
                mPageInfo = getMySnatchRewardList.getPags();
                return getMySnatchRewardList;
            }
        });
        mGetUserAdressHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object obj) {
                loading.setVisibility(View.GONE);// 去掉loading
                rocketAnimation.stop();
                // The first non-empty page creates the adapter. Later pages replace the data when
                // the current page is 1 and append otherwise; for example, page 3 adds its rows
                // after those of pages 1 and 2.
                if (getMySnatchRewardList != null) {
                    if (getMySnatchRewardList.getMyIntegralAwardList().size() > 0) {
                        not_layoutly.setVisibility(View.GONE);
                        if (mAdapter == null) {
                            mAdapter = new InterLotteryAdapter(mContext,
                                    getMySnatchRewardList.getMyIntegralAwardList());
                            mListview.setAdapter(mAdapter);
                        } else {
                            // 重新加载
                            if (mPageInfo.getCurrentPage() == 1) {
                                mAdapter.setData(getMySnatchRewardList.getMyIntegralAwardList());
                            } else {
                                // 追加
                                mAdapter.appendData(getMySnatchRewardList.getMyIntegralAwardList());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty award list, on any page, shows the not_layoutly placeholder.
                        not_layoutly.setVisibility(View.VISIBLE);
                    }
                }
                // The fields are refilled from the server only when the user is not mid-edit, so
                // unsaved input in 完成 mode is kept.
                if (!"完成".equals(editTv.getText().toString())) {
                    setUserAdress();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
                ToastUtil.showToast(mContext, "加载失败");
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String jsonStr) {
                ResultWrapper<RequestUserAdress> res = HttpUtil.dataSwitch(jsonStr,
                        RequestUserAdress.class);
                requestUserAdress = res.getData();
                // userAddress is taken from the parsed body here and read later by setUserAdress.
                userAddress = requestUserAdress.getUserAddress();
                return requestUserAdress;
            }
        });
        mUpdateUserAdressHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object obj) {
                ToastUtil.showToast(mContext, "更新地址成功");
            }

            @Override
            public void uiDataError(VolleyError error) {
                ToastUtil.showToast(mContext, "更新地址失败");
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String jsonStr) {
                // The update response body is ignored; the outcome is reported only by the toasts
                // above.
                return null;
            }
        });
    }

    /*****************
     * 获取用户的地址
     *****************/
    public void getuserAdress() {
        try {
            // Any exception while building or sending the request is only printed to the stack
            // trace.
            getUserAdress.setUserID(manager.getUserId());
            mGetUserAdressHttpHelper.sendGetRequest(mContext,
                    "http://api.shop.example/api/GetUserAddress?" + getUserAdress.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************
     * 显示用户的地址信息，如果用户没有填写过地址，就会弹出提示
     *****************/
    public void setUserAdress() {
        // The address fields are filled only when at least one award exists; a null address shows
        // a reminder toast instead.
        if (getMySnatchRewardList != null && getMySnatchRewardList.getMyIntegralAwardList().size() > 0) {
            if (userAddress == null) {
                ToastUtil.showToast(mContext, "你还未填写过地址，请及时添加地址信息");
            } else {
                // A missing QQ, or the literal string "null", is shown as an empty field.
                if (userAddress.getQQ() == null) {
                    QQEt.setText("");
                } else {
                    if (userAddress.getQQ().equals("null")) {
                        QQEt.setText("");
                    } else {
                        QQEt.setText(userAddress.getQQ());
                    }

                }

                nameEt.setText(userAddress.getGoodsUserName());
                phoneEt.setText(userAddress.getPhone());
                adressEt.setText(userAddress.getAddress());
            }
        }
    }

    /**
     * 获取指定页的兑换记录
     * @param CIpage 页码
     */
    public void getDataFromHTTP(int CIpage) {
        try {
            // The in-flight flag drops before the request, so scrolling cannot trigger another
            // page until a callback resets it. Pages are fixed at 10 rows.
            isCallBackFromHttp4integeGood = false;
            GetindianaRecordList indianaRecordList = new GetindianaRecordList();
            indianaRecordList.setCurrentPage(CIpage);
            indianaRecordList.setPageSize(10);
            indianaRecordList.setUserID(manager.getUserId());
            mGetIntergerLotterHttpHelper.sendGetRequest(mContext,
                    "http://api.shop.example/api/MyIntegralAwardList?" + indianaRecordList.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateuserAdress() {
        try {
            updateUserAdress.setUserID(manager.getUserId());
            // Each value is trimmed and UTF-8 URL-encoded before toPrames puts it into the query
            // string, so spaces and Chinese text survive the GET URL. QQ may be empty here.
            updateUserAdress.setQQ(URLEncoder.encode(QQEt.getText().toString().trim(), "UTF-8"));
            updateUserAdress.setAddress(URLEncoder.encode(adressEt.getText().toString().trim(),
                    "UTF-8"));
            updateUserAdress.setGoodsUserName(URLEncoder.encode(nameEt.getText().toString().trim(),
                    "UTF-8"));
            updateUserAdress.setPhone(URLEncoder.encode(phoneEt.getText().toString().trim(),
                    "UTF-8"));
            mUpdateUserAdressHttpHelper.sendGetRequest(mContext,
                    "http://api.shop.example/api/UpdateUserAddress?" + updateUserAdress.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // Checks name, then phone, then address, stopping with a toast at the first blank one. QQ
        // is not required.
        if (nameEt.getText().toString().trim().equals("")) {
            ToastUtil.showToast(mContext, "姓名不能为空");
            return false;
        } else if (phoneEt.getText().toString().trim().equals("")) {
            ToastUtil.showToast(mContext, "手机不能为空");
            return false;
        } else if (adressEt.getText().toString().trim().equals("")) {
            ToastUtil.showToast(mContext, "地址不能为空");
            return false;
        } else {
            return true;
        }
    }

    public RedemptionView(Context mcontext) {
        // This constructor is for creating the view in code; it performs the same setup as the XML
        // constructor.
        super(mcontext);
        this.mContext = mcontext;
        manager.readUserInfo();
        initView();
    }

    /*****************************************************
     * 重点：判断用户是否滑动到最后，如果达到最后就去加载下一页
     *****************************************************/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only when scrolling stops with the adapter's last row visible, the
        // page is not marked last, and no page request is pending. For example, with 10 rows,
        // lastVisibleIndex 9 and currentPage 1, it requests page 2.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleIndex == mAdapter.getCount() - 1) {
            if (mPageInfo.getIsLastPage() != 1 && isCallBackFromHttp4integeGood) {
                getDataFromHTTP(mPageInfo.getCurrentPage() + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // For example, firstVisibleItem 4 and visibleItemCount 6 give lastVisibleIndex 9.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
