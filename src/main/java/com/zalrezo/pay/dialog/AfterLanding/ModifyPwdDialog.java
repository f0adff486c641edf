/*
 * Collects a new password in one text field, checks it, and submits it through one of two account
 * calls. The commit click trims the input and rejects an empty value, or one that fails
 * CheckUtil.checkpwdValid, with a toast. Otherwise it uses the verify token when there is one, and
 * the phone-based reset with the account name when there is not. Views are looked up by resource
 * name in onCreate before listeners are attached. The return button, the back key and a successful
 * phone reset all close the dialog through DialogManager.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.ModifyPwdCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 描述：修改密码页面
 */
public class ModifyPwdDialog extends BaseLoadDialog implements View.OnClickListener {

    private EditText oldPwdInput;
    private TextView commitButton;
    private TextView titleView;
    private View contentView;
    private TextView returnButton;
    private TextView tipsView;//底部提示
    private String verifyToken;//为空时通过手机号修改密码
    private String accountName;//用户账号
    private String password;  //用户输入的密码

    /**
     * The inde argument is kept as accountName and is read only by the phone-based reset; a null
     * or empty verifyToken selects that path.
     */
    public ModifyPwdDialog(Context mContext, String inde, String verifyToken) {
        super(mContext);
        accountName = inde;
        this.verifyToken = verifyToken;
    }

    @Override
    public View getContentView() {
        return null;
    }

    private void initListener() {
        commitButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    private void initViews() {
        // Views are found by resource name inside contentView, so this has to run after onCreate
        // inflates the layout, and a view renamed in that layout would come back null here.
        returnButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_return");
        commitButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_modify_commit_bt");
        tipsView = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_person_input_tips");
        oldPwdInput = (EditText) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_modify_oldpwd_et");
        tipsView.setText(ResourceHelper.getInstance(mContext).getString("input_new_pwd_tips"));
        titleView = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_pay_title");
        titleView.setText(ResourceHelper.getInstance(mContext).getString("edit_pwd_text"));
        CheckUtil.inputFilterSpace(oldPwdInput);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == commitButton.getId()) {
            //提交
            password = oldPwdInput.getText().toString().trim();
            // The trimmed text is kept in the password field because both submit methods read it
            // from there; input of only spaces trims to empty and gets this first toast.
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("pwd_is_null"), mContext);
            } else if (!CheckUtil.checkpwdValid(password)) {
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("pwd_lenth_err"), mContext);
            } else {
                // TextUtils.isEmpty treats both null and "" as no token, so either one sends the
                // request down the phone path.
                if (TextUtils.isEmpty(verifyToken)) {
                    modifyPasswordByPhone();
                } else {
                    modifyPasswordByToken();
                }
            }
        } else if (v.getId() == returnButton.getId()) {
            //返回
            DialogManager.getInstance().closeModifyPwdDialog();
        }
    }

    /**
     * 通过verifyToken修改密码
     */
    public void modifyPasswordByToken() {
        // This path sets no ModifyPwdCallBack here, unlike the phone path.
        AccountManager.getInstance().changePassword(mContext, password, verifyToken);
    }

    /**
     * 设置用户密码页面修改密码接口
     */
    private void modifyPasswordByPhone() {
        // The callback is set on CallbackManager before the reset call is issued; success closes
        // the dialog and shows the success toast, while failure only toasts and leaves the dialog
        // open so the user can commit again.
        CallbackManager.getInstance().setModifyPwdCallBack(new ModifyPwdCallBack() {
            @Override
            public void Success() {//密码修改成功
                DialogManager.getInstance().closeModifyPwdDialog();
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("pwd_edit_success"), mContext);
            }

            @Override
            public void Failuer() {//密码修改失败
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_alter_pwd_failure_retry"), mContext);
            }
        });
        // The phone number comes from the stored login result, so this path assumes a user is
        // logged in.
        AccountManager.getInstance().resetPasswordWithVerify(mContext,password,accountName, UserUtil.getLoginResult().getTele());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflate, attach, look up views, then attach listeners; initListener would hit null
        // buttons if it ran before initViews.
        contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_check_password_layout");
        setContentView(contentView);
        initViews();
        initListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends in the same DialogManager close call as the return button.
        DialogManager.getInstance().closeModifyPwdDialog();
    }
}
