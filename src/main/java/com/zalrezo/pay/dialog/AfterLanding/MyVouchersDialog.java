/*
 * Shows the user's vouchers in two tabs, each with its own paged list, data, adapter, page
 * counter, async task and TaskCallback. The two request flows differ only in that state and in the
 * vstauts value they send ("1" or "2"). show() calls firstRefresh on both lists, and the lists'
 * refresh and load-more listeners call loadUsableVouchers or loadUnusableVouchers, which replace
 * any unfinished task with a new CallbackTask. That task's doInBackground sends a keyed GET for
 * the current page, and onSuccess decodes the reply, chooses between the empty/error view and the
 * list, advances the page and appends the vouchers. PayConstants.CURRENT_SCREEN_TYPE decides
 * whether data is kept as two-voucher rows for grid adapters or as a flat list.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.adapter.VoucherGridAdapter;
import com.zalrezo.pay.adapter.VoucherListAdapter;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.model.response.VouchersResultWrapper;
import com.zalrezo.pay.request.KeyedGetRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.Utils;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：个人中心->我的代金券页面<br>
 */
public class MyVouchersDialog extends BaseLoadDialog implements View.OnClickListener {

    private View contentView;
    private TextView tvTitle;
    private TextView returnButton;

    private TextView usableTab;
    private TextView unusableTab;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;

    private RelativeLayout usableLayout;
    private RelativeLayout unusableLayout;

    private RefreshListView usableList;
    private RefreshListView unusableList;
    private RefreshTextView usableEmptyView;
    private RefreshTextView unusableEmptyView;

    /**
     * Next page number requested for the usable tab; it starts at 1, goes up by one after each
     * reply that reaches the list branch of onSuccess, and is reset to 1 by pull-to-refresh.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Flat data for the portrait list adapter; it stays empty in landscape, where usableRows holds
     * the data, which is why every emptiness check tests both.
     */
    private ArrayList<VouchersResult> usableItems;
    private VoucherListAdapter usableAdapter;
    /**
     * Landscape rows: each map holds a voucher under "left" and, unless it was the odd last item
     * of a page, another under "right".
     */
    private ArrayList<HashMap<String, VouchersResult>> usableRows;
    private VoucherGridAdapter usableRowAdapter;
    /**
     * Task for the latest usable request; it is replaced on every load, and the previous one is
     * cancelled first if it has not finished.
     */
    private CallbackTask usableLoadTask;
    private TaskCallback usableCallback;

    /**
     * Counterparts of the usable fields above for the unusable tab, used the same way by
     * unusableCallback and loadUnusableVouchers.
     */
    private int unusablePageIndex;
    private int unusablePageSize;
    private ArrayList<VouchersResult> unusableItems;
    private VoucherListAdapter unusableAdapter;
    private ArrayList<HashMap<String, VouchersResult>> unusableRows;
    private VoucherGridAdapter unusableRowAdapter;
    private CallbackTask unusableLoadTask;
    private TaskCallback unusableCallback;

