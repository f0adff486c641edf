/*
 * Lets the user pick a voucher for a payment, either by tapping one in a paged list fetched from
 * the server or by typing a 16-character code, and hands the choice back to the calling activity.
 * The activity itself is the callback for the paged list request, and getVoucherInfoCallBack
 * handles a second request that checks a typed code. Each request runs in its own CallbackTask,
 * and starting one cancels an unfinished earlier task of the same kind. In landscape the vouchers
 * are paired into two-column rows in grid and shown through VoucherGridAdapter; otherwise they go
 * one per row into list and VoucherListAdapter. The marked voucher, the text in etVoucherCode and
 * selectedVoucherCode are kept in step by the item click handlers and the text watcher.
 */
package com.zalrezo.pay.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.adapter.VoucherGridAdapter;
import com.zalrezo.pay.adapter.VoucherListAdapter;
import com.zalrezo.pay.base.BaseException;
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
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.Utils;
import com.zalrezo.pay.widget.gif.GifView;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectVouchersActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, VoucherGridAdapter.VoucherClickListener, TaskCallback
{

    private TextView tvReturn;

    private TextView tvTitle;

    private TextView tvSelect;

    private RelativeLayout lySelect;

    private GifView imgLoading;

    private EditText etVoucherCode;

    private RefreshTextView tvEmpty;

    private RefreshListView listView;

    private VoucherListAdapter adapter;

    private VoucherGridAdapter gridAdapter;

    /**
     * Number of vouchers asked for per page, sent as the pagesize parameter.
     */
    private int pageSize = 20;

    /**
     * 1-based number of the next page to request. It is advanced after each successful reply that
     * carries data and reset to 1 on pull-to-refresh.
     */
    private int currentPage = 1;

    private View contentView;

    /**
     * The running list-page request, kept so that a new request or onDestroy can cancel it while
     * it is unfinished.
     */
    private CallbackTask task;

    /**
     * The running code-check request, kept so that a repeat check or onDestroy can cancel it while
     * it is unfinished.
     */
    private CallbackTask getVoucherInfoTask;

    /**
     * Portrait data behind VoucherListAdapter. The callbacks treat list and grid both being empty
     * as meaning that no page has been loaded yet.
     */
    private ArrayList<VouchersResult> list;

    /**
     * Landscape rows behind VoucherGridAdapter. Each map holds a "left" voucher and, except
     * possibly for the last row of a page, a "right" one.
     */
    private ArrayList<HashMap<String, VouchersResult>> grid;

    private ArrayList<VouchersResult> gridnew;

    /**
     * Code of the voucher currently chosen. It starts from the vcode extra, is rewritten on every
     * item tap, and decides what the return button reports to the caller.
     */
    private String selectedVoucherCode;

    private VouchersResult selectedVouchersResult;

    /**
     * Callback for the code-check request. It is built once in initData and reused by every
     * CallbackTask that getVouchersInfo creates.
     */
    private TaskCallback getVoucherInfoCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        contentView = ResourceHelper.getInstance(this).inflateLayout("pay_vouchers_select");
        setContentView(contentView);

        // The order matters. initData uses the views found by initView, and initListener attaches
        // the text watcher only after initData has put any preset code into the box, so that
        // preset text does not run the watcher.
        initView();
        initData();
        initListener();
        // Loads page 1 with the list shown rather than the empty view.
        getVouchersData(false);
    }

    private void initView()
    {

        tvReturn = (TextView) ResourceHelper.getInstance(this).findView(contentView,
                "beltato_pay_return");
        tvTitle = (TextView) ResourceHelper.getInstance(this).findView(contentView,
                "beltato_pay_title");
        tvSelect = (TextView) ResourceHelper.getInstance(this).findView(contentView,
                "pay_user_voucher");

        lySelect = (RelativeLayout) ResourceHelper.getInstance(this).findView(contentView,
                "layout_pay_sucess");

        imgLoading = (GifView) ResourceHelper.getInstance(this).findView(contentView,
                "pay_voucher_loading");
        etVoucherCode = (EditText) ResourceHelper.getInstance(this).findView(contentView,
                "pay_voucher_code_input");

        tvEmpty = (RefreshTextView) ResourceHelper.getInstance(this).findView(contentView,
                "beltato_my_voucher_gridView_empty_use");
        listView = (RefreshListView) ResourceHelper.getInstance(this).findView(contentView,
                "beltato_my_voucher_gridView_use");

        // The loading animation is read as a raw resource stream, located through the id of the
        // drawable named here.
        InputStream is = ResourceHelper.context.getResources().openRawResource(
                ResourceHelper.getInstance(SelectVouchersActivity.this).getDrawableId(
                        "kp_ico_loading"));
        imgLoading.setGifImage(is);
        tvTitle.setText(ResourceHelper.getInstance(this).getString("beltato_vouchers_record_td_no"));
        CheckUtil.inputFilterSpace(etVoucherCode);

        // Confirm starts disabled. A preset code in initData, or text typed into the box, enables
        // it.
        lySelect.setEnabled(false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData()
    {

        // Resets the paging state so the first request asks for page 1 with 20 vouchers.
        pageSize = 20;
        currentPage = 1;
        list = new ArrayList<VouchersResult>();
        grid = new ArrayList<HashMap<String, VouchersResult>>();
        // An earlier choice may arrive as the vcode extra. When it is non-empty, it is preselected
        // in the adapter, copied into the code box, and confirm is enabled with the active
        // background.
        selectedVoucherCode = getIntent().getStringExtra("vcode");
        lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                "pay_btn_red_disabled"));
        // Landscape uses the grid adapter over grid, and any other screen type uses the list
        // adapter over list. The same RefreshListView hosts either adapter.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
        {
            gridAdapter = new VoucherGridAdapter(this, grid);
            if (!TextUtils.isEmpty(selectedVoucherCode))
            {
                gridAdapter.setSelectedCode(selectedVoucherCode);
                etVoucherCode.setText(selectedVoucherCode);
                lySelect.setEnabled(true);

                lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                        "pay_btn_red"));
            }
            listView.setAdapter(gridAdapter);
        }
        else
        {
            adapter = new VoucherListAdapter(this, list);
            if (!TextUtils.isEmpty(selectedVoucherCode))
            {
                adapter.setSelectedCode(selectedVoucherCode);
                etVoucherCode.setText(selectedVoucherCode);
                lySelect.setEnabled(true);
                lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                        "pay_btn_red"));
            }
            listView.setAdapter(adapter);
        }

        /********************************************* 检查代金卷 *********************************************/

        getVoucherInfoCallBack = new TaskCallback()
        {

            // Runs when the code check returns. Controls are re-enabled first, whatever the
            // outcome. A server code of 1 with voucher data returns that voucher to the caller.
            // Code 1 without data shows the check-message toast, and any other code shows the
            // server message, or the check message when the server message is empty.
            @Override
            public void onSuccess(Object result)
            {
                setEnable(true);
                try
                {
                    ResultWrapper resultWrapper = HttpToolkit
                            .dataSwitchAndDecodeData((String) result, VouchersResult.class);
                    // When checkCode returns false, the reply is not handled any further here.
                    if (CheckUtil.checkCode(resultWrapper, SelectVouchersActivity.this))
                    {
                        if (resultWrapper.getCode() == 1)// 检查代金卷接口请求成功
                        {
                            if (resultWrapper.getData() == null)
                            {
                                ToastUtil.showToast(ResourceHelper.getInstance(
                                        SelectVouchersActivity.this).getString(
                                        "beltato_vouchers_check_msg"), SelectVouchersActivity.this);
                            }
                            else
                            {
                                selectVoucher((VouchersResult) resultWrapper.getData());
                            }
                        }
                        else
                        {
                            if (TextUtils.isEmpty(resultWrapper.getMsg()))
                            {
                                ToastUtil.showToast(ResourceHelper.getInstance(
                                        SelectVouchersActivity.this).getString(
                                        "beltato_vouchers_check_msg"), SelectVouchersActivity.this);
                            }
                            else
                            {
                                ToastUtil.showToast(resultWrapper.getMsg(),
                                        SelectVouchersActivity.this);
                            }

                        }

                    }
                }
                catch (Exception e)
                {
                    // A decode or cast failure ends in the generic info-error toast, after the
                    // controls have already been re-enabled.
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                    ToastUtil.showToast(ResourceHelper.getInstance(SelectVouchersActivity.this)
                            .getString("beltato_vouchers_get_info_err"), SelectVouchersActivity.this);
                }

            }

            @Override
            public void onfailure(Object result)
            {
                // A failed check unlocks the screen and shows the info-error toast, so the user
                // can try again.
                setEnable(true);

                ToastUtil.showToast(ResourceHelper.getInstance(SelectVouchersActivity.this)
                        .getString("beltato_vouchers_get_info_err"), SelectVouchersActivity.this);

            }

            @Override
            public void onCancle(Object result)
            {
                // Cancellation is reported the same way as a failure.
                setEnable(true);

                ToastUtil.showToast(ResourceHelper.getInstance(SelectVouchersActivity.this)
                        .getString("beltato_vouchers_get_info_err"), SelectVouchersActivity.this);

            }

            @Override
            public Object doInBackground() throws BaseException
            {
                // Sends the typed code in upper case under request key "78". The box is read when
                // the task runs, not at the moment confirm was tapped.
                KeyedGetRequest request = new KeyedGetRequest(SelectVouchersActivity.this);
                request.setKey("78");

                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair("code", etVoucherCode.getText().toString()
                        .toUpperCase()));

                return request.fetchWith(parameters);
            }

            @Override
            public void onPreExecute()
            {
            }
        };

        /********************************************* 检查代金卷 *********************************************/
    }

    /**
     * Puts the screen into its busy state, cancels an unfinished earlier check and starts a fresh
     * task. When Utils.hasHoneycomb() is true, the task runs on AsyncTask's shared thread pool, so
     * it does not wait behind a list request on the default serial executor.
     */
    private void getVouchersInfo()
    {
        setEnable(false);
        if (getVoucherInfoTask != null && getVoucherInfoTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            getVoucherInfoTask.onCancel();
        }
        getVoucherInfoTask = new CallbackTask(getVoucherInfoCallBack, this);
        if (Utils.hasHoneycomb())
        {
            getVoucherInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            getVoucherInfoTask.execute();
        }
    }

    /**
     * Fetches the page numbered currentPage. Callers that want to start over reset currentPage and
     * clear the data before calling. navEmpty chooses whether the empty view or the list is
     * visible while the request is in flight.
     */
    private void getVouchersData(boolean navEmpty)
    {
        setShowEmptyData(navEmpty);
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
        {
            task.onCancel();
        }
        // The activity is both the callback and the context of this task, so its replies come back
        // to onSuccess, onfailure or onCancle below.
        task = new CallbackTask(this, this);
        if (Utils.hasHoneycomb())
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            task.execute();
        }
    }

    private void initListener()
    {
        // In landscape each row holds two vouchers, so the grid adapter reports the tapped voucher
        // itself. In portrait the list view reports the tapped row position.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
        {
            gridAdapter.setOnItemClickListener(this);
        }
        else
        {
            listView.setOnItemClickListener(this);
        }
        tvReturn.setOnClickListener(this);
        lySelect.setOnClickListener(this);

        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // Pull-to-refresh starts over from page 1 and empties both data sets before
                // requesting. The reply is therefore handled as a first page, and the adapter
                // shows an empty list in the meantime.
                currentPage = 1;
                list.clear();
                grid.clear();
                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
                {
                    gridAdapter.notifyDataSetChanged();
                }
                else
                {
                    adapter.notifyDataSetChanged();
                }
                getVouchersData(false);
            }
        });

        listView.setOnLoadListener(new RefreshListView.OnLoadListener()
        {

            @Override
            public void onLoad()
            {
                // Load-more leaves currentPage as the last success advanced it, so this requests
                // the following page.
                getVouchersData(false);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Tapping the empty view opens a web dialog for the address stored under key
                // "99997". It does nothing when that key has no value.
                String advertUrl = NetAddressUriSetting.getInstance(SelectVouchersActivity.this)
                        .loadKey("99997");
                if (!TextUtils.isEmpty(advertUrl))
                {
                    DialogManager.getInstance().showAdvertWebDialog(SelectVouchersActivity.this,
                            advertUrl);
                }
            }
        };
        tvEmpty.setClickListener(clickListener);

        tvEmpty.setRefreshListener(new RefreshListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // Pulling on the empty view hands the refresh to the list's own firstRefresh.
                listView.firstRefresh();

            }
        });

        etVoucherCode.addTextChangedListener(watcher);
    }

    /**
     * Handles a list page. A null data field, or a first page with no vouchers, switches to the
     * error or empty view. Otherwise currentPage is advanced and the page's vouchers are appended.
     * list and grid are checked for emptiness before anything is appended, so an empty check means
     * this is the first page.
     */
    @Override
    public void onSuccess(Object result)
    {
        try
        {
            ResultWrapper resultWrapper = HttpToolkit.dataSwitchAndDecodeData(
                    (String) result, VouchersResultWrapper.class);
            if (CheckUtil.checkCode(resultWrapper, this))
            {
                if (resultWrapper.getData() == null)
                {

                    // With nothing loaded, the error text replaces the list. With earlier pages on
                    // screen, only the list's load error is shown, and the vouchers already loaded
                    // stay visible.
                    if ((list.size() == 0 && grid.size() == 0))
                    {
                        setShowEmptyData(true);
                        tvEmpty.setErrText();
                    }
                    else
                    {
                        setShowEmptyData(false);
                        listView.loadErr();
                    }
                }
                else if ((((VouchersResultWrapper) resultWrapper.getData()).getRdata() == null || ((VouchersResultWrapper) resultWrapper
                        .getData()).getRdata().size() == 0)
                        && (list.size() == 0 && grid.size() == 0))
                {
                    setShowEmptyData(true);
                    tvEmpty.setEmpty();
                }
                else
                {
                    setShowEmptyData(false);
                    currentPage++;
                    // An isLastPage of "1" ends paging by completing both refresh and load-more.
                    // Otherwise only the action in progress is completed: refresh for a first
                    // page, load-more for later pages.
                    if (((VouchersResultWrapper) resultWrapper.getData()).getPages()
                            .getIsLastPage().equals("1"))
                    {
                        if ((list.size() == 0 && grid.size() == 0)
                                && ((VouchersResultWrapper) resultWrapper.getData()).getRdata()
                                        .size() == 0)
                        {
                            setShowEmptyData(true);
                            tvEmpty.setEmpty();
                        }
                        else
                        {
                            listView.refreshComplete();
                            listView.loadComplete();
                        }
                    }
                    else
                    {
                        if (list.size() == 0 && grid.size() == 0)
                        {
                            listView.refreshComplete();
                        }
                        else
                        {
                            listView.loadComplete();
                        }
                    }
                    if (((VouchersResultWrapper) resultWrapper.getData()).getRdata() == null)
                    {
                        // setResultSize receives the count of this page alone, and 0 when rdata is
                        // null.
                        listView.setResultSize(0);
                    }
                    else
                    {
                        listView.setResultSize(((VouchersResultWrapper) resultWrapper.getData())
                                .getRdata().size());
                        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
                        {
                            HashMap<String, VouchersResult> map = null;
                            for (int i = 0; i < ((VouchersResultWrapper) resultWrapper.getData())
                                    .getRdata().size(); i++)
                            {
                                VouchersResult vouchersResult = (VouchersResult) ((VouchersResultWrapper) resultWrapper
                                        .getData()).getRdata().get(i);

                                // A voucher whose code equals selectedVoucherCode arrives already
                                // marked. The preset or last-tapped choice therefore stays
                                // highlighted across pages and refreshes. A null
                                // selectedVoucherCode matches nothing.
                                if (vouchersResult.getVcode().equals(selectedVoucherCode))
                                {
                                    vouchersResult.setSelectstatus(true);
                                }
                                // Pairs vouchers into rows: an even index opens a new map as
                                // "left", and an odd index fills "right" and adds the row. With 5
                                // vouchers the rows are (0,1), (2,3) and (4 alone); the last-index
                                // check adds the half row at i=4. Pairing restarts on each page,
                                // so an odd-sized page always ends in a half row.
                                if (i % 2 == 0)
                                {// 添加左子条目
                                    map = new HashMap<String, VouchersResult>();
                                    map.put("left", vouchersResult);

                                    if (i == ((VouchersResultWrapper) resultWrapper.getData())
                                            .getRdata().size() - 1)
                                    {// 已经是最后一个,右边为空
                                        grid.add(map);
                                        break;
                                    }
                                }
                                else
                                {// 添加右子条目
                                    map.put("right", vouchersResult);
                                    grid.add(map);
                                }
                            }
                            gridAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // Portrait appends the page's vouchers to list in server order,
                            // marking the chosen one on the way.
                            for (int i = 0; i < ((VouchersResultWrapper) resultWrapper.getData())
                                    .getRdata().size(); i++)
                            {
                                VouchersResult vouchersResult = (VouchersResult) ((VouchersResultWrapper) resultWrapper
                                        .getData()).getRdata().get(i);

                                if (vouchersResult.getVcode().equals(selectedVoucherCode))
                                {
                                    vouchersResult.setSelectstatus(true);
                                }
                                list.add(vouchersResult);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        }
        catch (Exception e)
        {
            // Parse errors are logged and then handled like a failed request.
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            onfailure(result);
        }
    }

    /**
     * A failed list request shows the error text in the empty view when nothing is loaded yet.
     * When earlier pages are on screen, it shows the list's load error instead.
     */
    @Override
    public void onfailure(Object result)
    {
        if (list.size() == 0 && grid.size() == 0)
        {
            setShowEmptyData(true);
            tvEmpty.setErrText();
        }
        else
        {
            setShowEmptyData(false);
            listView.loadErr();
        }
    }

    @Override
    public void onCancle(Object result)
    {
        // Cancellation of the list request is shown exactly like a failure.
        if (list.size() == 0 && grid.size() == 0)
        {
            setShowEmptyData(true);
            tvEmpty.setErrText();
        }
        else
        {
            setShowEmptyData(false);
            listView.loadErr();
        }
    }

    /**
     * Requests page currentPage of size pageSize under key "77", with vstauts fixed to "1" and the
     * game id from PayConstants. For example, page 2 sends currentpage=2 and pagesize=20.
     */
    @Override
    public Object doInBackground() throws BaseException
    {
        KeyedGetRequest request = new KeyedGetRequest(this);
        request.setKey("77");

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("currentpage", currentPage + ""));
        parameters.add(new BasicNameValuePair("pagesize", pageSize + ""));
        parameters.add(new BasicNameValuePair("vstauts", "1"));
        parameters.add(new BasicNameValuePair("vgameid", PayConstants.GAME_ID));
        return request.fetchWith(parameters);
    }

    @Override
    public void onPreExecute()
    {
    }

    @Override
    protected void onDestroy()
    {
        // Cancels each request that has not finished and drops its reference.
        super.onDestroy();
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
        {
            task.onCancel();
            task = null;
        }
        if (getVoucherInfoTask != null && getVoucherInfoTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            getVoucherInfoTask.onCancel();
            getVoucherInfoTask = null;
        }
    }

    @Override
    public void onClick(View v)
    {

        int id = v.getId();
        if (tvReturn.getId() == id)
        {
            // An empty selectedVoucherCode on leaving is reported as a cleared choice through
            // cancelSelectVoucher. With a code still chosen, the activity only finishes, so the
            // caller gets Android's default RESULT_CANCELED with no data.
            if (TextUtils.isEmpty(selectedVoucherCode))
            {// 返回后取消代金卷选择
                cancelSelectVoucher();
            }
            else
            {
                finish();
            }

        }
        else if (lySelect.getId() == id)
        {
            // Only a 16-character code that passes CheckUtil.isLetterDigit is sent for checking.
            // Anything else gets the check-message toast and no request.
            String voucherCode = etVoucherCode.getText().toString();
            if (!CheckUtil.isLetterDigit(voucherCode) || voucherCode.length() != 16)
            {
                ToastUtil.showToast(ResourceHelper.getInstance(this).getString(
                        "beltato_vouchers_check_msg"), this);
            }
            else
            {
                /********************************************* 检查代金卷 *********************************************/
                getVouchersInfo();

            }
        }

    }

    private void selectVoucher2(VouchersResult selectedVouchersResult)
    {
        etVoucherCode.setText(selectedVouchersResult.getVcode());
    }

    /**
     * Returns the checked voucher as the serializable "voucher_data" extra with result code 9,
     * then closes. In the code shown, only a successful code check reaches this.
     */
    private void selectVoucher(VouchersResult vouchersResult)
    {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("voucher_data", vouchersResult);
        data.putExtras(bundle);
        setResult(9, data);
        finish();
    }

    private void cancelSelectVoucher()
    {
        // The caller tells a cleared selection from a chosen voucher (9) by this code.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Shows exactly one of the list and the empty view, never both.
     */
    private void setShowEmptyData(boolean navEmpty)
    {
        if (navEmpty)
        {
            listView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        else
        {
            tvEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false puts the screen into its busy state while a code is checked. The list, code
     * box, return and confirm are disabled, the loading animation appears and the confirm label
     * changes. Passing true reverses all of this and re-enables confirm whatever the box holds.
     */
    private void setEnable(boolean enable)
    {
        listView.setEnabled(enable);
        etVoucherCode.setEnabled(enable);
        tvReturn.setEnabled(enable);
        lySelect.setEnabled(enable);
        if (enable)
        {
            lySelect.setBackgroundDrawable(ResourceHelper.getInstance(this).getDrawable(
                    "drawable_orange_up"));
            imgLoading.setVisibility(View.GONE);
            tvSelect.setText(ResourceHelper.getInstance(this).getString("kp_sure"));
        }
        else
        {
            lySelect.setBackgroundDrawable(ResourceHelper.getInstance(this).getDrawable(
                    "drawable_orange_down"));
            imgLoading.setVisibility(View.VISIBLE);
            tvSelect.setText("获取代金券状态...");
        }
    }

    /**
     * Keeps confirm and the marked vouchers in step with the code box. When the box becomes blank,
     * confirm is disabled and every voucher in the current screen type's adapter is unmarked. Any
     * other text enables confirm. It also runs for the setText calls made by the item click
     * handlers.
     */
    private TextWatcher watcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (etVoucherCode.getText().toString().trim().length() == 0)
            {
                lySelect.setEnabled(false);

                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_PORT && adapter != null)
                {
                    for (VouchersResult vouchersResult : adapter.getList())
                    {
                        vouchersResult.setSelectstatus(false);
                    }
                    adapter.notifyDataSetChanged();
                }

                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND
                        && gridAdapter != null)
                {
                    for (int i = 0; i < gridAdapter.getList().size(); i++)
                    {
                        HashMap<String, VouchersResult> map = (HashMap<String, VouchersResult>) gridAdapter
                                .getList().get(i);
                        // onSuccess gives every row a left voucher, but right is null on a half
                        // row.
                        VouchersResult leftV = (VouchersResult) map.get("left");
                        VouchersResult rightV = (VouchersResult) map.get("right");

                        leftV.setSelectstatus(false);
                        if (rightV != null)
                        {
                            rightV.setSelectstatus(false);
                        }
                    }
                    gridAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                lySelect.setEnabled(true);
            }
        }
    };

    /**
     * Portrait tap handler. It makes the tapped voucher the single selection or toggles it off.
     * position - 1 is compared with the adapter index, so index i matches position i + 1. Every
     * other voucher is unmarked, and selectedVoucherCode ends as the code of the one marked
     * voucher, or empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        selectedVoucherCode = "";
        for (int i = 0; i < adapter.getList().size(); i++)
        {
            VouchersResult vouchersResult = (VouchersResult) adapter.getItem(i);
            if ((position - 1) == i)
            {
                // Flips the tapped voucher. Marking it copies its code into the box and enables
                // confirm; unmarking clears the box and disables confirm.
                vouchersResult.setSelectstatus(!vouchersResult.isSelectstatus());

                if (vouchersResult.isSelectstatus())
                {
                    // This setText also runs the text watcher, which enables confirm. Setting
                    // empty text below makes the watcher unmark every voucher.
                    etVoucherCode.setText(vouchersResult.getVcode());
                    lySelect.setEnabled(true);
                    lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                            "pay_btn_red"));
                }
                else
                {
                    etVoucherCode.setText("");
                    lySelect.setEnabled(false);
                    lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                            "pay_btn_red_disabled"));
                }

            }
            else
            {
                vouchersResult.setSelectstatus(false);
            }
            if (vouchersResult.isSelectstatus())
            {
                selectedVoucherCode = vouchersResult.getVcode();
            }

        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Landscape tap handler. It finds the row holding the tapped voucher by vcode and sets that
     * side to the negation of vouchersResult's current mark. The other side of that row and both
     * sides of every other row are unmarked. The code box and confirm follow the new mark as in
     * the portrait handler.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(VouchersResult vouchersResult, int position, String area)
    {
        selectedVoucherCode = "";
        for (int i = 0; i < gridAdapter.getList().size(); i++)
        {
            HashMap<String, VouchersResult> map = (HashMap<String, VouchersResult>) gridAdapter
                    .getList().get(i);
            VouchersResult leftV = (VouchersResult) map.get("left");
            VouchersResult rightV = (VouchersResult) map.get("right");

            if (vouchersResult.getVcode().equals(leftV.getVcode()))
            {

                leftV.setSelectstatus(!vouchersResult.isSelectstatus());
                if (rightV != null)
                {
                    rightV.setSelectstatus(false);
                }

                if (leftV.isSelectstatus())
                {
                    etVoucherCode.setText(leftV.getVcode());
                    lySelect.setEnabled(true);
                    lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                            "pay_btn_red"));
                }
                else
                {
                    etVoucherCode.setText("");
                    lySelect.setEnabled(false);
                    lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                            "pay_btn_red_disabled"));
                }

            }
            else if (rightV != null && vouchersResult.getVcode().equals(rightV.getVcode()))
            {
                rightV.setSelectstatus(!vouchersResult.isSelectstatus());
                leftV.setSelectstatus(false);
                if (rightV.isSelectstatus())
                {
                    etVoucherCode.setText(rightV.getVcode());
                    lySelect.setEnabled(true);
                    lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                            "pay_btn_red"));
                }
                else
                {
                    etVoucherCode.setText("");
                    lySelect.setEnabled(false);
                    lySelect.setBackground(ResourceHelper.getInstance(this).getDrawable(
                            "pay_btn_red_disabled"));
                }
            }
            else
            {
                leftV.setSelectstatus(false);
                if (rightV != null)
                {
                    rightV.setSelectstatus(false);
                }
            }

            // After the loop only the tapped voucher's row can still be marked, so recording
            // vouchersResult's code yields the current choice. A toggle-off leaves
            // selectedVoucherCode empty.
            if (leftV.isSelectstatus() || (rightV != null && rightV.isSelectstatus()))
            {
                selectedVoucherCode = vouchersResult.getVcode();
            }

        }

        gridAdapter.notifyDataSetChanged();
    }
}
