/*
 * Keeps at most one instance of each login, registration, recovery, binding, account and payment
 * dialog, and routes every show and close through paired methods so callers never manage the
 * dialogs' lifetimes themselves. Pre-login screens, the progress and update dialogs, the binding
 * dialogs and the advert popup sit in static fields. They are created lazily and reused while
 * their field is set, then rebuilt after their close method nulls the field; showing one usually
 * closes its sibling screens first. After-login dialogs are instance fields, rebuilt on every show
 * after the old one is dismissed, and most register a dismiss listener that nulls the field when
 * that same dialog goes away. Status-update methods reach a dialog only while it is showing, and
 * closeAllDialog, closeAfterLanding and isAfterLandingShow act on whole groups at once.
 */
package com.zalrezo.pay.manager;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.zalrezo.pay.base.LoadingDialog;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.dialog.AfterLanding.AccountSafeView;
import com.zalrezo.pay.dialog.AfterLanding.AdvertDialog;
import com.zalrezo.pay.dialog.AfterLanding.AdvertWebDialog;
import com.zalrezo.pay.dialog.AfterLanding.BindingHomeDialog;
import com.zalrezo.pay.dialog.AfterLanding.BindingTelDialog;
import com.zalrezo.pay.dialog.AfterLanding.CheckEmailCompleteDialog;
import com.zalrezo.pay.dialog.AfterLanding.CheckPasswordDialog;
import com.zalrezo.pay.dialog.AfterLanding.ChooseCheckWayDialog;
import com.zalrezo.pay.dialog.AfterLanding.EmailBindingDialog;
import com.zalrezo.pay.dialog.AfterLanding.EmailCheckDialog;
import com.zalrezo.pay.dialog.AfterLanding.EmailCodeValidDialog;
import com.zalrezo.pay.dialog.AfterLanding.BeltatoCoinPayDialog;
import com.zalrezo.pay.dialog.AfterLanding.ModifyPasswordDialog;
import com.zalrezo.pay.dialog.AfterLanding.ModifyPwdDialog;
import com.zalrezo.pay.dialog.AfterLanding.MyVouchersDialog;
import com.zalrezo.pay.dialog.AfterLanding.PayRecordDialog;
import com.zalrezo.pay.dialog.AfterLanding.PersonEmailDialog;
import com.zalrezo.pay.dialog.AfterLanding.PhoneNumBindingAlterDialog;
import com.zalrezo.pay.dialog.AfterLanding.PhoneNumCheckDialog;
import com.zalrezo.pay.dialog.AfterLanding.SendEmailCheckDialog;
import com.zalrezo.pay.dialog.BeforeLanding.ChangePasswordDialog;
import com.zalrezo.pay.dialog.BeforeLanding.CheckEmailDialog;
import com.zalrezo.pay.dialog.BeforeLanding.CheckHomeDialog;
import com.zalrezo.pay.dialog.BeforeLanding.CheckTelDialog;
import com.zalrezo.pay.dialog.BeforeLanding.FindAccountSuccessDialog;
import com.zalrezo.pay.dialog.BeforeLanding.FindAccountToEmailDialog;
import com.zalrezo.pay.dialog.BeforeLanding.FindPwdByNameDialog;
import com.zalrezo.pay.dialog.BeforeLanding.FindPwdByTelDialog;
import com.zalrezo.pay.dialog.BeforeLanding.ForgetAccountDialog;
import com.zalrezo.pay.dialog.BeforeLanding.LoginByNameDialog;
import com.zalrezo.pay.dialog.BeforeLanding.RegisterByNameDialog;
import com.zalrezo.pay.dialog.BeforeLanding.RegisterByTelDialog;
import com.zalrezo.pay.dialog.BeforeLanding.RegisterDialog;
import com.zalrezo.pay.dialog.BeforeLanding.TelLoginDialog;
import com.zalrezo.pay.dialog.BeforeLanding.UpdateDialog;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;

/**
 * One manager is shared through getInstance(). Static fields survive closeAllDialog's reset of
 * instance, while instance fields start empty in the next manager, so the group a dialog sits in
 * decides whether it outlives that reset.
 */
public class DialogManager {
    /** 管理类 **/
    private static DialogManager instance = null;

    /** 登录之前 **/
    private static TelLoginDialog loginDialog = null;
    private static RegisterDialog registerDialog = null;
    private static FindPwdByTelDialog findPwdByPhoneDialog = null;
    private static FindPwdByNameDialog findPwdByNameDialog = null;
    /**
     * Typed as AlertDialog but only ever filled with a LoadingDialog by the two showProgressDialog
     * overloads. One loading dialog is shared by every caller, so closing it hides it for all of
     * them.
     */
    private static AlertDialog progressDialog = null;
    private static UpdateDialog updateDialog = null;
    private static LoginByNameDialog loginByNameDialog = null;
    private static RegisterByTelDialog registerByTelDialog = null;
    private static RegisterByNameDialog registerByNameDialog = null;
    private static CheckHomeDialog checkHomeDialog = null;
    private static CheckEmailDialog checkEmailDialog = null;
    private static CheckTelDialog checkTelDialog = null;
    /**
     * The binding dialogs and advertDialog come from the after-login package but are static like
     * the pre-login screens. closeAfterLanding closes all four of them.
     */
    private static BindingHomeDialog bindingHomeDialog = null;
    private static EmailBindingDialog emailBindingDialog = null;
    private static BindingTelDialog bindingTelDialog = null;
    private static ForgetAccountDialog findPasswdOtherDialog = null;
    private static ChangePasswordDialog changePasswdDialog = null;
    private static FindAccountToEmailDialog findAccountToEmailDialog = null;
    private static FindAccountSuccessDialog findAccountSuccessDialog = null;
    private static AdvertDialog advertDialog = null;

    /** 登录成功之后 **/
    private EmailCodeValidDialog emailCodeValidDialog = null;
    /**
     * After-login fields belong to the manager object rather than the class, so after
     * closeAllDialog drops the singleton the next manager starts with every one of them null.
     */
    private AccountCenterView accountCenterDialog = null;
    private PersonEmailDialog personEmailDialog = null;
    private ModifyPasswordDialog modifyPasswordDialog = null;
    private PayRecordDialog payRecardDialog = null;
    private AccountSafeView accountSafeDialog = null;
    private CheckPasswordDialog checkPasswordDialog = null;
    private PhoneNumCheckDialog phoneNumCheckDialog = null;
    private EmailCheckDialog emailCheckDialog = null;
    private ChooseCheckWayDialog chooseCheckWayDialog = null;
    private CheckEmailCompleteDialog checkEmailFinishDialog = null;
    private PhoneNumBindingAlterDialog phoneNumBindingAlterDialog = null;
    private SendEmailCheckDialog sendEmailCheckDialog = null;
    private ModifyPwdDialog modifyPwdDialog = null;
    private BeltatoCoinPayDialog beltatoCoinPayDialog = null;

