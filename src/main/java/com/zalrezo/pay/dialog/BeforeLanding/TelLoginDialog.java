/*
 * Phone-number login dialog that pre-fills credentials from stored accounts and sends them to
 * AccountManager.login. onCreateView reads from the KPFLB.ini asset whether the dialog may be
 * cancelled, binds the views, loads saved phone accounts, and finally applies any account or
 * password given through the setters. Saved accounts arrive as one '&'-joined string. With two or
 * more, the more button opens a PopupWindow list under the account row, and picking an entry fills
 * the account and its decoded stored password. Other buttons hand off to DialogManager or UserUtil
 * for registration, recovery or name login.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.adapter.AccountAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ScreenUtils;
import com.zalrezo.pay.util.UserUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 登录框
 */
@SuppressLint("NewApi")
public class TelLoginDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View contentView;

    private EditText accountEdit, passwordEdit;
    private TextView registerButton, loginButton, accountTextView, forgetAccountButton, forgetPwdButton;

    private ImageView passwordToggle;
    private LinearLayout accountLayout, passwordLayout, loginLayout;
    private ListView accountListView;

    private String account, pwd;

    private PopupWindow accountPopup;
    private List<String> accountList;
    private AccountAdapter accountAdapter;
    private View accountListLayout;
    private ImageView moreAccountButton;

    /**
     * Read from the asset in onCreateView and stays false if the file or key is missing. It
     * controls both setCancelable and the callback in onCancel.
     */
    private boolean cancelEnabled = false;
    public TelLoginDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ResourceHelper.getInstance(context).inflateLayout("pay_login_tel_layout");
        try {
            Properties p = new Properties();
            InputStream in = getResources().getAssets().open("KPFLB.ini");
            try {
                p.load(in);
            } finally {
                // Closing in finally releases the stream even when load throws.
                in.close();
            }
            // A missing key makes p.get return null, so toString throws and the catch leaves
            // cancelEnabled false. Any value other than a case-insensitive "true" also gives
            // false.
            cancelEnabled = Boolean.parseBoolean(p.get("LoginDialogCancleEnable").toString());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // Runs after the config read, so a failed read leaves the dialog not cancelable.
        setCancelable(cancelEnabled);
        initViews();
        initAccountData();
        // Setter values are applied after initAccountData, so they override the stored-account
        // prefill. A null field means its setter was not called.
        if (null != account) {
            accountEdit.setText(account);
        }
        if (null != pwd) {
            passwordEdit.setText(pwd);
        }
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The login callback hears about a cancel only when cancelling is enabled and a callback
        // is registered; otherwise only the base onCancel runs.
        if (cancelEnabled && CallbackManager.getInstance().getLoginCallBack() != null) {
            DialogManager.getInstance().closeLoginDialog();
            CallbackManager.getInstance().getLoginCallBack().onLoginCanceled();
        }
    }

    protected void initViews() {
        //帐号输入栏
        accountListLayout = ResourceHelper.getInstance(context).inflateLayout("pay_account_list_layout");
        accountLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView, "pay_account_layout");
        passwordLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView, "pay_account_passwd");
        loginLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView, "pay_account_login_layout");
        accountEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_accout_ed");
        passwordEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_pwd_ed");

        //显示密码
        passwordToggle = (ImageView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_change_passwd_status");

        //登录注册
        registerButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_register_bt");
        loginButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_login_bt");
        accountTextView = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_textview_account");

        //找回密码
        forgetAccountButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_forget_account_bt");
        forgetPwdButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_forget_pwd_bt");

        //更多按钮
        moreAccountButton = (ImageView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_moreaccount_bt");

        configureEditText(accountEdit);
        configureEditText(passwordEdit);

        accountListView = (ListView) ResourceHelper.getInstance(context).findView(accountListLayout, "pay_account_listview");
        // Of the two fields, only the password gets the space filter.
        CheckUtil.inputFilterSpace(passwordEdit);
    }

    /**
     * 设置各种监听器
     */
    @Override
    public void initListener() {
        super.initListener();
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetAccountButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        moreAccountButton.setOnClickListener(this);
        accountTextView.setOnClickListener(this);
        accountListView.setOnItemClickListener(this);
        passwordToggle.setOnClickListener(this);
    }

    /**
     * 取消各种监听器绑定
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        registerButton.setOnClickListener(null);
        loginButton.setOnClickListener(null);
        forgetAccountButton.setOnClickListener(null);
        forgetPwdButton.setOnClickListener(null);
        moreAccountButton.setOnClickListener(null);
        accountTextView.setOnClickListener(null);
        accountListView.setOnItemClickListener(null);
        passwordToggle.setOnClickListener(null);
    }

    /**
     * 禁用长按、复制粘贴菜单
     */
    public void configureEditText(EditText editText) {
        // Only on API levels above 10, this turns off long-press, text selection and full-screen
        // extract editing. It also installs an action-mode callback whose onCreateActionMode
        // returns false, so the selection bar never starts. Lower levels are left unchanged.
        if (Build.VERSION.SDK_INT > 10) {
            editText.setLongClickable(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            editText.setTextIsSelectable(false);
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    /**
     * 点击登录操作，弹出登录状态提示框
     */
    private void performLogin() {
        // The progress dialog appears before the fields are read. No input is checked here, so
        // empty fields go straight to login.
        DialogManager.getInstance().showProgressDialog("", context);
        String accoutStr = accountEdit.getText().toString();
        String pwdStr = passwordEdit.getText().toString();

        // Passes the hosting activity, not the stored context.
        AccountManager.getInstance().login(getActivity(), accoutStr, pwdStr, 1);//1为手机登录
    }

    private void initAccountData() {
        // Starts empty so the size checks below and in onClick work when nothing is stored.
        accountList = new ArrayList<String>();
        fetchAccountData();
    }

    private void fetchAccountData() {
        String accountStr = com.zalrezo.pay.database.AccountManager.getTelAccounts(context);
        if (!TextUtils.isEmpty(accountStr)) {
            // Arrays.asList gives a fixed-size list over the split array, so "a&b" becomes
            // ["a","b"]. The adapter gets this same list, so positions in onItemClick index the
            // same entries.
            accountList = Arrays.asList(accountStr.split("&"));
            accountAdapter = new AccountAdapter(context, accountList, "login_from_tel");
            accountListView.setAdapter(accountAdapter);
        }
        // A single stored account is placed in the field with the cursor at the end.
        // fillLastAccount runs afterwards and sets the field again, so its value is the one shown.
        if (accountList.size() == 1) {
            accountEdit.setText(accountList.get(0));
            Selection.setSelection(accountEdit.getText(), accountEdit.getText().toString().length());
        }
        fillLastAccount();
    }

    public void fillLastAccount() {
        String lastAccount = com.zalrezo.pay.database.AccountManager.getLastTelAccount(context);
        accountEdit.setText(lastAccount);
    }

    public void clearAccountIfMatches(String account) {
        // The account must be non-null. Both fields are cleared only when it equals the typed
        // account exactly.
        if (account.equals(accountEdit.getText().toString())) {
            accountEdit.setText("");
            passwordEdit.setText("");
        }
    }

    private void showAccountDropdown() {
        // The password and login rows are hidden while the list is open. The dismiss listener
        // below shows them again, however the popup is dismissed.
        passwordLayout.setVisibility(View.INVISIBLE);
        loginLayout.setVisibility(View.INVISIBLE);
        if (null == accountPopup) {
            // Created once, on first show, so its width is accountLayout's width at that moment
            // and its height is 123dp in pixels. Later shows reuse it.
            accountPopup = new PopupWindow(accountListLayout, accountLayout.getWidth(), ScreenUtils.dip2px(context, 123f),
                    true);
            // Outside touches together with the background drawable let a tap outside the list
            // dismiss the popup.
            accountPopup.setOutsideTouchable(true);
            accountPopup.setBackgroundDrawable(ResourceHelper.getInstance(context).getDrawable("kp_bg_transparent"));
            accountPopup.setFocusable(true);
        }
        accountPopup.showAsDropDown(accountLayout, 0, 0);
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                passwordLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.VISIBLE);
            }
        });
        // accountAdapter is non-null here because onClick only opens the dropdown with two or more
        // accounts, and such a list exists only after fetchAccountData built the adapter.
        accountAdapter.notifyDataSetChanged();
    }

    private void dismissAccountDropdown() {
        if (null != accountPopup) {
            accountPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int viewIds = v.getId();
        if (viewIds == registerButton.getId()) {
            DialogManager.getInstance().showRegisterByTelDialog(context, true);
        } else if (viewIds == loginButton.getId()) {
            performLogin();
        } else if (viewIds == passwordToggle.getId()) {
            int inputType = passwordEdit.getInputType();
            if (inputType == 129) {
                passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd_open"));
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd"));
                passwordEdit.setInputType(129);
            }
        } else if (viewIds == forgetAccountButton.getId()) {
            //通过邮箱找回帐号
            DialogManager.getInstance().showFindAccountToEmailDialog(context);

        } else if (viewIds == forgetPwdButton.getId()) {
            //通过帐号找回密码
            DialogManager.getInstance().showFindPwdByNameDialog(context);

        } else if (viewIds == moreAccountButton.getId()) {
            // With fewer than two stored accounts, the dropdown stays closed.
            if (accountList.size() >= 2)
                showAccountDropdown();
        } else if (viewIds == accountTextView.getId()) {
            //切换登录方式
            UserUtil.userloginByName(context);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the chosen row in the adapter, which is redrawn the next time the dropdown opens.
        accountAdapter.setSelectedIndex(position);
        String mergerAccount = accountList.get(position);
        accountEdit.setText(mergerAccount);
        Selection.setSelection(accountEdit.getText(), mergerAccount.length());
        // The stored value for this account is decoded with DesUtil. Any exception leaves the
        // password field empty instead of propagating.
        String passwordEnc = com.zalrezo.pay.database.AccountManager.getTelAccountValue(mergerAccount, context);
        try {
            passwordEdit.setText(DesUtil.decode(passwordEnc));
        } catch (Exception e) {
            passwordEdit.setText("");
            e.printStackTrace();
        }
        // Dismissing also fires the listener that shows the password and login rows again.
        dismissAccountDropdown();
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Like setAccount, read only in onCreateView, where a non-null value replaces the password
     * field's text.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
