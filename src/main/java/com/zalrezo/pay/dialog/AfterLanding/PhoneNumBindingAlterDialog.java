/*
 * Collects a new phone number and a verification code, then binds the number to the logged-in
 * account. The code button checks the number, starts its countdown and asks
 * AccountManager.sendCode for a code with type 2. The commit button checks both fields, registers
 * a BindTelCallBack with CallbackManager and then calls bindTel. On success the new number is
 * written into UserUtil's login result, the account safety dialog opens, and this dialog and the
 * listed verification dialogs close. It reuses the phone check layout, hiding its phone row and
 * retitling it.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.BindTelCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;

public class PhoneNumBindingAlterDialog extends BaseLoadDialog implements OnClickListener {
    private TextView returnButton, titleText;
    private EditText phoneEdit;
    private EditText checkCodeEdit;
    /**
     * Filled from the edit box at each button tap; the success callback reads this field at the
     * moment it runs.
     */
    private String phoneNumber;
    private String checkCode;
    private LinearLayout phoneLayout;
    private TimeTextView requestCodeButton;
    private TextView commitButton;
    private View contentView;

    public PhoneNumBindingAlterDialog(Context mcontext) {
        super(mcontext);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == returnButton.getId()) {
            DialogManager.getInstance().closePhoneNumBindingAlterDialog();
        } else if (id == requestCodeButton.getId()) {
            phoneNumber = phoneEdit.getText().toString();
            // An empty number gets its own message before the format check runs.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(
                        ResourceHelper.getInstance(mContext).getString("beltato_phone_num_is_null"),
                        mContext);
            } else if (!CheckUtil.isPhoneNumberValid(phoneNumber)) {
                ToastUtil.showToast(
                        ResourceHelper.getInstance(mContext).getString("beltato_check_tel_valid"),
                        mContext);
            } else {
                // The countdown starts only once the number has passed both checks, and before
                // sendCode is called.
                requestCodeButton.beginRun();
                // The string names this dialog to sendCode; type 2 matches the type later passed
                // to bindTel.
                AccountManager.getInstance().sendCode(mContext, phoneNumber, 2,
                        "PhoneNumBindingAlterDialog");
            }
        } else if (id == commitButton.getId()) {
            checkCode = checkCodeEdit.getText().toString();
            phoneNumber = phoneEdit.getText().toString();
            // Commit checks the number's format first and the code second, so a bad number with no
            // code shows only the number message.
            if (!CheckUtil.isPhoneNumberValid(phoneNumber)) {
                ToastUtil.showToast(
                        ResourceHelper.getInstance(mContext).getString("beltato_check_tel_valid"),
                        mContext);
            } else if (TextUtils.isEmpty(checkCode)) {
                ToastUtil.showToast(
                        ResourceHelper.getInstance(mContext).getString("beltato_checkcode_is_empty"),
                        mContext);
            } else {
                // The callback is registered before onLoadStart and bindTel, so it is in place
                // when bindTel reports its result.
                CallbackManager.getInstance().setBindTelCallBack(new BindTelCallBack() {
                    @Override
                    public void Success() {

                        onLoadSuccess();

                        // Updates the shared login result, so later getTele reads return the new
                        // number.
                        UserUtil.getLoginResult().setTele(phoneNumber);
                        // Opens the account safety dialog first, then closes this one and the
                        // other verification dialogs listed below.
                        DialogManager.getInstance().showAccountSafeDialog(mContext);
                        // 关闭各个关闭的dialog
                        DialogManager.getInstance().closePhoneNumBindingAlterDialog();
                        DialogManager.getInstance().closeChooseCheckWayDialog();
                        DialogManager.getInstance().closeEmailCodevalidDialog();
                        DialogManager.getInstance().closeSendEmaillCheckDialog();
                        DialogManager.getInstance().closeCheckPasswordDialog();
                        DialogManager.getInstance().closePhoneNumCheckDialog();
                        DialogManager.getInstance().closeEmailCheckDialog();

                    }

                    @Override
                    public void Failure() {
                        // Failure also calls onLoadSuccess, so the loading begun at onLoadStart
                        // ends while the dialog stays open for another try.
                        onLoadSuccess();
                    }
                });
                onLoadStart();
                AccountManager.getInstance().bindTel(mContext, phoneNumber, checkCode, 2);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same layout as PhoneNumCheckDialog; iniView adapts it for entering a new number.
        contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_account_phone_check_layout");
        setContentView(contentView);

        // Views must be found before initListener attaches this dialog to them.
        iniView();
        initListener();
    }

    private void iniView() {
        returnButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_return");
        phoneEdit = (EditText) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_phonenum_input_et");
        checkCodeEdit =
                (EditText) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_check_code_input_et");
        requestCodeButton =
                (TimeTextView) ResourceHelper.getInstance(mContext)
                        .findView(contentView, "beltato_phone_check_code_request_bt");
        commitButton =
                (TextView) ResourceHelper.getInstance(mContext)
                        .findView(contentView, "beltato_phone_check_commit_tv");
        phoneLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_phonenum_ly");
        titleText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_title");
        // Replaces the layout's title with the bind text.
        titleText.setText(ResourceHelper.getInstance(mContext).getString("bind_phone_text"));
        requestCodeButton.setViewStyle(
                ResourceHelper.getInstance(mContext).getDrawable("kp_btn_uc_code"),
                ResourceHelper.getInstance(mContext).getDrawable("kp_btn_uc_code_red"),
                ResourceHelper.getInstance(mContext).getColor2("orange"),
                ResourceHelper.getInstance(mContext).getColor2("beltato_white"));
        // GONE removes this row and also the space it would take in the layout.
        phoneLayout.setVisibility(View.GONE);

        // Both inputs get CheckUtil's space filter.
        CheckUtil.inputFilterSpace(phoneEdit);
        CheckUtil.inputFilterSpace(checkCodeEdit);
    }

    private void initListener() {
        returnButton.setOnClickListener(this);
        requestCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }


    /**
     * Closes on any back key event without checking the action, and still passes the event to the
     * default handling. onBackPressed below also closes through DialogManager.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                DialogManager.getInstance().closePhoneNumBindingAlterDialog();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DialogManager.getInstance().closePhoneNumBindingAlterDialog();
    }
}