    private MyVouchersDialog myVouchersDialog = null;
    private AdvertWebDialog advertWebDialog = null;

    /**
     * 单例模式
     */
    public static DialogManager getInstance() {
        // Builds the manager on first use, and again after closeAllDialog sets instance back to
        // null; between those points every caller gets the same object.
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * <p>
     * 构造方法（保证单例模式）
     */
    private DialogManager() {
    }

    /** 显示登录界面 land_user **/
    public TelLoginDialog showLoginDialog(Context context, String... names) {
        // The login dialog is reused while the field is set, so text typed earlier stays in place
        // unless the prefill below overwrites it.
        if (loginDialog == null) {
            loginDialog = new TelLoginDialog(context);
        }
        // Prefill needs exactly two values, account then password, both non-null. For example,
        // showLoginDialog(ctx, "a", "b") fills both fields, while showLoginDialog(ctx) passes an
        // empty array, and a call with one value or with three values fills nothing.
        if (names != null && names.length == 2) {
            String username = names[0];
            String password = names[1];
            if (username != null && password != null) {
                // 输入框填写内容
                loginDialog.setAccount(username);
                loginDialog.setPwd(password);
            }
        }
        // 关闭相应的dialog
        closeLoginByNameDialog();
        closeRegisterByNameDialog();
        closeRegisterByTelDialog();
        closeRegisterDialog();
        closeCheckEmailDialog();
        closeFindPwdByNameDialog();
        closeFindPwdByPhoneDialog();
        closeFindPasswdOtherDialog();
        closeBindingHomeDialog();
        loginDialog.showDialog();
        return loginDialog;
    }

    /** 关闭登录界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeLoginDialog( ) {
        // The field is nulled even when it was already null, so repeated calls change nothing
        // further. The @TargetApi annotation only guides lint and does not change what runs.
        if (loginDialog != null ) {
            loginDialog.closeDialog();
        }
        loginDialog = null;
    }

    /** 设置登录界面空白文本框 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setLoginNullEditText(String emptyVoucher) {

        // Nothing happens when the login dialog is absent or hidden. Otherwise emptyVoucher is
        // handed to clearAccountIfMatches, and any decision about the account field is made there.
        if (loginDialog != null && loginDialog.getDialog().isShowing()) {
            loginDialog.clearAccountIfMatches(emptyVoucher);
        }
    }

    /** 显示注册界面 **/
    public RegisterDialog showRegisterDialog(Context context) {
        // Closes the phone login screen and both specific registration screens, so the general
        // registration screen takes the place of whichever of them was open.
        if (registerDialog == null) {
            registerDialog = new RegisterDialog(context);
        }

        closeLoginDialog();
        closeRegisterByTelDialog();
        closeRegisterByNameDialog();
        registerDialog.showDialog();
        return registerDialog;
    }

    /** 关闭注册界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeRegisterDialog() {
        if (registerDialog != null) {
            // Uses dismiss() directly, where most pre-login screens go through closeDialog();
            // either way the field is nulled afterwards.
            registerDialog.dismiss();
        }

        registerDialog = null;
    }

    /** 显示邮箱绑定界面 **/
    public EmailBindingDialog showEmailBindingDialog(Context context,
            String email) {
        // Closes the binding home screen before this one appears, on a new or a reused dialog
        // alike.
        if (emailBindingDialog == null) {
            emailBindingDialog = new EmailBindingDialog(context);
        }
        closeBindingHomeDialog();
        emailBindingDialog.show();
        // The email is applied after show() on every call, so a second call with another address
        // replaces the one shown, even when the dialog is reused.
        emailBindingDialog.setEmail(email);
        return emailBindingDialog;
    }

    /** 更新邮箱界面状态 **/
    public void updataEmailBindingDialog(int status) {
        // Status updates reach the dialog only while it is showing. A status arriving before it
        // opens or after it closes is dropped, not queued.
        if (emailBindingDialog != null && emailBindingDialog.isShowing()) {
            emailBindingDialog.handleStatus(status);
        }
    }

    /** 关闭邮箱绑定界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeEmailBindingDialog() {
        if (emailBindingDialog != null) {
            emailBindingDialog.dismiss();
        }
        emailBindingDialog = null;
    }

    /** 显示通过用户名找回密码界面 **/
    public FindPwdByNameDialog showFindPwdByNameDialog(Context context) {
        // The two password-recovery screens close each other, and both close the two login
        // screens, so switching between recovery by name and by phone leaves only one of them
        // open.
        if (findPwdByNameDialog == null) {
            findPwdByNameDialog = new FindPwdByNameDialog(context);
        }

        closeLoginDialog();
        closeLoginByNameDialog();
        closeFindPwdByPhoneDialog();
        findPwdByNameDialog.showDialog();
        return findPwdByNameDialog;

    }

    /** 关闭通过用户名找回密码界面 **/
    public void closeFindPwdByNameDialog() {
        if (findPwdByNameDialog != null ) {
            findPwdByNameDialog.closeDialog();
        }
        findPwdByNameDialog = null;
    }

    /** 显示通过手机号码找回密码界面 **/
    public FindPwdByTelDialog showFindPwdByPhoneDialog(Context context) {
        // Mirrors showFindPwdByNameDialog with the two recovery screens in swapped roles.
        if (findPwdByPhoneDialog == null) {
            findPwdByPhoneDialog = new FindPwdByTelDialog(context);
        }

        closeLoginDialog();
        closeLoginByNameDialog();
        closeFindPwdByNameDialog();
        findPwdByPhoneDialog.showDialog();
        return findPwdByPhoneDialog;
    }

    /** 关闭通过手机号码找回密码界面 **/
    public void closeFindPwdByPhoneDialog() {
        if (findPwdByPhoneDialog != null ) {
            findPwdByPhoneDialog.closeDialog();
        }
        findPwdByPhoneDialog = null;
    }

    /** 显示对话框框 **/
    public AlertDialog showProgressDialog(String paramString,
            Context paramContext) {
        // The first call fixes the context. Later calls reuse the same LoadingDialog, even when
        // made from another screen, until closeProgressDialog nulls the field.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(paramContext);
        }
        progressDialog.show();
        return progressDialog;
    }

