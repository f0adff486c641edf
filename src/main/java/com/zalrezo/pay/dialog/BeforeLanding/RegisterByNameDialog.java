/*
 * Collects a user name, password and, when the server asks for one, a check code, then checks them
 * locally and passes registration to AccountManager. onCreateView inflates the layout, binds the
 * views and resets checkCode, and onClick dispatches every click by view id. submitRegister shows
 * a progress dialog before calling register. The outcome comes back through handleRegisterResult,
 * which closes that dialog and, for state 3, reveals the check-code row and passes the returned
 * characters to the CheckView. checkCode is shared between that callback and submitRegister.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CheckView;

public class RegisterByNameDialog extends BaseDialog implements View.OnClickListener {

    private View contentView;

    private EditText accountEdit, passwordEdit;
    private TextView registerButton, loginTextView, telTextView;
    private LinearLayout checkCodeLayout;
    private EditText checkCodeEdit;
    private CheckView checkCodeView;
    private ImageView passwordToggle;
    /**
     * Code sent with register. It stays empty until the check-code row is visible; after that,
     * submitRegister replaces it with the typed text just before sending.
     */
    private String checkCode = "";

    public RegisterByNameDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by resource-name strings through ResourceHelper, so each string must
        // match a name in the inflated layout.
        contentView = ResourceHelper.getInstance(context).inflateLayout("pay_reg_account_layout");
        initView();
        initData();
        return contentView;
    }

    private void initView() {

        //验证码
        checkCodeEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_check_email_code_et");
        checkCodeView = (CheckView) ResourceHelper.getInstance(context).findView(contentView,
                "beltato_check_email_code_refresh_tv");
        checkCodeLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView,
                "beltato_check_email_code_layout");

        accountEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_accout_ed");

        passwordEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_password_ed");

        registerButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_bt");

        loginTextView = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_textview_login");

        telTextView = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_reg_tel");

        passwordToggle = (ImageView) ResourceHelper.getInstance(context).findView(contentView,
                "beltato_pay_change_passwd_status");

        // Only the account and password fields get CheckUtil's space filter; the check-code field
        // does not.
        CheckUtil.inputFilterSpace(accountEdit);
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
        telTextView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        checkCodeView.setOnClickListener(this);
    }

    /**
     * 取消各种监听器绑定
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        registerButton.setOnClickListener(null);
        loginTextView.setOnClickListener(null);
        telTextView.setOnClickListener(null);
        passwordToggle.setOnClickListener(null);
        checkCodeView.setOnClickListener(null);
    }

    private void initData() {
        // Clears any code left from an earlier state-3 result, so a recreated view starts with an
        // empty code.
        checkCode = "";
    }

    @Override
    public void onClick(View v) {
        int viewIds = v.getId();
        if (viewIds == registerButton.getId()) {
            submitRegister();
        } else if (viewIds == passwordToggle.getId()) {
            // Two-state toggle keyed on the raw input type 129. If the field holds exactly 129, it
            // switches to TYPE_CLASS_TEXT and the kp_login_icon_pswd_open drawable. Any other
            // value is replaced by 129 and the kp_login_icon_pswd drawable.
            int inputType = passwordEdit.getInputType();
            if (inputType == 129) {
                passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd_open"));
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd"));
                passwordEdit.setInputType(129);
            }
        } else if (viewIds == loginTextView.getId()) {
            UserUtil.userloginByTel(context);
        } else if (viewIds == telTextView.getId()) {
            DialogManager.getInstance().showRegisterByTelDialog(context, true);
        } else if (v.getId() == checkCodeView.getId()) {
            // The progress dialog shown here is not closed in this method; handleRegisterResult
            // closes it for states 0, 1 and 3.
            DialogManager.getInstance().showProgressDialog("", context);
            AccountManager.getInstance().requestCode(context);
        }
    }

    private void submitRegister() {
        String accountStr = accountEdit.getText().toString();

        String pwd = passwordEdit.getText().toString();
        // validateAccountInput returns null or a message. TextUtils.isEmpty treats null as
        // passing, so only a non-empty message stops the submit.
        String retsult = validateAccountInput(accountStr, pwd);
        if (!TextUtils.isEmpty(retsult)) {
            ToastUtil.showToast(retsult, context);
            return;
        }
        // Only handleRegisterResult state 3 makes this row visible. Before that, the code field is
        // ignored and checkCode keeps its empty string.
        if (checkCodeLayout.getVisibility() == View.VISIBLE) {
            checkCode = checkCodeEdit.getText().toString();
            if (TextUtils.isEmpty(checkCode)) {
                ToastUtil.showToast(ResourceHelper.getInstance(context).getString("beltato_checkcode_is_empty"), context);
                return;
            }
        }
        DialogManager.getInstance().showProgressDialog("", context);
        // Registration by name: the account goes in the second argument and the phone argument is
        // null, the reverse of the phone dialog.
        AccountManager.getInstance().register(context, accountStr, null, pwd, checkCode);
    }

    private String validateAccountInput(String account, String password) {
        // Checks run in this order and the first failure's message is returned; null means every
        // check passed.
        if (account.equals(""))
            return "账号不能为空";

        int length = CheckUtil.length(account);

        // The bounds are inclusive. A CheckUtil.length of 6 or 20 passes, 5 returns the too-short
        // message and 21 the too-long one.
        if (length < 6)
            return "账号太短";
        if (length > 20)
            return "账号太长";
        // Spaces and colons are rejected here, before the broader checkUserNameValid runs.
        if (account.contains(" ") || account.contains(":"))
            return "账号不合法";

        if (!CheckUtil.checkUserNameValid(account))
            return "账号只能是6-20位字母、数字或中文";

        if (TextUtils.isEmpty(password))
            return "密码不能为空";
        if (!CheckUtil.checkpwdValid(password))
            return "密码长度为6-29位";
        return null;
    }

    /**
     * 处理注册请求的结果
     */
    public void handleRegisterResult(int state, String checkCodeBase64) {
        // States other than 0, 1 and 3 reach default and change nothing, which leaves any progress
        // dialog open.
        switch (state) {
            case 1:
                //注册和登录成功后关闭loading
                DialogManager.getInstance().closeProgressDialog();
                DialogManager.getInstance().closeRegisterByNameDialog();
                break;
            case 0:
                //注册和登录失败关闭LoadingDialog
                DialogManager.getInstance().closeProgressDialog();
                break;
            case 3:
                //显示验证码
                checkCodeLayout.setVisibility(View.VISIBLE);
                DialogManager.getInstance().closeProgressDialog();
                // checkCode takes the server string here, but the row is now visible, so the next
                // submitRegister overwrites it with the typed text.
                checkCode = checkCodeBase64;
                if (!TextUtils.isEmpty(checkCodeBase64) && checkCodeBase64.length() != 0) {
                    // Splits the string into one-character strings for CheckView to draw; for
                    // example, "a7Kq" becomes {"a","7","K","q"}.
                    String[] originalCodes = new String[checkCodeBase64.length()];
                    for (int i = 0; i < checkCodeBase64.length(); i++) {
                        originalCodes[i] = checkCodeBase64.substring(i, i + 1);
                    }
                    checkCodeView.getValidataAndSetImage(originalCodes);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created, since checkCodeView is only
        // assigned in initView.
        if (checkCodeView != null)
            checkCodeView.recycleResource();
    }

}
