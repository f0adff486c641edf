/*
 * Verifies the phone number already bound to the login by sending it a code and checking the code
 * the user types, then opens the next step that checkType chooses. The code button reads the
 * number from UserUtil's login result, starts its countdown and calls AccountManager.sendCode.
 * Commit registers a CheckPhoneNumCallBack with CallbackManager before calling checkCode2. On
 * success this dialog closes: checkType 1 or -1 opens the phone binding dialog, 2 the email check
 * dialog and 3 the password change dialog. The layout is shared with PhoneNumBindingAlterDialog,
 * with the bound number shown as text instead of an input.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.CheckPhoneNumCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;

public class PhoneNumCheckDialog extends BaseLoadDialog implements OnClickListener {
    private TextView returnButton, commitButton, phoneText;
    private EditText checkCodeEdit;
    private String checkCode;
    private String phoneNumber;
    private LinearLayout phoneInputLayout;
    private TimeTextView requestCodeButton;
    private boolean codeRequested = false;
    private TextView titleText;
    private TimeTextView codeRequestView;
    /**
     * Set once by the constructor; read by the code request and by the success callback to choose
     * what comes next.
     */
    private int checkType;
    private View contentView;


    /**
     * 构造方法
     *
     * @param context
     * @param checkType
     */
    public PhoneNumCheckDialog(Context context, int checkType) {
        super(context);
        this.checkType = checkType;
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == returnButton.getId()) {
            DialogManager.getInstance().closePhoneNumCheckDialog();
        } else if (id == requestCodeButton.getId()) {
            // The number is not typed here; it comes from the login result, so no emptiness or
            // format check is made before sending.
            phoneNumber = UserUtil.getLoginResult().getTele();
            requestCodeButton.beginRun();
            // Only a checkType of 3 sends type 3; every other value, including 1, -1 and 2, sends
            // type 5.
            if (checkType == 3) {
                AccountManager.getInstance().sendCode(mContext, phoneNumber, 3,
                        "PhoneNumCheckDialog");
            } else {
                AccountManager.getInstance().sendCode(mContext, phoneNumber, 5,
                        "PhoneNumCheckDialog");
            }

        } else if (id == commitButton.getId()) {
            checkCode = checkCodeEdit.getText().toString();
            // Only emptiness is checked here; the code itself is judged through checkCode2.
            if (TextUtils.isEmpty(checkCode)) {
                ToastUtil.showToast(
                        ResourceHelper.getInstance(mContext).getString("beltato_checkcode_is_empty"),
                        mContext);
            } else {
                CallbackManager.getInstance().setCheckPhoneNumCallBack(new CheckPhoneNumCallBack() {

                    @Override
                    public void checkSuccess() {
                        // The toast and onLoadSuccess come first, then this dialog closes before
                        // the next one opens.
                        ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
                                "beltato_check_success_msg"), mContext);
                        onLoadSuccess();

                        DialogManager.getInstance().closePhoneNumCheckDialog();

                        // For example, checkType 2 opens the email sending dialog with 2, and any
                        // value outside 1, -1, 2 and 3 just closes this dialog.
                        if (checkType == 1 || checkType == -1) {
                            DialogManager.getInstance().showPhoneNumBindingAlterDialog(mContext);
                        } else if (checkType == 2) {
                            DialogManager.getInstance().showSendEmaillCheckDialog(mContext,
                                    2);
                        } else if (checkType == 3) {
                            // Passes the checked code on to the password change dialog, together
                            // with an empty second string.
                            DialogManager.getInstance().showModifyPwdDialog(mContext, checkCode, "");
                        }

                    }

                    @Override
                    public void checkFailure() {
                        // Failure only ends the loading state; the dialog stays open with the
                        // typed code.
                        onLoadSuccess();

                    }
                });
                onLoadStart();
                // Reads the bound number from the login result, as the code request does.
                phoneNumber = UserUtil.getLoginResult().getTele();
                // checkCode2 always gets type 2 here, whatever checkType is.
                AccountManager.getInstance().checkCode2(mContext, phoneNumber, checkCode, 2);
            }
        } else if (id == codeRequestView.getId()) {
            codeRequested = true;
        }
    }

    private void iniView() {
        returnButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_return");
        checkCodeEdit = (EditText) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_check_code_input_et");
        requestCodeButton =
                (TimeTextView) ResourceHelper.getInstance(mContext).findView(contentView,
                        "beltato_phone_check_code_request_bt");
        commitButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_phone_check_commit_tv");
        phoneInputLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_phone_input_bg");
        phoneText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_phone_tv");

        codeRequestView =
                (TimeTextView) ResourceHelper.getInstance(mContext).findView(contentView,
                        "beltato_phone_check_code_request_bt");
        // Shows the bound number as plain text in place of an input.
        phoneText.setText(UserUtil.getLoginResult().getTele());

        // INVISIBLE hides the input background but, unlike GONE, keeps its space in the layout.
        phoneInputLayout.setVisibility(View.INVISIBLE);

        titleText = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_title");
        titleText.setText(ResourceHelper.getInstance(mContext).getString("check_phone_text"));
        requestCodeButton.setViewStyle(
                ResourceHelper.getInstance(mContext).getDrawable("kp_btn_uc_code"),
                ResourceHelper.getInstance(mContext).getDrawable("kp_btn_uc_code_red"),
                ResourceHelper.getInstance(mContext).getColor2("orange"),
                ResourceHelper.getInstance(mContext).getColor2("beltato_white"));
        CheckUtil.inputFilterSpace(checkCodeEdit);
    }

    private void initListener() {
        returnButton.setOnClickListener(this);
        requestCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }


    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same layout as the binding dialog; iniView hides the input area and retitles it for
        // checking.
        contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_account_phone_check_layout");
        setContentView(contentView);
        iniView();
        initListener();

    }

    /**
     * Runs the default back handling, then also closes through DialogManager.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DialogManager.getInstance().closePhoneNumCheckDialog();
    }
}
