/*
 * Shows the logged-in account's payment records for a chosen period of 1, 7 or 31 days. onCreate
 * builds the views, wires the clicks and the record callback, then starts the first load. Each
 * period tap stores a new dayRange and loads again. AccountManager.loadPayRecords reports back
 * through the PayRecordCallBack built here, which fills one adapter (created on the first result
 * and reused afterwards) and then picks the empty or success state. The account line comes from
 * UserUtil's login result: the phone number for phone logins, the user name otherwise.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.adapter.PayRecordAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PayRecardResult;
import com.zalrezo.pay.model.response.PayRecardResultWrapper;
import com.zalrezo.pay.util.UserUtil;

import java.util.List;

public class PayRecordDialog extends BaseLoadDialog implements OnClickListener {
    private TextView usernameText, gameNameText, usernameDescriptionText;
    private RadioGroup tagGroup;
    private RadioButton oneDayTag, oneWeekTag, oneMonthTag;
    private TextView pay_return_bt;

    /**
     * Latest list from onRecordLoaded; the adapter is handed this same list on each result.
     */
    private List<PayRecardResult> recordList;

    /**
     * Holds 1, 7 or 31, as set in initViews and onClick, and is sent with every loadRecords call.
     */
    private int dayRange;// 时间范围
    private View contentView;

    private ListView recordListView;

    /**
     * Null until the first loaded result; after that only setItems is called, so the ListView
     * keeps a single adapter.
     */
    private PayRecordAdapter recordAdapter;
    private PayRecordCallBack recordCallback;
    private boolean refreshOnShow = false;

    public PayRecordDialog(Context mcontext) {
        super(mcontext);
    }

    public void setRefreshOnShow(boolean refreshOnShow) {
        this.refreshOnShow = refreshOnShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_record_layout");
        setContentView(contentView);
        initViews();
        initListener();
        // The callback must exist before loadRecords runs, because loadRecords passes the
        // recordCallback field to AccountManager; swapping these two lines would hand over null.
        initRecordCallback();
        loadRecords();
    }

    private void initViews() {
        pay_return_bt = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_return");
        recordListView = (ListView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_recard_list_lv");
        tagGroup = (RadioGroup) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_tag_group");
        oneDayTag = (RadioButton) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_one_day_tag");

        oneWeekTag = (RadioButton) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_one_week_tag");
        oneMonthTag = (RadioButton) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_one_month_tag");
        usernameText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_username_tv");
        usernameDescriptionText =
                (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_username_description_tv");
        gameNameText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_gamename_tv");
        // The one-day tag starts checked, matching the dayRange of 1 set at the end of this
        // method, so the first load and the highlighted tag agree.
        tagGroup.check(oneDayTag.getId());
        // Phone logins show the phone number under the phone label; any other login shows the user
        // name under the account label.
        if (UserUtil.getLoginResult().isTelLogin()) {
            usernameDescriptionText.setText(ResourceHelper.getInstance(mContext).getString("beltato_login_loading_tel"));
            usernameText.setText(UserUtil.getLoginResult().getTele());
        } else {
            usernameDescriptionText.setText(ResourceHelper.getInstance(mContext)
                    .getString("beltato_login_loading_count"));
            usernameText.setText(UserUtil.getLoginResult().getUcusername());
        }
        gameNameText.setText(PayConstants.GAME_NAME);

        dayRange = 1;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        pay_return_bt.setOnClickListener(this);
        oneDayTag.setOnClickListener(this);
        oneWeekTag.setOnClickListener(this);
        oneMonthTag.setOnClickListener(this);
    }

    /**
     * Repeats the account lines of initViews so a changed login result can be shown without
     * rebuilding the dialog. It writes into views found in initViews, so it must only run after
     * onCreate.
     */
    public void refreshAccountInfo() {
        if (UserUtil.getLoginResult().isTelLogin()) {
            usernameDescriptionText.setText(ResourceHelper.getInstance(mContext).getString("beltato_login_loading_tel"));
            usernameText.setText(UserUtil.getLoginResult().getTele());
        } else {
            usernameDescriptionText.setText(ResourceHelper.getInstance(mContext)
                    .getString("beltato_login_loading_count"));
            usernameText.setText(UserUtil.getLoginResult().getUcusername());
        }
        gameNameText.setText(PayConstants.GAME_NAME);

    }

    private void initRecordCallback() {
        recordCallback = new PayRecordCallBack() {

            @Override
            public void onRecordLoaded(PayRecardResultWrapper result) {
                recordList = result.getRdata();

                if (recordAdapter == null) {
                    recordAdapter = new PayRecordAdapter(mContext, recordList);
                    recordListView.setAdapter(recordAdapter);
                } else {
                    recordAdapter.setItems(recordList);
                }

                // A result with no rows goes to onLoadEmpty rather than onLoadSuccess, so a period
                // with no payments gets the base dialog's empty state.
                if (recordList.isEmpty()) {
                    onLoadEmpty();
                } else {
                    onLoadSuccess();
                }
            }

            @Override
            public void onRecordFailed() {
                onLoadFailed();
            }
        };
    }


    public void loadRecords() {

        onLoadStart();
        // onLoadStart comes before the request. dayRange is the last argument; for example, after
        // tapping the week tag it is 7.
        AccountManager.getInstance().loadPayRecords(mContext, recordCallback, 1, 10000, dayRange);

    }

    /**
     * Each period tap reloads, even when that tag was already checked. The return button closes
     * through DialogManager rather than dismissing the dialog here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == pay_return_bt.getId()) {
            DialogManager.getInstance().closePayRecardDialog();
        } else if (v.getId() == oneDayTag.getId()) {
            dayRange = 1;
            loadRecords();
        } else if (v.getId() == oneWeekTag.getId()) {
            dayRange = 7;
            loadRecords();
        } else if (v.getId() == oneMonthTag.getId()) {
            dayRange = 31;
            loadRecords();
        }
    }

    /**
     * Gives the base class the list view, not the whole inflated layout, as its content view.
     */
    @Override
    public View getContentView() {
        return recordListView;
    }

    /**
     * Callback that loadRecords hands to AccountManager. onRecordLoaded carries the wrapper whose
     * getRdata list feeds the adapter; onRecordFailed leads to onLoadFailed.
     */
    public interface PayRecordCallBack {

        public void onRecordLoaded(PayRecardResultWrapper result);

        public void onRecordFailed();
    }

    /**
     * Runs the default back handling first, then also closes through DialogManager, as the return
     * button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DialogManager.getInstance().closePayRecardDialog();
    }
}
