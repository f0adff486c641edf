/*
 * Shows the screen for recovering a password by account name. onCreateView inflates the layout by
 * resource name and looks up the views. initListener and removeListeners attach and detach the
 * same three click handlers. The next button checks the typed name and, if it is non-empty, shows
 * a progress dialog and hands the lookup to AccountManager; the other buttons switch to the
 * login-by-name flow or the phone recovery dialog.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 通过用户名找回密码界面
 */
public class FindPwdByNameDialog extends BaseDialog implements View.OnClickListener {
    private View contentView;
    private TextView closeButton;    //返回
    private TextView nextButton;       //下一步
    private TextView phoneFindButton;  //手机找回
    private EditText usernameEdit;//用户名

    public FindPwdByNameDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by string name inside contentView, so initViews can only run after
        // contentView has been inflated here.
        contentView = ResourceHelper.getInstance(context).inflateLayout("pay_find_pwd_by_name_layout");
        initViews();
        return contentView;
    }

    /**
     *初始化View
     */
    private void initViews() {
        usernameEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "pay_find_pswd_username_et");
        closeButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_float_close");
        nextButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_findpwd_next_bt");
        phoneFindButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "pay_user_phone_find");
        CheckUtil.inputFilterSpace(usernameEdit);
    }

    /**
     *初始化监听
     */
    @Override
    public void initListener() {
        super.initListener();
        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneFindButton.setOnClickListener(this);
    }
    /**
     * 移除监听
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        closeButton.setOnClickListener(null);
        nextButton.setOnClickListener(null);
        phoneFindButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // The close check is a separate if, not part of the chain below, so a close tap starts the
        // login-by-name flow and then matches neither of the following ids.
        int buttonId = v.getId();
        if (buttonId == closeButton.getId())
            UserUtil.userloginByName(context);
        if (buttonId == phoneFindButton.getId())
            DialogManager.getInstance().showFindPwdByPhoneDialog(context);
        else if (buttonId == nextButton.getId())
            sendFindPwdRequest(usernameEdit.getText().toString());

    }

    /**
     * 发送忘记密码请求
     *
     * @param username
     */
    private void sendFindPwdRequest(String username) {
        // TextUtils.isEmpty is true for an empty field, so an empty name shows the toast and no
        // progress dialog or request is started.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(ResourceHelper.getInstance(context).getString("beltato_msg_account_is_null"), context);
            return;
        }
            // The progress dialog goes up before the query so the user sees it while
            // AccountManager works; the values 0 and 13 are passed to it as given.
            DialogManager.getInstance().showProgressDialog("",context);
            AccountManager.getInstance().queryAccountBinding(context,0, username, 13);

    }
}
