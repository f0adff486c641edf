/*
 * Routes account, login, verification, email, phone, payment-record, message, advert and coin
 * requests from UI code to one controller object per request kind. Callers reach it through the
 * lazily created singleton. Each request method builds a controller from the given Context, calls
 * any dialog tag, dialog type, bind type or send type setter, and then makes the single request
 * call. Results are not returned, since every request method is void; methods that take a callback
 * hand it straight to the controller. exitApp tears down the SDK's dialogs, floating views and
 * activities before it ends the process.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.zalrezo.pay.adapter.UserMsgAdapter;
import com.zalrezo.pay.control.AdvertController;
import com.zalrezo.pay.control.AdvertSubmitController;
import com.zalrezo.pay.control.AccountBindingController;
import com.zalrezo.pay.control.AuthController;
import com.zalrezo.pay.control.CheckCodeController;
import com.zalrezo.pay.control.CheckCodeTask;
import com.zalrezo.pay.control.CheckEmailCodeControl;
import com.zalrezo.pay.control.ChangePasswordController;
import com.zalrezo.pay.control.CoinController;
import com.zalrezo.pay.control.EmailBindTask;
import com.zalrezo.pay.control.EmailController;
import com.zalrezo.pay.control.EmailController2;
import com.zalrezo.pay.control.EmailPasswordResetTask;
import com.zalrezo.pay.control.FindAccountEmailControl;
import com.zalrezo.pay.control.HelpInfoController;
import com.zalrezo.pay.control.LoginController;
import com.zalrezo.pay.control.LoginController2;
import com.zalrezo.pay.control.MessageStatusTask;
import com.zalrezo.pay.control.PasswordController;
import com.zalrezo.pay.control.PayRecordTask;
import com.zalrezo.pay.control.QueryController;
import com.zalrezo.pay.control.RegisterTask;
import com.zalrezo.pay.control.ResetPasswordControl;
import com.zalrezo.pay.control.RoleReportController;
import com.zalrezo.pay.control.SendEmailControl;
import com.zalrezo.pay.control.SendTelCodeController;
import com.zalrezo.pay.control.ServerAddressController;
import com.zalrezo.pay.control.TelBindTask;
import com.zalrezo.pay.control.UpdateVersionControl;
import com.zalrezo.pay.control.UserMessageController;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.dialog.AfterLanding.PayRecordDialog;

/**
 * Process-wide entry point for account requests. Almost every method builds a new controller bound
 * to the given Context and stores it in a field, so each call replaces the object left by the
 * previous call of the same kind.
 */