    public AlertDialog showProgressDialog(String paramString,
            Context paramContext, int windowType) {
        // The window type is set only when the dialog is created here. If the other overload
        // already created it, the existing dialog keeps its window type and windowType is not
        // applied.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(paramContext);
            progressDialog.getWindow().setType(windowType);
        }
        progressDialog.show();
        return progressDialog;
    }

    /** 关闭对话框 **/
    public void closeProgressDialog() {
        if (progressDialog != null) {
            // The listeners are cleared before dismiss(), so a dismiss callback that a caller
            // attached to the shared dialog does not run when it is closed here; dismiss() on its
            // own does not fire the cancel listener.
            progressDialog.setOnCancelListener(null);
			progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** 显示更新对话框 **/
    public UpdateDialog showUpdateDialog(Context context, String url) {

        // 之前的对话框所在的界面已关闭（如授权时的启动页）时，在当前界面重新创建
        if (updateDialog == null || updateDialog.getActivity() == null || updateDialog.getActivity().isFinishing()) {
            updateDialog = new UpdateDialog(context);
        }

        // The url is applied to the reused or the new dialog alike, so each call shows the latest
        // url.
        updateDialog.setUrl(url);
        updateDialog.showDialog();
        return updateDialog;

    }

    /** 关闭更新对话框 **/
    public void closeUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.closeDialog();
        }

        updateDialog = null;
    }

    /** 显示用用户名登录界面 land_user_other **/
    public LoginByNameDialog showLoginByNameDialog(Context context,
            String... names) {
        // Follows the same flow as showLoginDialog with the two login screens in swapped roles: it
        // closes the phone login screen and the same eight other pre-login screens.
        if (loginByNameDialog == null) {
            loginByNameDialog = new LoginByNameDialog(context);
        }
        // Prefill follows the same rule as the phone login: exactly two non-null values, account
        // first.
        if (names != null && names.length == 2) {
            String username = names[0];
            String password = names[1];
            if (username != null && password != null) {
                // 输入框填写内容
                loginByNameDialog.setAccount(username);
                loginByNameDialog.setPwd(password);
            }
        }
        // 关闭相应的dialog
        closeLoginDialog();
        closeRegisterByNameDialog();
        closeRegisterByTelDialog();
        closeRegisterDialog();
        closeCheckEmailDialog();
        closeFindPwdByNameDialog();
        closeFindPwdByPhoneDialog();
        closeFindPasswdOtherDialog();
        closeBindingHomeDialog();
        loginByNameDialog.showDialog();

        return loginByNameDialog;
    }

    /** 关闭用用户名登录界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeLoginByNameDialog( ) {
        if (loginByNameDialog != null ) {
            loginByNameDialog.closeDialog();
        }
        loginByNameDialog = null;
    }

    /** 设置登录界面空白文本框 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setLoginByNameNullEditText(String emptyVoucher) {

        // Works like setLoginNullEditText but for the name-login screen, and does nothing while
        // that screen is hidden.
        if (loginByNameDialog != null && loginByNameDialog.getDialog().isShowing()) {
            loginByNameDialog.clearAccountIfMatches(emptyVoucher);
        }
    }

    /** 显示电话注册界面 register_user **/
    public RegisterByTelDialog showRegisterByTelDialog(Context context,
            boolean tel) {
        // setTelMode runs only when the dialog is created, so the tel argument is ignored while an
        // earlier instance is still held. For example, calling with true and then with false
        // without closing in between keeps the mode set to true; closing first lets the next call
        // apply the new mode.
        if (registerByTelDialog == null) {
            registerByTelDialog = new RegisterByTelDialog(context);
            registerByTelDialog.setTelMode(tel);
        }

        closeLoginDialog();
        closeLoginByNameDialog();
        closeRegisterDialog();
        closeRegisterByNameDialog();
        registerByTelDialog.showDialog();
        return registerByTelDialog;
    }

    /** 关闭电话注册界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeRegisterByTelDialog() {
        if (registerByTelDialog != null ) {
            registerByTelDialog.closeDialog();
        }
        registerByTelDialog = null;
    }

    /** 刷新电话注册界面状态 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void refreshRegisterByTelStatus(int status) {

        // The result is dropped when the screen is gone or hidden, so a reply arriving after the
        // user left the screen does not alter it.
        if (registerByTelDialog != null && registerByTelDialog.getDialog().isShowing()) {
            registerByTelDialog.handleRegisterResult(status);
        }
    }

    /** 显示用户名注册界面 register_user_other **/
    public RegisterByNameDialog showRegisterByNameDialog(Context context) {
        // Closes only the other two registration screens; the login screens are left as they are.
        if (registerByNameDialog == null) {
            registerByNameDialog = new RegisterByNameDialog(context);
        }

        closeRegisterDialog();
        closeRegisterByTelDialog();
        registerByNameDialog.showDialog();
        return registerByNameDialog;
    }

    /** 关闭用户名注册界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeRegisterByNameDialog( ) {
        if (registerByNameDialog != null ) {
            registerByNameDialog.closeDialog();
        }
        registerByNameDialog = null;
    }

    /** 刷新用户名注册界面状态 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void refreshRegisterByNameStatus(int flag, String authCode) {

        // flag and authCode are passed through together and not stored here, so a dialog that is
        // hidden when they arrive never sees them.
        if (registerByNameDialog != null && registerByNameDialog.getDialog().isShowing()) {
            registerByNameDialog.handleRegisterResult(flag,authCode);
        }
    }

    /** 显示账号找回界面 account_verify **/
    public CheckHomeDialog showCheckHomeDialog(
            Context context, int homeType,
            UCAccountBindingStatusResult bindingStatus) {
        // Type and binding status are set on every call, before the screen shows, so a reused
        // dialog takes the new values. It then closes the two login screens, both recovery
        // screens, the tel and email checks, and the waiting-for-email screen.
        if (checkHomeDialog == null) {
            checkHomeDialog = new CheckHomeDialog(context);
        }
        checkHomeDialog.setDialogType(homeType);
        checkHomeDialog.setBindingStatus(bindingStatus);
        closeLoginByNameDialog();
        closeLoginDialog();
        closeFindPwdByNameDialog();
        closeFindPwdByPhoneDialog();
        closeCheckTelDialog();
        closeCheckEmailDialog();
        closeFindAccountToEmailDialog();
        checkHomeDialog.showDialog();
        return checkHomeDialog;
    }

    /** 关闭账号找回界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeCheckHomeDialog( ) {
        if (checkHomeDialog != null) {
            checkHomeDialog.closeDialog();
        }
        checkHomeDialog = null;
    }

    /** 显示邮箱账号验证界面 account_verify_email **/
    public CheckEmailDialog showCheckEmailDialog(
            Context context, int homeType,
            UCAccountBindingStatusResult bindingStatus) {
        // The home, email and tel check screens close one another when shown, so moving among them
        // through these methods leaves only one open.
        if (checkEmailDialog == null) {
            checkEmailDialog = new CheckEmailDialog(context);
        }
        closeCheckHomeDialog();
        closeCheckTelDialog();
        checkEmailDialog.setBindingStatus(bindingStatus);
        checkEmailDialog.setDialogType(homeType);
        checkEmailDialog.showDialog();
        return checkEmailDialog;
    }

    /** 更新邮箱界面的状态 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void updataCheckEmailDialog(int status) {
        // Dropped while the screen is hidden, like the other update methods.
        if (checkEmailDialog != null && checkEmailDialog.getDialog().isShowing()) {
            checkEmailDialog.updateStatus(status);
        }
    }

    /** 关闭邮箱账号验证界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeCheckEmailDialog( ) {
        if (checkEmailDialog != null ) {
            checkEmailDialog.closeDialog();
        }
        checkEmailDialog = null;
    }

    /** 显示电话账号验证界面 account_verify_tel **/
    public CheckTelDialog showCheckTelDialog(Context context,
            int phoneNumberType, UCAccountBindingStatusResult bindingStatus) {
        // phoneNumberType is handed to setDialogType, just as homeType is in the other two check
        // screens.
        if (checkTelDialog == null) {
            checkTelDialog = new CheckTelDialog(context);
        }
        closeCheckHomeDialog();
        closeCheckEmailDialog();
        checkTelDialog.setBindingStatus(bindingStatus);
        checkTelDialog.setDialogType(phoneNumberType);
        checkTelDialog.showDialog();
        return checkTelDialog;
    }

    /** 关闭电话账号验证界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeCheckTelDialog( ) {
        if (checkTelDialog != null ) {
            checkTelDialog.closeDialog();
        }
        checkTelDialog = null;
    }

    /** 更新电话账号验证界面的状态 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void updataCheckTelDialog(boolean isTip) {
        // isTip drives setTitleVisible directly. No state is kept here, so reopening the screen
        // does not restore it.
        if (checkTelDialog != null && checkTelDialog.getDialog().isShowing()) {
           checkTelDialog.setTitleVisible(isTip);
        }
    }

    /** 显示绑定首页 **/
    public BindingHomeDialog showBindingHomeDialog(Context paramContext) {
        // Closing the advert popup first lets the binding home screen replace it. This dialog,
        // like the other binding dialogs and the advert popup, is driven by show() and dismiss()
        // rather than showDialog() and closeDialog().
        if (bindingHomeDialog == null) {
            bindingHomeDialog = new BindingHomeDialog(paramContext);
        }
        closeAdvertDialog();
        bindingHomeDialog.show();
        return bindingHomeDialog;
    }

    /** 关闭绑定首页 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeBindingHomeDialog( ) {
        if (bindingHomeDialog != null ) {
            bindingHomeDialog.dismiss();
        }
        bindingHomeDialog = null;
    }

    /** 显示绑定手机号 **/
    public BindingTelDialog showBindingTelDialog(Context paramContext, String paramString) {
        // Like showEmailBindingDialog, this closes the binding home screen and applies the number
        // after show(), on a new or a reused dialog alike.
        if (bindingTelDialog == null) {
            bindingTelDialog = new BindingTelDialog(paramContext);
        }
        closeBindingHomeDialog();
        bindingTelDialog.show();
        bindingTelDialog.setTel(paramString);
        return bindingTelDialog;
    }

    /** 关闭绑定手机号 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeBindingTelDialog( ) {
        if (bindingTelDialog != null ) {
            bindingTelDialog.dismiss();
        }
         bindingTelDialog = null;
    }

    /** 更新手机号绑定界面状态 **/
    public void updataBindingTelDialog(boolean errHintBoolean) {
        // Checks isShowing() on the dialog itself, where the pre-login screens go through
        // getDialog(). The flag is lost when the dialog is hidden.
        if (bindingTelDialog != null && bindingTelDialog.isShowing()) {
            bindingTelDialog.setMessageVisible(errHintBoolean);
        }
    }

    /** 显示其他账号验证界面 account_verify_other **/
    public ForgetAccountDialog showFindPasswdOtherDialog(Context context) {
        // Closes both recovery screens so this screen takes their place; the login screens are not
        // touched here.
        if (findPasswdOtherDialog == null) {
            findPasswdOtherDialog = new ForgetAccountDialog(context);
        }
        closeFindPwdByNameDialog();
        closeFindPwdByPhoneDialog();
        findPasswdOtherDialog.showDialog();
        return findPasswdOtherDialog;
    }

    /** 关闭其他账号验证界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeFindPasswdOtherDialog( ) {
        if (findPasswdOtherDialog != null ) {
            findPasswdOtherDialog.closeDialog();
        }
        findPasswdOtherDialog = null;
    }

    /** 显示确认密码界面 retrieve_password **/
    public ChangePasswordDialog showChangePasswdDialog(
            Context context, String account, String password,
            String changePasswdMode) {
        // Account, the password argument (passed to setCode) and changePasswdMode (passed to
        // setFromDialog) are set on every call. Because the tel and email check screens are closed
        // first, reaching this screen from either check removes that check screen.
        if (changePasswdDialog == null) {
            changePasswdDialog = new ChangePasswordDialog(context);
        }
        closeCheckTelDialog();
        closeCheckEmailDialog();
        changePasswdDialog.setAccount(account);
        changePasswdDialog.setCode(password);
        changePasswdDialog.setFromDialog(changePasswdMode);
        changePasswdDialog.showDialog();
        return changePasswdDialog;
    }

    /** 关闭确认密码界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeChangePasswdDialog( ) {
        if (changePasswdDialog != null ) {
            changePasswdDialog.closeDialog();
        }
        changePasswdDialog = null;
    }

    /** 显示用户验证中的等待邮箱验证界面 **/
    public FindAccountToEmailDialog showFindAccountToEmailDialog(
            Context context) {
        // Closes only the two login screens. Updates to this screen go through
        // updataFindAccountToEmailDialog, and findAccountToEmailDialogIsShow reports whether it is
        // up.
        if (findAccountToEmailDialog == null) {
            findAccountToEmailDialog = new FindAccountToEmailDialog(context);
        }

        closeLoginByNameDialog();
        closeLoginDialog();
        findAccountToEmailDialog.showDialog();
        return findAccountToEmailDialog;
    }

    /**
     * Forwards isTip to handleResult only while the waiting screen is showing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void updataFindAccountToEmailDialog(boolean isTip) {
        if (findAccountToEmailDialog != null && findAccountToEmailDialog.getDialog().isShowing()) {
                findAccountToEmailDialog.handleResult(isTip);
        }
    }
    /**
     * <p>
     * 用户验证中的等待邮箱验证界面是否显示
     * @return true :正在显示;false:显示未显示
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean findAccountToEmailDialogIsShow() {
        // Returns false when the field is null, which is the case after
        // closeFindAccountToEmailDialog or showFindAccountSuccessDialog has run.
        boolean isShow = false;
        if (findAccountToEmailDialog != null && findAccountToEmailDialog.getDialog().isShowing()) {
            isShow = true;
        }
        return isShow;
    }

    /** 关闭用户验证中的等待邮箱验证界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeFindAccountToEmailDialog( ) {
        if (findAccountToEmailDialog != null) {
            findAccountToEmailDialog.closeDialog();
        }
        findAccountToEmailDialog = null;
    }

    /** 显示找回邮箱的成功界面 found_email_success **/
    public FindAccountSuccessDialog showFindAccountSuccessDialog(
            Context context, String email) {
        // Shown in place of the waiting-for-email screen, which it closes. The email is set on
        // every call, before the dialog shows.
        if (findAccountSuccessDialog == null) {
            findAccountSuccessDialog = new FindAccountSuccessDialog(context);
        }
        closeFindAccountToEmailDialog();
        findAccountSuccessDialog.setEmail(email);
        findAccountSuccessDialog.showDialog();
        return findAccountSuccessDialog;
    }

    /** 关闭找回邮箱的成功界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeFindAccountSuccessDialog( ) {
        if (findAccountSuccessDialog != null ) {
            findAccountSuccessDialog.closeDialog();
        }
        findAccountSuccessDialog = null;
    }

    /** 刷新找回邮箱的成功界面 **/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void refreshFindAccountSuccessDialog(boolean isTip) {
        // isTip is handed to setLoading while the screen is showing and ignored otherwise.
        if (findAccountSuccessDialog != null && findAccountSuccessDialog.getDialog().isShowing()) {
            findAccountSuccessDialog.setLoading(isTip);
        }
    }

    /**
     * 显示广告弹窗提示界面
     * 
     * @param context
     * @param adverts
     *            广告图片信息
     * @return AdvertDialog
     */
    public AdvertDialog showAdvertDialog(Context context, ArrayList<AdvertResult> adverts) {
        // The adverts are set on every call, on a new or a reused dialog. Unlike most show methods
        // this closes no other dialog, and among the show methods only showBindingHomeDialog
        // closes this popup.
        if (advertDialog == null) {
            advertDialog = new AdvertDialog(context);
        }
        advertDialog.setAdverts(adverts);
        advertDialog.show();
        return advertDialog;
    }

    /**
     * 关闭广告弹窗提示界面
     * 
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void closeAdvertDialog( ) {
        if (advertDialog != null) {
            advertDialog.dismiss();
        }
        advertDialog = null;
    }

    /** 显示邮箱验证码验证界面 **/
    public EmailCodeValidDialog showEmailCodevalidDialog(
            final Context context, String authCode, String authMobileOrEmail) {
        // After-login dialogs are never reused. The old one is dismissed and a fresh one is built
        // with the new context and authCode, so no state carries over between calls.
        if (emailCodeValidDialog != null) {
            emailCodeValidDialog.dismiss();
        }
        emailCodeValidDialog = new EmailCodeValidDialog(context, authCode);
        emailCodeValidDialog.setInputCode(authMobileOrEmail);
        emailCodeValidDialog.show();
        // The identity check keeps a stale callback from clearing a newer dialog. For example,
        // show A, then show again: B is built and A is dismissed. When A's callback runs, A is not
        // the field's B, so B stays registered; only the field's own dialog being dismissed nulls
        // the field.
        emailCodeValidDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == emailCodeValidDialog) closeEmailCodevalidDialog();
                    }
                });
        return emailCodeValidDialog;
    }

    /** 关闭邮箱验证码验证界面 **/
    public void closeEmailCodevalidDialog() {
        // However the listener and this method interleave, the field ends up null, so calling this
        // twice or from the listener leaves the same result.
        if (emailCodeValidDialog != null) {
            emailCodeValidDialog.dismiss();
        }
        emailCodeValidDialog = null;
    }

    /** 邮箱验证码验证界面是否显示 **/
    public boolean isEmailCodevalidDialogShow() {
        // A null field counts as not showing, and a dialog that is still held but hidden also
        // returns false.
        if (emailCodeValidDialog == null) {
            return false;
        } else {
            return emailCodeValidDialog.isShowing();
        }
    }

    /** 显示账户中心界面 **/
    public AccountCenterView showAccountCenterDialog(final Context context, int index) {
        // The new dialog is shown before selectTab and refreshUserInfo run, so both act on a
        // dialog that is already up; index is passed straight to selectTab.
        if (accountCenterDialog != null) {
            accountCenterDialog.dismiss();
        }
        accountCenterDialog = new AccountCenterView(context);
        accountCenterDialog.show();
        accountCenterDialog.selectTab(index);
        accountCenterDialog.refreshUserInfo();
        accountCenterDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal of the account center. That includes a later
                        // showAccountCenterDialog() replacing it and closeAccountCenterDialog(),
                        // closeAfterLanding() or closeAllDialog(), so the SDK float window is
                        // shown again whenever the account center goes away while logged in.
                        if (UserUtil.getLoginResult() != null)
                            BeltatoMainPay.showSdkFloatWindow(context,"example_sdk_made");
                        // Uses the same identity guard as the other after-login dialogs: a
                        // replaced dialog's callback still shows the float window but leaves the
                        // new field value alone.
                        if (dialog == accountCenterDialog) closeAccountCenterDialog();
                    }
                });
        return accountCenterDialog;
    }

    /** 刷新账户中心界面的虚拟币 **/
    public void refreshAccountCenterDialogKPCoin() {
        // Acts only while the account center is showing; refreshUserInfo is the same call made
        // when the account center opens.
        if (accountCenterDialog != null && accountCenterDialog.isShowing()) {
            accountCenterDialog.refreshUserInfo();
        }
    }

    /** 设置账户中心界面的广告数据 **/
    public void refreshAccountCenterDialogAdvert(ArrayList<AdvertResult> results) {
        // Adverts arriving while the account center is closed are dropped; nothing here keeps them
        // for its next opening.
        if (accountCenterDialog != null && accountCenterDialog.isShowing()) {
            accountCenterDialog.setAdverts(results);
        }
    }

    /** 设置账户中心界面的赠送币值 **/
    public void refershAccountCenterDialogCoinValue(boolean isSend, String coinValue) {
        // isSend and coinValue go to setCoinValue unchanged, and only while the account center is
        // showing.
        if (accountCenterDialog != null && accountCenterDialog.isShowing()) {
            accountCenterDialog.setCoinValue(isSend, coinValue);
        }
    }

    /** 关闭账户中心界面 **/
    public void closeAccountCenterDialog() {
        if (accountCenterDialog != null) {
            accountCenterDialog.dismiss();
        }
        accountCenterDialog = null;
    }

    /** 账户中心界面是否显示 **/
    public boolean isAccountCenterDialogShow() {
        if (accountCenterDialog == null) {
            return false;
        } else {
            return accountCenterDialog.isShowing();
        }
    }

    /** 显示个人邮箱界面 **/
    public PersonEmailDialog showPersonEmailDialog(final Context context) {
        // refreshEmailInfo runs on the freshly shown dialog on every call, because each call
        // builds a new dialog.
        if (personEmailDialog != null) {
            personEmailDialog.dismiss();
        }
        personEmailDialog = new PersonEmailDialog(context);
        personEmailDialog.show();
        personEmailDialog.refreshEmailInfo();
        personEmailDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == personEmailDialog) closePersonEmailDialog();

                    }
                });
        return personEmailDialog;
    }

    /** 关闭个人邮箱界面 **/
    public void closePersonEmailDialog() {
        if (personEmailDialog != null) {
            personEmailDialog.dismiss();
        }
        personEmailDialog = null;
    }

    /** 邮箱界面是否显示 **/
    public boolean isPersonEmailDialogShow() {
        if (personEmailDialog == null) {
            return false;
        } else {
            return personEmailDialog.isShowing();
        }
    }

    /** 显示修改密码界面 **/
    public ModifyPasswordDialog showModifyPasswordDialog(final Context context) {
        // A fresh dialog is built on every call, and refreshUserInfo runs once it is shown.
        if (modifyPasswordDialog != null) {
            modifyPasswordDialog.dismiss();
        }
        modifyPasswordDialog = new ModifyPasswordDialog(context);
        modifyPasswordDialog.show();
        modifyPasswordDialog.refreshUserInfo();
        modifyPasswordDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == modifyPasswordDialog) closeModifyPasswordDialog();
                    }
                });
        return modifyPasswordDialog;
    }

    /** 关闭修改密码界面 **/
    public void closeModifyPasswordDialog() {
        if (modifyPasswordDialog != null) {
            modifyPasswordDialog.dismiss();
        }
        modifyPasswordDialog = null;
    }

    /** 修改密码界面是否显示 **/
    public boolean isModifyPasswordDialogShow() {
        if (modifyPasswordDialog == null) {
            return false;
        } else {
            return modifyPasswordDialog.isShowing();
        }
    }

    /** 显示消费/充值记录界面 **/
    public PayRecordDialog showPayRecardDialog(final Context context, boolean isKPCoin) {
        // setRefreshOnShow receives isKPCoin before show(). refreshAccountInfo runs after the
        // dismiss listener is attached, as the last step before returning.
        if (payRecardDialog != null) {
            payRecardDialog.dismiss();
        }
        payRecardDialog = new PayRecordDialog(context);
        payRecardDialog.setRefreshOnShow(isKPCoin);
        payRecardDialog.show();
        payRecardDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == payRecardDialog) closePayRecardDialog();

                    }
                });
        payRecardDialog.refreshAccountInfo();
        return payRecardDialog;
    }

    /** 关闭消费/充值记录界面 **/
    public void closePayRecardDialog() {
        if (payRecardDialog != null) {
            payRecardDialog.dismiss();
        }
        payRecardDialog = null;
    }

    /** 消费/充值记录界面是否显示 **/
    public boolean isPayRecardDialogShow() {
        if (payRecardDialog == null) {
            return false;
        } else {
            return payRecardDialog.isShowing();
        }
    }

    /** 显示账号安全界面 **/
    public AccountSafeView showAccountSafeDialog(final Context context) {
        // Unlike the other after-login dialogs, no dismiss listener is set here. After the user
        // dismisses it, the field still holds the hidden dialog, and isAccountSafeDialogShow()
        // reads false through isShowing() until the next show or close.
        if (accountSafeDialog != null) {
            accountSafeDialog.dismiss();
        }
        accountSafeDialog = new AccountSafeView(context);
        accountSafeDialog.show();
        return accountSafeDialog;
    }

    /** 关闭账号安全界面 **/
    public void closeAccountSafeDialog() {
        if (accountSafeDialog != null) {
            accountSafeDialog.dismiss();
        }
        accountSafeDialog = null;
    }

    /** 账号安全界面是否显示 **/
    public boolean isAccountSafeDialogShow() {
        if (accountSafeDialog == null) {
            return false;
        } else {
            return accountSafeDialog.isShowing();
        }
    }

    /** 显示验证密码界面 **/
    public CheckPasswordDialog showCheckPasswordDialog(final Context context,
            int fromStatus) {
        // fromStatus is passed through a setter before show(), while the phone, email, choose-way
        // and send-email check dialogs take it in their constructors.
        if (checkPasswordDialog != null) {
            checkPasswordDialog.dismiss();
        }
        checkPasswordDialog = new CheckPasswordDialog(context);
        checkPasswordDialog.setFromStatus(fromStatus);
        checkPasswordDialog.show();
        checkPasswordDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == checkPasswordDialog) closeCheckPasswordDialog();
                    }
                });
        return checkPasswordDialog;
    }

    /** 关闭验证密码界面 **/
    public void closeCheckPasswordDialog() {
        if (checkPasswordDialog != null) {
            checkPasswordDialog.dismiss();
        }
        checkPasswordDialog = null;
    }

    /** 验证密码界面是否显示 **/
    public boolean isCheckPasswordDialogShow() {
        if (checkPasswordDialog == null) {
            return false;
        } else {
            return checkPasswordDialog.isShowing();
        }
    }

    /** 显示手机号绑定验证界面 **/
    public PhoneNumCheckDialog showPhoneNumCheckDialog(final Context context,
            int fromStatus) {
        if (phoneNumCheckDialog != null) {
            phoneNumCheckDialog.dismiss();
        }
        // fromStatus is fixed at construction, so a new value needs a new dialog, which each call
        // builds anyway.
        phoneNumCheckDialog = new PhoneNumCheckDialog(context, fromStatus);
        phoneNumCheckDialog.show();
        phoneNumCheckDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == phoneNumCheckDialog) closePhoneNumCheckDialog();
                    }
                });
        return phoneNumCheckDialog;
    }

    /** 关闭手机号绑定验证界面 **/
    public void closePhoneNumCheckDialog() {
        if (phoneNumCheckDialog != null) {
            phoneNumCheckDialog.dismiss();
        }
        phoneNumCheckDialog = null;
    }

    /** 手机号绑定验证界面是否显示 **/
    public boolean isPhoneNumCheckDialogShow() {
        if (phoneNumCheckDialog == null) {
            return false;
        } else {
            return phoneNumCheckDialog.isShowing();
        }
    }

    /** 显示验证邮箱界面 **/
    public EmailCheckDialog showEmailCheckDialog(final Context context,
            int fromStatus) {
        if (emailCheckDialog != null) {
            emailCheckDialog.dismiss();
        }
        // Follows the same replace-and-guard pattern as showPhoneNumCheckDialog, with fromStatus
        // given to the constructor.
        emailCheckDialog = new EmailCheckDialog(context, fromStatus);
        emailCheckDialog.show();
        emailCheckDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == emailCheckDialog) closeEmailCheckDialog();
                    }
                });
        return emailCheckDialog;
    }

    /** 关闭验证邮箱界面 **/
    public void closeEmailCheckDialog() {
        if (emailCheckDialog != null) {
            emailCheckDialog.dismiss();
        }
        emailCheckDialog = null;
    }

    /** 验证邮箱界面是否显示 **/
    public boolean isEmailCheckDialogShow() {
        if (emailCheckDialog == null) {
            return false;
        } else {
            return emailCheckDialog.isShowing();
        }
    }

    /** 显示选择验证方式界面 **/
    public ChooseCheckWayDialog showChooseCheckWayDialog(
            final Context context, int fromStatus) {
        if (chooseCheckWayDialog != null) {
            chooseCheckWayDialog.dismiss();
        }
        // Each call dismisses the previous choose-way dialog even if it is showing, so a second
        // call restarts the screen with the new fromStatus.
        chooseCheckWayDialog = new ChooseCheckWayDialog(context, fromStatus);
        chooseCheckWayDialog.show();
        chooseCheckWayDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == chooseCheckWayDialog) closeChooseCheckWayDialog();
                    }
                });
        return chooseCheckWayDialog;
    }

    /** 关闭选择验证方式界面 **/
    public void closeChooseCheckWayDialog() {
        if (chooseCheckWayDialog != null) {
            chooseCheckWayDialog.dismiss();
        }
        chooseCheckWayDialog = null;
    }

    /** 选择验证方式界面是否显示 **/
    public boolean isChooseCheckWayDialogShow() {
        if (chooseCheckWayDialog == null) {
            return false;
        } else {
            return chooseCheckWayDialog.isShowing();
        }
    }

    /** 显示重设邮箱成功界面 **/
    public CheckEmailCompleteDialog showCheckEmaillFinishDialog(
            final Context context, boolean isKPCoin) {
        if (checkEmailFinishDialog != null) {
            checkEmailFinishDialog.dismiss();
        }
        // isKPCoin goes to the constructor, and updateTips runs once the dialog is shown.
        checkEmailFinishDialog = new CheckEmailCompleteDialog(context, isKPCoin);
        checkEmailFinishDialog.show();
        checkEmailFinishDialog.updateTips();
        checkEmailFinishDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == checkEmailFinishDialog) closeCheckEmaillFinishDialog();
                    }
                });
        return checkEmailFinishDialog;
    }

    /** 关闭重设邮箱成功界面 **/
    public void closeCheckEmaillFinishDialog() {
        if (checkEmailFinishDialog != null) {
            checkEmailFinishDialog.dismiss();
        }
        checkEmailFinishDialog = null;
    }

    /** 重设邮箱成功界面是否显示 **/
    public boolean isCheckEmaillFinishDialogShow() {
        if (checkEmailFinishDialog == null) {
            return false;
        } else {
            return checkEmailFinishDialog.isShowing();
        }
    }

    /** 显示更换手机号界面 **/
    public PhoneNumBindingAlterDialog showPhoneNumBindingAlterDialog(
            final Context context) {
        if (phoneNumBindingAlterDialog != null) {
            phoneNumBindingAlterDialog.dismiss();
        }
        // Takes nothing beyond the context; the old dialog is dismissed and replaced on every
        // call.
        phoneNumBindingAlterDialog = new PhoneNumBindingAlterDialog(context);
        phoneNumBindingAlterDialog.show();
        phoneNumBindingAlterDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == phoneNumBindingAlterDialog) closePhoneNumBindingAlterDialog();
                    }
                });
        return phoneNumBindingAlterDialog;
    }

    /** 关闭更换手机号界面 **/
    public void closePhoneNumBindingAlterDialog() {
        if (phoneNumBindingAlterDialog != null) {
            phoneNumBindingAlterDialog.dismiss();
        }
        phoneNumBindingAlterDialog = null;
    }

    /** 更换手机号界面是否显示 **/
    public boolean isPhoneNumBindingAlterDialogShow() {
        if (phoneNumBindingAlterDialog == null) {
            return false;
        } else {
            return phoneNumBindingAlterDialog.isShowing();
        }
    }

    /** 显示邮箱验证发送界面 **/
    public SendEmailCheckDialog showSendEmaillCheckDialog(
            final Context context, int fromStatus) {
        if (sendEmailCheckDialog != null) {
            sendEmailCheckDialog.dismiss();
        }
        // Built with fromStatus like the other check dialogs. Its dismiss listener calls
        // closeSendEmaillCheckDialog only for the current instance.
        sendEmailCheckDialog = new SendEmailCheckDialog(context, fromStatus);
        sendEmailCheckDialog.show();
        sendEmailCheckDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == sendEmailCheckDialog) closeSendEmaillCheckDialog();
                    }
                });
        return sendEmailCheckDialog;
    }

    /** 关闭邮箱验证发送界面 **/
    public void closeSendEmaillCheckDialog() {
        if (sendEmailCheckDialog != null) {
            sendEmailCheckDialog.dismiss();
        }
        sendEmailCheckDialog = null;
    }

    /** 邮箱验证发送界面是否显示 **/
    public boolean isSendEmaillCheckDialogShow() {
        if (sendEmailCheckDialog == null) {
            return false;
        } else {
            return sendEmailCheckDialog.isShowing();
        }
    }

    /** 显示修改密码二步验证界面 **/
    public ModifyPwdDialog showModifyPwdDialog(final Context context,
            String email, String code) {
        if (modifyPwdDialog != null) {
            modifyPwdDialog.dismiss();
        }
        // email and code are fixed at construction, so a call with new values replaces the dialog
        // instead of updating it.
        modifyPwdDialog = new ModifyPwdDialog(context, email, code);
        modifyPwdDialog.show();
        modifyPwdDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == modifyPwdDialog) closeModifyPwdDialog();
                    }
                });
        return modifyPwdDialog;
    }

    /** 关闭修改密码二步验证界面 **/
    public void closeModifyPwdDialog() {
        if (modifyPwdDialog != null) {
            modifyPwdDialog.dismiss();
        }
        modifyPwdDialog = null;
    }

    /** 修改密码二步验证界面是否显示 **/
    public boolean isModifyPwdDialogShow() {
        if (modifyPwdDialog == null) {
            return false;
        } else {
            return modifyPwdDialog.isShowing();
        }
    }

    /** 显示我的代金券界面 **/
    public MyVouchersDialog showMyVouchersDialog(final Context context) {
        if (myVouchersDialog != null) {
            myVouchersDialog.dismiss();
        }
        // No setup is done beyond show(); the replace-and-guard pattern keeps at most one vouchers
        // dialog.
        myVouchersDialog = new MyVouchersDialog(context);
        myVouchersDialog.show();
        myVouchersDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == myVouchersDialog) closeMyVouchersDialog();
                    }
                });
        return myVouchersDialog;
    }

    /** 关闭我的代金券界面 **/
    public void closeMyVouchersDialog() {
        if (myVouchersDialog != null) {
            myVouchersDialog.dismiss();
        }
        myVouchersDialog = null;
    }

    /** 我的代金券界面是否显示 **/
    public boolean isMyVouchersDialogShow() {
        if (myVouchersDialog == null) {
            return false;
        } else {
            return myVouchersDialog.isShowing();
        }
    }

    /** 显示广告详情界面 **/
    public AdvertWebDialog showAdvertWebDialog(final Context context,
            String url) {
        if (advertWebDialog != null) {
            advertWebDialog.dismiss();
        }
        advertWebDialog = new AdvertWebDialog(context);
        advertWebDialog.show();
        // loadAdvertPage receives the url after show(), and only the newly built dialog gets it.
        advertWebDialog.loadAdvertPage(url);
        advertWebDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == advertWebDialog) closeAdvertWebDialog();
                    }
                });
        return advertWebDialog;
    }

    /** 关闭广告详情界面 **/
    public void closeAdvertWebDialog() {
        if (advertWebDialog != null) {
            advertWebDialog.dismiss();
        }
        advertWebDialog = null;
    }

    /** 广告详情界面是否显示 **/
    public boolean isAdvertWebDialogShow() {
        if (advertWebDialog == null) {
            return false;
        } else {
            return advertWebDialog.isShowing();
        }
    }

    /** 显示虚拟币充值界面 **/
    public BeltatoCoinPayDialog showBeltatoCoinPayDialog(final Context context) {
        if (beltatoCoinPayDialog != null) {
            beltatoCoinPayDialog.dismiss();
        }
        // Only one coin top-up dialog is kept. A second call dismisses the first before building
        // its replacement, and the listener nulls the field only for the instance it belongs to.
        beltatoCoinPayDialog = new BeltatoCoinPayDialog(context);
        beltatoCoinPayDialog.show();
        beltatoCoinPayDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == beltatoCoinPayDialog) closeBeltatoCoinPayDialog();
                    }
                });
        return beltatoCoinPayDialog;
    }

    /** 关闭虚拟币充值界面 **/
    public void closeBeltatoCoinPayDialog() {
        if (beltatoCoinPayDialog != null) {
            beltatoCoinPayDialog.dismiss();
        }
        beltatoCoinPayDialog = null;
    }

    /** 虚拟币充值界面是否显示 **/
    public boolean isBeltatoCoinPayDialogShow() {
        if (beltatoCoinPayDialog == null) {
            return false;
        } else {
            return beltatoCoinPayDialog.isShowing();
        }
    }

    /** 关闭打开状态的后台界面 **/
    public void closeAllDialog() {
        // Closes the pre-login screens first, then the after-login dialogs, then the advert popup,
        // the coin pay dialog and the email code dialog, and finally drops the singleton.
        closeFindPwdByNameDialog();
        closeFindPwdByPhoneDialog();
        closeLoginDialog();
        closeLoginByNameDialog();
        closeRegisterDialog();
        closeRegisterByTelDialog();
        closeRegisterByNameDialog();
        closeCheckHomeDialog();
        closeFindPasswdOtherDialog();
        closeBindingHomeDialog();

        closeAccountCenterDialog();
        closePersonEmailDialog();
        closeModifyPasswordDialog();
        closePayRecardDialog();
        closeAccountSafeDialog();
        closeCheckPasswordDialog();
        closePhoneNumCheckDialog();
        closeEmailCheckDialog();
        closeChooseCheckWayDialog();
        closeCheckEmaillFinishDialog();
        closePhoneNumBindingAlterDialog();
        closeSendEmaillCheckDialog();
        closeModifyPwdDialog();
        closeMyVouchersDialog();
        closeAdvertWebDialog();
        closeAdvertDialog();
        closeBeltatoCoinPayDialog();
        closeEmailCodevalidDialog();
        // After this, getInstance() builds a new manager whose instance fields start null, while
        // static fields keep any dialog that was not closed above.
        instance = null;
    }

    /**
     * 关闭登录后的后台界面
     */
    public void closeAfterLanding() {
        // Closes every after-login dialog along with the three binding screens and the advert
        // popup, but keeps the singleton and the pre-login screens.
        closeAccountCenterDialog();
        closePersonEmailDialog();
        closeModifyPasswordDialog();
        closePayRecardDialog();
        closeAccountSafeDialog();
        closeCheckPasswordDialog();
        closePhoneNumCheckDialog();
        closeEmailCheckDialog();
        closeChooseCheckWayDialog();
        closeCheckEmaillFinishDialog();
        closePhoneNumBindingAlterDialog();
        closeSendEmaillCheckDialog();
        closeModifyPwdDialog();
        closeMyVouchersDialog();
        closeBindingHomeDialog();
        closeBindingTelDialog();
        closeEmailBindingDialog();
        closeAdvertWebDialog();
        closeAdvertDialog();
        closeBeltatoCoinPayDialog();
        closeEmailCodevalidDialog();
    }

    /**
     * 登录后的界面是否显示
     * 
     * @return true：有界面处于显示
     */
    public boolean isAfterLandingShow() {
        boolean isShow = false;

        // Covers all 17 after-login instance fields and none of the static binding or advert
        // dialogs. The || chain stops at the first dialog that reports showing, and a held but
        // hidden dialog counts as not shown.
        if (isAccountCenterDialogShow() || isAccountSafeDialogShow()
                || isAdvertWebDialogShow() || isPhoneNumCheckDialogShow()
                || isPhoneNumBindingAlterDialogShow()
                || isModifyPasswordDialogShow() || isPersonEmailDialogShow()
                || isCheckEmaillFinishDialogShow()
                || isEmailCheckDialogShow() || isPayRecardDialogShow()
                || isCheckPasswordDialogShow() || isChooseCheckWayDialogShow()
                || isSendEmaillCheckDialogShow() || isModifyPwdDialogShow()
                || isMyVouchersDialogShow() || isBeltatoCoinPayDialogShow()
                || isEmailCodevalidDialogShow()) {
            isShow = true;
        }
        return isShow;
    }
}