    public MyVouchersDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData sets adapters on the lists found by initViews, and initListener attaches
        // listeners to those same views, so this order is required.
        contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_my_voucher_list");
        setContentView(contentView);
        initAnimations();
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        returnButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_return");
        tvTitle = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_title");
        usableTab = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_use");
        unusableTab = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_nouse");
        usableLayout = (RelativeLayout) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_layout_use");
        unusableLayout = (RelativeLayout) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_layout_nouse");
        usableList = (RefreshListView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_gridView_use");
        unusableList = (RefreshListView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_gridView_nouse");
        usableEmptyView = (RefreshTextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_gridView_empty_use");
        unusableEmptyView = (RefreshTextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_my_voucher_gridView_empty_nouse");
        tvTitle.setText(ResourceHelper.getInstance(mContext).getString("beltato_pay_title"));
        // The usable tab starts visible; only switchTab changes which layout shows.
        usableLayout.setVisibility(View.VISIBLE);
        unusableLayout.setVisibility(View.GONE);
    }

    /**
     * showAnimation fades from opaque to transparent over 150 ms, and hideAnimation fades from
     * transparent to opaque over 150 ms after a 100 ms offset; setFillAfter(false) leaves the view
     * at its own alpha once each ends.
     */
    private void initAnimations() {
        showAnimation = new AnimationSet(true);
        AlphaAnimation showAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        showAlphaAnimation.setDuration(150);
        showAnimation.addAnimation(showAlphaAnimation);
        showAnimation.setFillAfter(false);

        hideAnimation = new AnimationSet(true);
        AlphaAnimation hideAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        hideAlphaAnimation.setDuration(150);
        hideAlphaAnimation.setStartOffset(100);
        hideAnimation.addAnimation(hideAlphaAnimation);
        hideAnimation.setFillAfter(false);
    }

    private void initData() {
        // Both tabs request 20 vouchers per page, starting at page 1.
        pageSize = 20;
        pageIndex = 1;
        unusablePageSize = 20;
        unusablePageIndex = 1;
        usableRows = new ArrayList<HashMap<String, VouchersResult>>();
        unusableRows = new ArrayList<HashMap<String, VouchersResult>>();
        usableItems = new ArrayList<VouchersResult>();
        unusableItems = new ArrayList<VouchersResult>();
        // In landscape only the grid adapters and row lists are used, otherwise only the list
        // adapters and flat lists; the unused adapters stay null, and every later branch re-reads
        // CURRENT_SCREEN_TYPE, so it has to keep the value seen here for the dialog's life.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            usableRowAdapter = new VoucherGridAdapter(mContext, usableRows);
            usableList.setAdapter(usableRowAdapter);
            unusableRowAdapter = new VoucherGridAdapter(mContext, unusableRows);
            // The unusable tab's adapter is switched to its dark theme; the usable one keeps the
            // default.
            unusableRowAdapter.setDarkTheme(true);
            unusableList.setAdapter(unusableRowAdapter);
        } else {
            usableAdapter = new VoucherListAdapter(mContext, usableItems);
            usableList.setAdapter(usableAdapter);
            unusableAdapter = new VoucherListAdapter(mContext, unusableItems);
            unusableAdapter.setDarkTheme(true);
            unusableList.setAdapter(unusableAdapter);
        }

        usableCallback = new TaskCallback() {

            public void onSuccess(Object obj) {
                try {
                    // The raw response string is decoded into a wrapper; any exception here or
                    // further down, such as a failed cast or a missing pages object, is caught
                    // below and handled as onfailure.
                    ResultWrapper<VouchersResultWrapper> parseObject = HttpToolkit.dataSwitchAndDecodeData((String) obj, VouchersResultWrapper.class);
                    // When checkCode rejects the reply, nothing in this tab changes and the list
                    // keeps whatever state it had.
                    if (CheckUtil.checkCode(parseObject, mContext)) {
                        // No data object: with nothing loaded yet, the empty view shows its error
                        // text; otherwise the list keeps its rows and marks the load as failed.
                        if (parseObject.getData() == null) {
                            if (usableItems.size() == 0 && usableRows.size() == 0) {
                                setListVisible(true, usableLayout);
                                usableEmptyView.setErrText();
                            } else {
                                setListVisible(false, usableLayout);
                                usableList.loadErr();
                            }
                        } else if (parseObject.getData().getRdata() != null && parseObject.getData().getRdata().size() != 0
                                || usableItems.size() != 0 || usableRows.size() != 0) {
                            // This branch runs when this page has vouchers or earlier pages
                            // already filled the tab; a first reply with no vouchers falls to the
                            // final else and shows the empty view.
                            setListVisible(false, usableLayout);
                            // The page counter advances even when this page came back empty, as
                            // long as earlier rows exist.
                            pageIndex++;
                            // The tab label is formatted with the server's total count, not the
                            // number loaded so far.
                            usableTab.setText(String.format(ResourceHelper.getInstance(mContext).getString("beltato_voucher_lable_use"), parseObject.getData().getPages().getDataCount()));
                            // isLastPage "1" ends paging: with nothing loaded and no vouchers in
                            // this page the empty view shows, otherwise both refresh and load-more
                            // are completed; before the last page, a first page completes the
                            // refresh and later pages complete the load-more, judged before this
                            // page is appended.
                            if (parseObject.getData().getPages().getIsLastPage().equals("1")) {
                                if (usableItems.size() == 0 && usableRows.size() == 0 && parseObject.getData().getRdata().size() == 0) {
                                    setListVisible(true, usableLayout);
                                    usableEmptyView.setEmpty();
                                } else {
                                    usableList.refreshComplete();
                                    usableList.loadComplete();
                                }
                            } else {
                                if (usableItems.size() == 0 && usableRows.size() == 0) {
                                    usableList.refreshComplete();
                                } else {
                                    usableList.loadComplete();
                                }
                            }

                            if (parseObject.getData().getRdata() == null) {
                                // setResultSize receives this page's count, or 0 when rdata is
                                // null.
                                usableList.setResultSize(0);
                            } else {
                                usableList.setResultSize(parseObject.getData().getRdata().size());
                                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                                    HashMap<String, VouchersResult> vouchers = null;
                                    for (int i = 0; i < parseObject.getData().getRdata().size(); i++) {
                                        // With five vouchers a to e: i=0 starts a row with a, i=1
                                        // adds b and stores the row, i=2 and i=3 store c and d,
                                        // and i=4 starts a row with e and, being the last index,
                                        // stores it alone, giving [a,b], [c,d], [e]. Each page is
                                        // paired on its own, so a half row is never completed by
                                        // the next page.
                                        if (i % 2 == 0) {
                                            vouchers = new HashMap<String, VouchersResult>();
                                            vouchers.put("left", parseObject.getData().getRdata().get(i));
                                            if (i == parseObject.getData().getRdata().size() - 1) {
                                                usableRows.add(vouchers);
                                                break;
                                            }
                                        } else {
                                            vouchers.put("right", parseObject.getData().getRdata().get(i));
                                            usableRows.add(vouchers);
                                        }
                                    }
                                    usableRowAdapter.notifyDataSetChanged();
                                } else {
                                    // Portrait appends the whole page to the flat list in the
                                    // order the server sent it.
                                    usableItems.addAll(parseObject.getData().getRdata());
                                    usableAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            setListVisible(true, usableLayout);
                            usableEmptyView.setEmpty();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                    // A decode or handling error produces the same view state as a failed request.
                    onfailure(obj);
                }
            }

            public void onfailure(Object obj) {
                // Failure and cancel share one rule: an empty tab shows the error text on its
                // empty view, while a tab with rows keeps them and marks the load-more as failed.
                if (usableItems.size() == 0 && usableRows.size() == 0) {
                    setListVisible(true, usableLayout);
                    usableEmptyView.setErrText();
                } else {
                    setListVisible(false, usableLayout);
                    usableList.loadErr();
                }
            }

            public void onCancle(Object obj) {
                if (usableItems.size() == 0 && usableRows.size() == 0) {
                    setListVisible(true, usableLayout);
                    usableEmptyView.setErrText();
                } else {
                    setListVisible(false, usableLayout);
                    usableList.loadErr();
                }
            }

            public void onPreExecute() {

            }

            // pageIndex is read when the task runs, so the page requested is the one left by the
            // last successful reply or by a refresh reset; apart from the page values the key and
            // parameters are fixed, with vstauts "1" for this tab.
            public Object doInBackground() throws BaseException {
                KeyedGetRequest request = new KeyedGetRequest(mContext);
                request.setKey("77");
                List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                param.add(new BasicNameValuePair("currentpage", pageIndex + ""));
                param.add(new BasicNameValuePair("pagesize", pageSize + ""));
                param.add(new BasicNameValuePair("vstauts", "1"));
                param.add(new BasicNameValuePair("vgameid", PayConstants.GAME_ID));
                return request.fetchWith(param);
            }

        };

        // Follows usableCallback step for step, but on the unusable fields, layout and empty view.
        unusableCallback = new TaskCallback() {

            public void onSuccess(Object obj) {
                try {
                    ResultWrapper<VouchersResultWrapper> parseObject = HttpToolkit.dataSwitchAndDecodeData((String) obj, VouchersResultWrapper.class);
                    if (CheckUtil.checkCode(parseObject, mContext)) {
                        if (parseObject.getData() == null) {
                            if (unusableItems.size() == 0 && unusableRows.size() == 0) {
                                setListVisible(true, unusableLayout);
                                unusableEmptyView.setErrText();
                            } else {
                                setListVisible(false, unusableLayout);
                                unusableList.loadErr();
                            }
                        } else if (parseObject.getData().getRdata() != null && parseObject.getData().getRdata().size() != 0
                                || unusableItems.size() != 0 || unusableRows.size() != 0) {
                            setListVisible(false, unusableLayout);
                            // As on the usable side, the counter advances before the rows are
                            // appended, even for an empty page that follows earlier rows.
                            unusablePageIndex++;
                            unusableTab.setText(String.format(ResourceHelper.getInstance(mContext).getString("beltato_voucher_lable_nouse"), parseObject.getData().getPages().getDataCount()));
                            if (parseObject.getData().getPages().getIsLastPage().equals("1")) {
                                if (unusableItems.size() == 0 && unusableRows.size() == 0 && parseObject.getData().getRdata().size() == 0) {
                                    setListVisible(true, unusableLayout);
                                    unusableEmptyView.setEmpty();
                                } else {
                                    unusableList.refreshComplete();
                                    unusableList.loadComplete();
                                }
                            } else {
                                if (unusableItems.size() == 0 && unusableRows.size() == 0) {
                                    unusableList.refreshComplete();
                                } else {
                                    unusableList.loadComplete();
                                }
                            }

                            if (parseObject.getData().getRdata() == null) {
                                unusableList.setResultSize(0);
                            } else {
                                unusableList.setResultSize(parseObject.getData().getRdata().size());
                                // Rows are paired two per map exactly as in the usable loop.
                                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                                    HashMap<String, VouchersResult> vouchers = null;
                                    for (int i = 0; i < parseObject.getData().getRdata().size(); i++) {
                                        if (i % 2 == 0) {
                                            vouchers = new HashMap<String, VouchersResult>();
                                            vouchers.put("left", parseObject.getData().getRdata().get(i));
                                            if (i == parseObject.getData().getRdata().size() - 1) {
                                                unusableRows.add(vouchers);
                                                break;
                                            }
                                        } else {
                                            vouchers.put("right", parseObject.getData().getRdata().get(i));
                                            unusableRows.add(vouchers);
                                        }
                                    }
                                    unusableRowAdapter.notifyDataSetChanged();
                                } else {
                                    unusableItems.addAll(parseObject.getData().getRdata());
                                    unusableAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            setListVisible(true, unusableLayout);
                            unusableEmptyView.setEmpty();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                    onfailure(obj);
                }
            }

            public void onfailure(Object obj) {
                if (unusableItems.size() == 0 && unusableRows.size() == 0) {
                    setListVisible(true, unusableLayout);
                    unusableEmptyView.setErrText();
                } else {
                    setListVisible(false, unusableLayout);
                    unusableList.loadErr();
                }
            }

            public void onCancle(Object obj) {
                if (unusableItems.size() == 0 && unusableRows.size() == 0) {
                    setListVisible(true, unusableLayout);
                    unusableEmptyView.setErrText();
                } else {
                    setListVisible(false, unusableLayout);
                    unusableList.loadErr();
                }
            }

            public void onPreExecute() {

            }

            public Object doInBackground() throws BaseException {
                KeyedGetRequest request = new KeyedGetRequest(mContext);
                request.setKey("77");
                List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                param.add(new BasicNameValuePair("currentpage", unusablePageIndex + ""));
                param.add(new BasicNameValuePair("pagesize", unusablePageSize + ""));
                // vstauts "2" is the only parameter besides the page values that differs from the
                // usable request.
                param.add(new BasicNameValuePair("vstauts", "2"));
                param.add(new BasicNameValuePair("vgameid", PayConstants.GAME_ID));
                return request.fetchWith(param);
            }

        };
    }

    private void initListener() {
        returnButton.setOnClickListener(this);
        usableTab.setOnClickListener(this);
        unusableTab.setOnClickListener(this);
        usableList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            // Pull-to-refresh resets the page to 1 and clears whichever collection the screen type
            // uses before loading, so new results replace the old rows instead of following them.
            public void onRefresh() {
                pageIndex = 1;
                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                    usableRows.clear();
                    usableRowAdapter.notifyDataSetChanged();
                } else {
                    usableItems.clear();
                    usableAdapter.notifyDataSetChanged();
                }
                loadUsableVouchers(false);
            }
        });

        // Load-more leaves the data alone and requests pageIndex, which the previous success
        // already advanced.
        usableList.setOnLoadListener(new RefreshListView.OnLoadListener() {

            public void onLoad() {
                loadUsableVouchers(false);
            }
        });
        unusableList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            public void onRefresh() {
                unusablePageIndex = 1;
                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                    unusableRows.clear();
                    unusableRowAdapter.notifyDataSetChanged();
                } else {
                    unusableItems.clear();
                    unusableAdapter.notifyDataSetChanged();
                }
                loadUnusableVouchers(false);
            }
        });

        unusableList.setOnLoadListener(new RefreshListView.OnLoadListener() {

            public void onLoad() {
                loadUnusableVouchers(false);
            }
        });
        // Tapping retry on the empty view asks the list for a first refresh rather than starting a
        // load directly.
        usableEmptyView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            public void onRefresh() {
                usableList.firstRefresh();
            }
        });

        unusableEmptyView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            public void onRefresh() {
                unusableList.firstRefresh();
            }
        });
        // One listener shared by both empty views: it reads a URL from NetAddressUriSetting and
        // opens it in the advert web dialog, and does nothing when that value is null or empty.
        View.OnClickListener clickListener = new View.OnClickListener() {

            public void onClick(View v) {
                String advertUrl = NetAddressUriSetting.getInstance(mContext)
                        .loadKey("99997");
                if (!TextUtils.isEmpty(advertUrl)) {
                    DialogManager.getInstance().showAdvertWebDialog(mContext, advertUrl);
                }
            }
        };

        usableEmptyView.setClickListener(clickListener);
        unusableEmptyView.setClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == returnButton.getId()) {
            DialogManager.getInstance().closeMyVouchersDialog();
        } else if (v.getId() == usableTab.getId()) {
            // Tab taps only switch visibility and styling; they never start a load.
            switchTab(true);
        } else if (v.getId() == unusableTab.getId()) {
            switchTab(false);
        }
    }

    private void loadUsableVouchers(boolean isShowDialog) {
        // Every caller passes false, so this shows the list and hides the empty view before the
        // request starts.
        setListVisible(isShowDialog, usableLayout);
        // An earlier task whose status is not FINISHED gets onCancel before it is replaced, so a
        // new refresh or load-more takes over from a request still in flight.
        if (usableLoadTask != null && usableLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            usableLoadTask.onCancel();
        }
        usableLoadTask = new CallbackTask(usableCallback, mContext);
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time, and the thread pool
        // executor lets both tabs' requests run at once.
        if (Utils.hasHoneycomb()) {
            usableLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            usableLoadTask.execute();
        }
    }

    private void loadUnusableVouchers(boolean isShowDialog) {
        setListVisible(isShowDialog, unusableLayout);
        if (unusableLoadTask != null && unusableLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            unusableLoadTask.onCancel();
        }
        unusableLoadTask = new CallbackTask(unusableCallback, mContext);
        if (Utils.hasHoneycomb()) {
            unusableLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            unusableLoadTask.execute();
        }
    }

    /**
     * Both the content view and the load-failed view reported to BaseLoadDialog are the whole
     * layout, and getEmptyView supplies no separate empty view.
     */
    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View getLoadFailedView() {
        return contentView;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    private void switchTab(boolean isUsable) {
        if (isUsable) {
            usableLayout.setVisibility(View.VISIBLE);
            // The active tab gets the pressed drawable and the highlight text colour, while the
            // other tab loses its background and gets the plain text colour.
            usableTab.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("kp_tab_press"));
            usableTab.setTextColor(0xFFFE9B00);

            unusableLayout.setVisibility(View.GONE);
            unusableTab.setBackgroundDrawable(null);
            unusableTab.setTextColor(0xDD000000);

        } else {
            unusableLayout.setVisibility(View.VISIBLE);
            unusableTab.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("kp_tab_press"));
            unusableTab.setTextColor(0xFFFE9B00);

            usableLayout.setVisibility(View.GONE);
            usableTab.setBackgroundDrawable(null);
            usableTab.setTextColor(0xDD000000);
        }
    }

    private void setListVisible(boolean isShowDialog, RelativeLayout layout) {
        // The layout is matched by id, so any layout other than usableLayout counts as the
        // unusable tab; true shows the empty view, hides the list and resets that tab's count
        // label to "0", and false shows the list and hides the empty view.
        if (layout.getId() == usableLayout.getId()) {
            if (isShowDialog) {
                usableEmptyView.setVisibility(View.VISIBLE);
                usableList.setVisibility(View.GONE);
                usableTab.setText(String.format(ResourceHelper.getInstance(mContext).getString("beltato_voucher_lable_use"), "0"));
            } else {
                usableEmptyView.setVisibility(View.GONE);
                usableList.setVisibility(View.VISIBLE);
            }
        } else {
            if (isShowDialog) {
                unusableEmptyView.setVisibility(View.VISIBLE);
                unusableList.setVisibility(View.GONE);
                unusableTab.setText(String.format(ResourceHelper.getInstance(mContext).getString("beltato_voucher_lable_nouse"), "0"));
            } else {
                unusableEmptyView.setVisibility(View.GONE);
                unusableList.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends in DialogManager.closeMyVouchersDialog, like the return button.
        DialogManager.getInstance().closeMyVouchersDialog();
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first display, so the lists exist before both get their
        // first refresh; every later show refreshes both tabs again.
        super.show();
        usableList.firstRefresh();
        unusableList.firstRefresh();
    }

}
