/*
 * Shows the current user's exchanged-goods list in a paged ListView together with an editable
 * delivery-address panel. A page load starts in getDataFromHTTP, whose parser stores the list and
 * paging info; on success a handler message triggers getuserAdress, and only when that address
 * request answers does the view stop the loading animation, draw the list through showGoodsList
 * and fill the address fields. Scrolling to the last row while idle asks for the next page, and
 * isCallBackFromHttp4integeGood keeps scrolling from starting a second list request while one is
 * pending. The edit label switches the four address fields between read-only and editable, and
 * saving validates them before sending an update request.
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
import com.zalrezo.ikaopu.adapter.IntergerGoodsAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetUserAdress;
import com.zalrezo.ikaopu.model.request.GetindianaRecordList;
import com.zalrezo.ikaopu.model.request.RequestIntergerGoodsList;
import com.zalrezo.ikaopu.model.request.RequestUserAdress;
import com.zalrezo.ikaopu.model.request.UpdateUserAdress;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.UserAddress;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.net.URLEncoder;

public class IntergerGoodsView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener {
    private Context mContext;
    /**
     * Each helper is built once in initView with its own UI listener and JSON parser.
     */
    public ActivityHttpHelper mGetIntergerGoodsHttpHelper;
    public ActivityHttpHelper mGetUserAdressHttpHelper;
    public ActivityHttpHelper mUpdateUserAdressHttpHelper;
    private EditText QQEt;
    private RequestUserAdress requestUserAdress;
    /**
     * Set by the address parser and may be null, which setUserAdress treats as no saved address.
     */
    private UserAddress userAddress;
    private LinearLayout adress_layout;
    private UserInfoManager manager = UserInfoManager.getInstance();
    private EditText phoneEt;
    private EditText adressEt;
    private EditText nameEt;
    private TextView editTv;
    /**
     * Last parsed goods page, written by the list parser and read by showGoodsList and
     * setUserAdress.
     */
    private RequestIntergerGoodsList getMySnatchRewardList;
    private ListView mListview;
    private IntergerGoodsAdapter mAdapter;
    private ImageView loading;
    private RelativeLayout not_layoutly;
    /**
     * Starts as an empty PageInfo so the scroll check has an object before the first response
     * replaces it.
     */
    private PageInfo mPageInfo;
    /**
     * Bottom visible row, kept up to date by onScroll and compared in onScrollStateChanged.
     */
    private int lastVisibleIndex;
    private LinearLayout show_adress;
    /**
     * Whether the address panel is open; toggled by the show_adress click.
     */
    private boolean isshow = false;
    private AnimationDrawable rocketAnimation;
    private GetUserAdress getUserAdress;
    private UpdateUserAdress updateUserAdress;
    /**
     * Created on the constructing thread's looper; message 2 is posted after a goods page arrives
     * and chains the address request.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: //更新页面
                    getuserAdress();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public IntergerGoodsView(Context context) {
        super(context);
        mContext = context;
        // User info is read first because every request built here uses manager.getUserId().
        manager.readUserInfo();
        initView();
    }

    public IntergerGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        manager.readUserInfo();
        initView();
    }

    /**
     * False while a goods-list request is pending; both goods callbacks set it back to true.
     */
    public boolean isCallBackFromHttp4integeGood = true;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The label text doubles as the mode flag. In edit mode all four fields become focusable,
        // and because requestFocus runs on each in turn, nameEt, the last one, ends up holding
        // focus.
        if (viewId == editTv.getId() && editTv.getText().equals("编辑")) {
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
        } else if (viewId == editTv.getId() && editTv.getText().equals("完成")) {
            // The label changes to the edit text only when validate passes; otherwise the fields
            // stay editable and a toast names the empty field.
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

    /**
     * 初始化View
     */

    private void initView() {
        mPageInfo = new PageInfo();
        // Inflated without a root, so it is attached to this layout further down with addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_indianarecording, null);
        show_adress = (LinearLayout) view.findViewById(R.id.show_button_layout);
        adress_layout = (LinearLayout) view.findViewById(R.id.adress_layout);
        show_adress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the panel also hides the edit label and resets its text to edit.
                if (isshow == true) {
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
        // Fields start read-only, and onClick makes them editable.
        nameEt.setFocusable(false);
        QQEt.setFocusable(false);
        phoneEt.setFocusable(false);
        adressEt.setFocusable(false);
        not_layoutly = (RelativeLayout) view.findViewById(R.id.not_layoutly);
        loading = (ImageView) view.findViewById(R.id.loading);
        // The loading image's background must be an AnimationDrawable, or this cast fails.
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        mListview = (ListView) view.findViewById(R.id.view_isindiana_list);
        mListview.setOnScrollListener(this);
        mListview.setDivider(null);
        this.addView(view);
        // The spinner keeps running until the address request answers or a goods request fails.
        rocketAnimation.start();
        getUserAdress = new GetUserAdress();
        updateUserAdress = new UpdateUserAdress();
        mGetIntergerGoodsHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                // Success leaves the spinner running and posts message 2, so the address load
                // follows and its callback draws the list.
                isCallBackFromHttp4integeGood = true;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                // On failure the address request is never made, so the spinner is stopped here.
                isCallBackFromHttp4integeGood = true;
                loading.setVisibility(GONE);
                rocketAnimation.stop();
                ToastUtil.showToast(mContext, "加载失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String content) {
                // Both the page list and its paging info are stored as fields, where showGoodsList
                // and the scroll check read them later.
                ResultWrapper<RequestIntergerGoodsList> res = HttpUtil.dataSwitch(content, RequestIntergerGoodsList.class);
                getMySnatchRewardList = res.getData();
                mPageInfo = getMySnatchRewardList.getPags();
                return getMySnatchRewardList;
            }
        });
        mGetUserAdressHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                loading.setVisibility(GONE);
                rocketAnimation.stop();
                // The list is drawn here rather than in the goods callback, so it appears only
                // once the address request returns; the error path below draws it too.
                showGoodsList();
                // While the label shows done, the user is editing, so the server address does not
                // overwrite their input.
                if (!"完成".equals(editTv.getText().toString())) {
                    setUserAdress();
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                loading.setVisibility(GONE);
                rocketAnimation.stop();
                showGoodsList();
                ToastUtil.showToast(mContext, "加载失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String content) {
                ResultWrapper<RequestUserAdress> res = HttpUtil.dataSwitch(content, RequestUserAdress.class);
                requestUserAdress = res.getData();
                userAddress = requestUserAdress.getUserAddress();
                return requestUserAdress;
            }
        });
        mUpdateUserAdressHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ToastUtil.showToast(mContext, "更新地址成功");
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                ToastUtil.showToast(mContext, "更新地址失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String content) {
                // The update response body is not used; the listener only shows a toast.
                return null;
            }
        });
    }

    public void getuserAdress() {


        // Exceptions from building or sending the query are only printed, and the spinner stays
        // visible.
        try {
            getUserAdress.setUserID(manager.getUserId());
            mGetUserAdressHttpHelper.sendGetRequest(mContext, "http://api.shop.example/api/GetUserAddress?" + getUserAdress.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserAdress() {
        // Address fields are filled only when the current goods page has at least one item.
        if (getMySnatchRewardList != null && getMySnatchRewardList.getMyGoodsList().size() > 0) {
            if (userAddress != null) {
                // A missing QQ and the literal text null both appear as an empty field.
                if (userAddress.getQQ() == null) {
                    QQEt.setText("");
                } else if (userAddress.getQQ().equals("null")) {
                    QQEt.setText("");
                } else {
                    QQEt.setText(userAddress.getQQ());
                }
                nameEt.setText(userAddress.getGoodsUserName());
                phoneEt.setText(userAddress.getPhone());
                adressEt.setText(userAddress.getAddress());
            } else {
                ToastUtil.showToast(mContext, "你还未填写过地址，请及时添加地址信息");
            }
        }
    }

    private void showGoodsList() {
        if (getMySnatchRewardList != null) {
            if (getMySnatchRewardList.getMyGoodsList().size() > 0) {
                not_layoutly.setVisibility(GONE);
                // The adapter is created on the first non-empty page. After that, a response for
                // page 1 replaces its data and any higher page is appended.
                if (mAdapter == null) {
                    mAdapter = new IntergerGoodsAdapter(mContext, getMySnatchRewardList.getMyGoodsList());
                    mListview.setAdapter(mAdapter);
                } else {
                    if (mPageInfo.getCurrentPage() == 1) {
                        mAdapter.setData(getMySnatchRewardList.getMyGoodsList());
                    } else {
                        mAdapter.appendData(getMySnatchRewardList.getMyGoodsList());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty page shows the empty-state layout and leaves any existing adapter as it
                // is.
                not_layoutly.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 获取兑换商品列表数据
     */
    public void getDataFromHTTP(int currentPage) {
        try {
            // Cleared before sending so the scroll check cannot request another page until a
            // callback sets it back.
            isCallBackFromHttp4integeGood = false;
            GetindianaRecordList getindianaRecordList = new GetindianaRecordList();
            getindianaRecordList.setCurrentPage(currentPage);
            getindianaRecordList.setPageSize(10);
            getindianaRecordList.setUserID(manager.getUserId());
            mGetIntergerGoodsHttpHelper.sendGetRequest(mContext, "http://api.shop.example/api/MyExchangeGoodsList?" + getindianaRecordList.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新用户地址信息
     */
    private void updateuserAdress() {


        try {
            updateUserAdress.setUserID(manager.getUserId());
            // Each value is trimmed and URL-encoded as UTF-8 because it travels in the query
            // string of a GET request.
            updateUserAdress.setQQ(URLEncoder.encode(QQEt.getText().toString().trim(), "UTF-8"));
            updateUserAdress.setAddress(URLEncoder.encode(adressEt.getText().toString().trim(), "UTF-8"));
            updateUserAdress.setGoodsUserName(URLEncoder.encode(nameEt.getText().toString().trim(), "UTF-8"));
            updateUserAdress.setPhone(URLEncoder.encode(phoneEt.getText().toString().trim(), "UTF-8"));
            mUpdateUserAdressHttpHelper.sendGetRequest(mContext, "http://api.shop.example/api/UpdateUserAddress?" + updateUserAdress.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ is optional. Name, phone and address are checked in that order, and only the first empty
     * one is reported.
     */
    private boolean validate() {
        boolean isok = false;
        if (nameEt.getText().toString().trim().equals("")) {
            ToastUtil.showToast(mContext, "姓名不能为空");
        } else if (phoneEt.getText().toString().trim().equals("")) {
            ToastUtil.showToast(mContext, "手机不能为空");
        } else if (adressEt.getText().toString().trim().equals("")) {
            ToastUtil.showToast(mContext, "地址不能为空");
        } else {
            isok = true;
        }
        return isok;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads when scrolling stops with the last adapter row visible, the server
        // has not marked the page as last (isLastPage 1), and no list request is pending. Example:
        // 10 rows, firstVisibleItem 3 and visibleItemCount 7 give lastVisibleIndex 9, which equals
        // count minus 1, so currentPage 1 leads to a request for page 2.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == mAdapter.getCount() - 1
                && mPageInfo.getIsLastPage() != 1 && isCallBackFromHttp4integeGood) {
            getDataFromHTTP(mPageInfo.getCurrentPage() + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 4 with 6 rows visible gives 4 + 6 - 1 = 9.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

}
