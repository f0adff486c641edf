/*
 * Registers an account by phone number. The user first requests a code for the typed number, which
 * starts the TimeTextView countdown and calls sendCode, then submits number, code and password to
 * AccountManager.register. onClick dispatches clicks from the five bound views by view id.
 * handleRegisterResult is the return path: state 1 closes the progress dialog and this dialog, 0
 * closes only the progress dialog, and 3 stops the countdown. telMode decides which login flow the
 * back-to-login link opens.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.TimeTextView;

public class RegisterByTelDialog extends BaseDialog implements View.OnClickListener {

    private View contentView;

    private EditText accountEdit, passwordEdit;
    private TextView registerButton, loginTextView, accountTextView;
    private ImageView passwordToggle;
    private EditText checkCodeEdit;
    private TimeTextView checkCodeButton;
    /**
     * True sends the back-to-login link to phone login and false to name login; only setTelMode
     * changes it.
     */
    private boolean telMode = true;

    public RegisterByTelDialog(Context context) {
        super(context);
    }

    public void setTelMode(boolean telMode) {
        this.telMode = telMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ResourceHelper.getInstance(context).inflateLayout("pay_reg_tel_layout");
        initView();
        return contentView;
    }

    private void initView() {
        accountEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_accout_ed");

        passwordEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_password_ed");

        passwordToggle = (ImageView) ResourceHelper.getInstance(context).findView(contentView,
                "beltato_pay_change_passwd_status");

        checkCodeEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_checkcode_ed");

        checkCodeButton = (TimeTextView) ResourceHelper.getInstance(context).findView(contentView,
                "beltato_pay_reg_get_checkcode");

        registerButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_bt");

        loginTextView = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_return_login");

        accountTextView = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_account");
        // Only the code and password fields get the space filter; the phone field is checked by
        // isPhoneNumberValid instead.
        CheckUtil.inputFilterSpace(checkCodeEdit);
        CheckUtil.inputFilterSpace(passwordEdit);
    }

    /**
     * 设置各种监听器
     */
    @Override
    public void initListener() {
        // Every view used here is assigned in initView, so this must run after onCreateView, or
        // the calls throw NullPointerException.
        super.initListener();
        registerButton.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        accountTextView.setOnClickListener(this);
        checkCodeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
    }

    /**
     * 取消各种监听器绑定
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        registerButton.setOnClickListener(null);
        loginTextView.setOnClickListener(null);
        accountTextView.setOnClickListener(null);
        checkCodeButton.setOnClickListener(null);
        passwordToggle.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int viewIds = v.getId();
        if (viewIds == registerButton.getId()) {
            submitRegister();
        } else if (viewIds == passwordToggle.getId()) {
            int inputType = passwordEdit.getInputType();
            // Same two-state toggle as the name dialog: exactly 129 flips to TYPE_CLASS_TEXT, and
            // any other value becomes 129.
            if (inputType == 129) {
                passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd_open"));
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd"));
                passwordEdit.setInputType(129);
            }
        } else if (viewIds == accountTextView.getId()) {
            //切换到账号注册
            DialogManager.getInstance().showRegisterByNameDialog(context);
        } else if (viewIds == checkCodeButton.getId()) {
            /**注册验证码**/
            String accountStr = accountEdit.getText().toString();
            // The number is read at click time, and requestCheckCode checks its format before
            // anything is sent.
            requestCheckCode(accountStr);
        } else if (viewIds == loginTextView.getId()) {
            // Closes this dialog first, then opens the login flow that telMode selects.
            DialogManager.getInstance().closeRegisterByTelDialog();
            if (telMode) {
                UserUtil.userloginByTel(context);
            } else {
                UserUtil.userloginByName(context);
            }
        }
    }

    private void submitRegister() {
        String phoneNumber = accountEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();
        String checkCode = checkCodeEdit.getText().toString();
        // The code is taken as typed; validateTelInput only requires it to be non-empty.
        String result = validateTelInput(phoneNumber, pwd, checkCode);
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showToast(result, context);
            return;
        }
        DialogManager.getInstance().showProgressDialog("", context);
        // Phone registration: the name argument is null and the number fills the third argument.
        AccountManager.getInstance().register(context, null, phoneNumber, pwd, checkCode);
    }

    private void requestCheckCode(String phoneNumber) {
        String result = null;
        if (!CheckUtil.isPhoneNumberValid(phoneNumber)) {
            result = "您的手机号输入格式有误，请重新输入";
            ToastUtil.showToast(result, context);
        } else {
            // The countdown starts before sendCode, and handleRegisterResult state 3 stops it. No
            // progress dialog is shown for this request, so state 3 does not close one.
            checkCodeButton.beginRun();
            AccountManager.getInstance().sendCode(context, phoneNumber, 1, "RegisterByTelDialog");
        }
    }

    private String validateTelInput(String account, String password, String checkCode) {
        // The first failing check's message is returned, in this order: empty number, bad format,
        // empty code, then the two password checks. Null means valid.
        if (account.equals(""))
            return "账号不能为空";
        if (!CheckUtil.isPhoneNumberValid(account))
            return "您的手机号输入格式有误，请重新输入";
        if (TextUtils.isEmpty(checkCode))
            return "验证码不能为空";
        if (TextUtils.isEmpty(password))
            return "密码不能为空";
        if (!CheckUtil.checkpwdValid(password))
            return "密码长度为6-29位";
        return null;
    }

    /**
     * 处理注册请求的结果
     */
    public void handleRegisterResult(int state) {
        // Unlisted states reach default and change nothing.
        switch (state) {
            case 1:
                DialogManager.getInstance().closeProgressDialog();
                DialogManager.getInstance().closeRegisterByTelDialog();
                break;
            case 3:
                checkCodeButton.stopRun();
                break;
            case 0:
                DialogManager.getInstance().closeProgressDialog();
                break;
            default:
                break;
        }
    }
}