public class AccountManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process; nothing in this
	 * class clears it.
	 */
	private static AccountManager instance;

	private AuthController authController;
	/**
	 * Shared by both login and the register overload that takes a password strength, so a call to
	 * either replaces the controller built by the other.
	 */
	private LoginController loginController;
	private RegisterTask registerTask;
	private CheckCodeTask checkCodeTask;
	private PasswordController passwordController;
	private PayRecordTask payRecordTask;
	private UserMessageController userMessageController;
	private EmailController emailController;
	private MessageStatusTask messageStatusTask;
	private RoleReportController roleReportController;
	private UpdateVersionControl updateVersionController;
	private QueryController queryController;
	private ServerAddressController serverAddressController;

	/**
	 * Like the fields above, each of these holds only the controller from the latest call of its
	 * kind and is never read back by this class.
	 */
	private HelpInfoController helpInfoController;
	private SendTelCodeController sendTelCodeController;
	private TelBindTask telBindTask;
	private AccountBindingController accountBindingController;
	private CheckCodeController checkCodeController;
	private ChangePasswordController changePasswordController;
	private FindAccountEmailControl findAccountEmailControl;
	private SendEmailControl sendEmailControl;
	private ResetPasswordControl resetPasswordControl;
	private LoginController2 loginController2;
	private AdvertController advertController;
	private AdvertSubmitController advertSubmitController;
	private EmailController2 emailController2;
	private EmailBindTask emailBindTask;
	private CheckEmailCodeControl checkEmailCodeControl;
	private EmailPasswordResetTask emailPasswordResetTask;
	private CoinController coinController;


	/**
	 * Lazy creation with no lock, unlike ActivityStackManager.getInstance, which is synchronized.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private AccountManager() {
	}

	public void fetchServerAddresses(Context context) {
		serverAddressController = new ServerAddressController(context);
		serverAddressController.fetchServerAddresses();
	}

	public void queryAccount(Context context, String userName) {
		queryController = new QueryController(context);
		queryController.queryAccount(userName);
	}

	public void startAuth(Context context) {
		authController = new AuthController(context);
		authController.startAuth();
	}

	/**
	 * This overload goes through LoginController with a strength value, not RegisterTask; the
	 * overload with repassword and checkCode is the one that uses RegisterTask.
	 */
	public void register(Context context, String userName, String password, int pswstrenth) {
		loginController = new LoginController(context);
		loginController.register(userName, password, pswstrenth);
	}

	public void login(Context context, String userName, String password, int pswstrenth) {
		loginController = new LoginController(context);
		loginController.login(userName, password, pswstrenth);
	}

	/**
	 * 使用LoginController2登录，密码强度参数不使用
	 *
	 * @param userName  用户名
	 * @param password  密码
	 * @param pswstrenth 强度
	 */
	public void loginAlternate(Context context, String userName, String password, int pswstrenth) {
		loginController2 = new LoginController2(context);
		loginController2.login(userName, password);
	}

	/**
	 * Registration with a repeated password and a check code, through RegisterTask rather than
	 * LoginController.
	 */
	public void register(Context context, String userName, String password, String repassword, String checkCode) {
		registerTask = new RegisterTask(context);
		registerTask.register(userName, password, repassword, checkCode);
	}

	/**
	 * Goes through CheckCodeTask, a separate class from the CheckCodeController used by
	 * checkCode2.
	 */
	public void requestCode(Context context) {
		checkCodeTask = new CheckCodeTask(context);
		checkCodeTask.requestCode();
	}

	public void changePassword(Context context, String oldPsw, String newPsw) {
		passwordController = new PasswordController(context);
		passwordController.changePassword(oldPsw, newPsw);
	}

	/**
	 * currentPage, pageCount and rectype are passed on unchanged, and the records reach the caller
	 * only through callback.
	 */
	public void loadPayRecords(Context context, PayRecordDialog.PayRecordCallBack callback, int currentPage, int pageCount, int rectype) {
		payRecordTask = new PayRecordTask(context);
		payRecordTask.loadRecords(callback, currentPage, pageCount, rectype);
	}

	public void fetchMessages(Context context, int currentPage, int pageCount, AccountCenterView.UserMsgCallback callback) {
		userMessageController = new UserMessageController(context);
		userMessageController.fetchMessages(currentPage, pageCount, callback);
	}

	public void changeEmail(Context context, String email) {
		emailController = new EmailController(context);
		emailController.changeEmail(email);
	}

	/**
	 * adapter and position are handed to MessageStatusTask together with msgId; this method
	 * neither reads nor changes them.
	 */
	public void markRead(Context context, String msgId, UserMsgAdapter adapter, int position) {
		messageStatusTask = new MessageStatusTask(context);
		messageStatusTask.markRead(msgId, adapter, position);
	}

	public void reportRole(Context context, String userId, String roleId, String roleName, int roleGrade) {
		roleReportController = new RoleReportController(context);
		roleReportController.reportRole(userId, roleId, roleName, roleGrade);
	}

	public void updateVersion(Context context) {
		updateVersionController = new UpdateVersionControl(context);
		updateVersionController.update();
	}

	public void fetchHelp(Context context, AccountCenterView.HelpResultCallback helpResultCallback) {
		helpInfoController = new HelpInfoController(context);
		helpInfoController.fetchHelp(helpResultCallback);
	}

	/**
	 * 发送验证码
	 *
	 * @param bindTel 手机号码
	 * @param authType 类型
	 * @param authCaptchaId 流水号
	 */
	public void sendCode(Context context, String bindTel, int authType, String authCaptchaId) {
		sendTelCodeController = new SendTelCodeController(context);
		sendTelCodeController.sendCode(bindTel, authType, authCaptchaId);
	}

	/**
	 * 绑定手机
	 *
	 * @param bindTel    手机号码
	 * @param authCode   验证码
	 * @param bindType    绑定类型
	 */
	public void bindTel(Context context, String bindTel, String authCode, int bindType) {
		telBindTask = new TelBindTask(context);
		// The bind type is set on the new task before bindTel starts the request, so reordering
		// these two calls would start the request before the type is applied.
		telBindTask.setBindType(bindType);
		telBindTask.bindTel(bindTel, authCode);
	}

	public void sendEmailCode(Context context, String email, String finishString) {
		emailController2 = new EmailController2(context);
		// finishString becomes the dialog tag before the request call; bindEmail, checkEmailCode
		// and the email overload of resetPassword follow the same order.
		emailController2.setDialogTag(finishString);
		emailController2.sendEmailCode(email);
	}

	public void bindEmail(Context context, String email, String code, String finishString) {
		emailBindTask = new EmailBindTask(context);
		emailBindTask.setDialogTag(finishString);
		emailBindTask.bindEmail(email, code);
	}

	public void checkEmailCode(Context context, String email, String code, String finishString) {
		checkEmailCodeControl = new CheckEmailCodeControl(context);
		checkEmailCodeControl.setDialogTag(finishString);
		checkEmailCodeControl.checkEmailCode(email, code);
	}

	/**
	 * Email-code overload of resetPassword, through EmailPasswordResetTask; the overload taking
	 * authCode, originalPass and newPass goes through ChangePasswordController.
	 */
	public void resetPassword(Context context, String email, String code, String password, String finishString) {
		emailPasswordResetTask = new EmailPasswordResetTask(context);
		emailPasswordResetTask.setDialogTag(finishString);
		emailPasswordResetTask.resetPassword(email, code, password);
	}

	/**
	 * 查询账户信息
	 *
	 * @param pswstrenth 密码强度
	 * @param userId     用户id
	 * @param dialogType 对话框类型
	 */
	public void queryAccountBinding(Context context, int pswstrenth, String userId, int dialogType) {
		accountBindingController = new AccountBindingController(context);
		accountBindingController.setDialogType(dialogType);
		accountBindingController.queryAccountBinding(pswstrenth, userId);
	}
	
	/**
	 * 验证验证码
	 *
	 * @param userId     用户id
	 * @param authCode   验证码
	 * @param dialogType 对话框类型
	 */
	public void checkCode2(Context context, String userId, String authCode, int dialogType) {
		checkCodeController = new CheckCodeController(context);
		checkCodeController.setDialogType(dialogType);
		checkCodeController.checkCode2(userId, authCode);
	}

	/**
	 * resetPasswordWithVerify takes the same three strings but sends them through
	 * ResetPasswordControl instead.
	 */
	public void resetPassword(Context context, String authCode, String originalPass, String newPass) {
		changePasswordController = new ChangePasswordController(context);
		changePasswordController.resetPassword(authCode, originalPass, newPass);
	}

	public void sendFindAccountEmail(Context context, String email) {
		findAccountEmailControl = new FindAccountEmailControl(context);
		findAccountEmailControl.sendFindAccountEmail(email);
	}

	public void queryCoin(Context context) {
		coinController = new CoinController(context);
		coinController.queryCoin();
	}

	/**
	 * 发送邮件
	 *
	 * @param type  发送邮件的类型
	 * @param email 要发送的邮箱地址
	 */
	public void sendEmail(Context context, int type, String email) {
		// sendEmail and requestAccountCode share the sendEmailControl field, so a call to either
		// replaces the controller built by the other; both set the send type before the request
		// call.
		sendEmailControl = new SendEmailControl(context);
		sendEmailControl.setSendType(type);
		sendEmailControl.sendEmail(email);
	}
	public void requestAccountCode(Context context,int type){
		sendEmailControl = new SendEmailControl(context);
		sendEmailControl.setSendType(type);
		sendEmailControl.requestAccountCode();
	}

	public void resetPasswordWithVerify(Context context, String authCode, String originalPass, String newPass) {
		resetPasswordControl = new ResetPasswordControl(context);
		resetPasswordControl.resetPassword(authCode, originalPass, newPass);
	}

	public void loadAdverts(Context context, int advertType) {
		advertController = new AdvertController(context);
		advertController.loadAdverts(advertType);
	}

	public void submitAd(Context context, String userId, String roleId, String amount, String adId) {
		advertSubmitController = new AdvertSubmitController(context);
		advertSubmitController.submitAd(userId, roleId, amount, adId);
	}

	/**
	 * 退出应用（版本检查取消或失败时）：关闭SDK的界面与悬浮窗，结束SDK的Activity和调用方的Activity，再结束进程
	 */
	public void exitApp(Context context) {
		// Teardown order: SDK dialogs closed, floating views removed from the window manager,
		// tracked activities finished, then the caller's Activity if context is one.
		DialogManager.getInstance().closeAllDialog();
		FloatWindowManager2.getInstance().removeAllViews();
		ActivityStackManager.getInstance().finishAll();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		// Ends this process whatever context is; a non-Activity context only skips the finish step
		// above.
		Process.killProcess(Process.myPid());
	}
}
