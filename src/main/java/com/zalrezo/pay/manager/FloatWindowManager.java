/*
 * Keeps a single shared set of system overlay windows for the account screens, and each show
 * method replaces whatever it showed before. A show method first calls releaseAllViews, builds its
 * view with the application context, adds it to the WindowManager with one of three prepared
 * LayoutParams, records it in addedViews, and stores an integer screen code in currentViewType.
 * Arguments a screen needs are kept in static fields, so showCurrentFloatWindow can rebuild the
 * last screen from the code alone. The window manager reference is taken from the Context of the
 * latest show call and reused by removeView.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.zalrezo.pay.account.SwitchAccountInfo;
import com.zalrezo.pay.accountswitch.AccountSwitchCallbacks;
import com.zalrezo.pay.base.BaseFloatView;
import com.zalrezo.pay.floatview.AccountCenterView;
import com.zalrezo.pay.floatview.AccountSafeView;
import com.zalrezo.pay.floatview.AccountSwitchView;
import com.zalrezo.pay.floatview.AdvertWebView;
import com.zalrezo.pay.floatview.CheckEmailFinishView;
import com.zalrezo.pay.floatview.CheckPasswordView;
import com.zalrezo.pay.floatview.ChooseCheckWayView;
import com.zalrezo.pay.floatview.EmailCheckView;
import com.zalrezo.pay.floatview.LogoFloatView;
import com.zalrezo.pay.floatview.ModifyPasswordView;
import com.zalrezo.pay.floatview.ModifyPwdView;
import com.zalrezo.pay.floatview.MyVouchersView;
import com.zalrezo.pay.floatview.PayRecordView;
import com.zalrezo.pay.floatview.PersonEmailView;
import com.zalrezo.pay.floatview.PhoneNumBindingAlterView;
import com.zalrezo.pay.floatview.PhoneNumCheckView;
import com.zalrezo.pay.floatview.ScreenshotView;
import com.zalrezo.pay.floatview.SendEmailCheckView;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.util.GuideUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowManager {
	/**
	 * Code of the screen last shown: 0 logo, 1 account center, 2 person email, 3 modify password,
	 * 4 pay record, 5 account safe, 6 check password, 7 phone check, 8 email check, 9 choose check
	 * way, 10 email check finish, 11 phone binding alter, 12 send email check, 13 modify pwd, 14
	 * vouchers, 15 screenshot, 16 advert. -1 means none, and showCurrentFloatWindow then does
	 * nothing.
	 */
	public static int currentViewType = -1;
	/**
	 * The static fields from here to advertUrl hold the last arguments given to the matching show
	 * methods, so showCurrentFloatWindow can pass them again.
	 */
	private static int checkWayType = -1;
	private static boolean emailCheckFinishFlag = false;
	private static boolean payRecordFlag;
	private static String modifyPwdFirstArg = "";
	private static String modifyPwdSecondArg = "";
	public static String screenshotPath = "";
	private static String advertUrl = "";
	public static int pendingViewType = -1;
	private LogoFloatView logoFloatView;
	private AccountCenterView accountCenterView;
	private PersonEmailView personEmailView;
	private ModifyPasswordView modifyPasswordView;
	private PayRecordView payRecordView;
	private AccountSwitchView accountSwitchView;
	private LayoutParams logoLayoutParams;
	private LayoutParams accountCenterParams;
	private LayoutParams accountSwitchParams;
	private AccountSafeView accountSafeView;
	private CheckPasswordView checkPasswordView;
	private PhoneNumCheckView phoneNumCheckView;
	private EmailCheckView emailCheckView;
	private ChooseCheckWayView chooseCheckWayView;
	private CheckEmailFinishView checkEmailFinishView;
	private PhoneNumBindingAlterView phoneNumBindingAlterView;
	private SendEmailCheckView sendEmailCheckView;
	private ModifyPwdView modifyPwdView;
	private MyVouchersView myVouchersView;
	private ScreenshotView screenshotView;
	private AdvertWebView advertWebView;
	/**
	 * Set by each show method from its Context and used by removeView. It stays null until the
	 * first show call, which is harmless because addedViews is empty until then.
	 */
	private WindowManager mWindowManager;
	/**
	 * Every view added to the window manager since the last release. releaseAllViews walks this
	 * list to take them all off screen.
	 */
	private List<BaseFloatView> addedViews = new ArrayList<BaseFloatView>();
	private static FloatWindowManager instance;

	/**
	 * All three LayoutParams are built once here and shared by every later show call.
	 */
	private FloatWindowManager() {
		initLogoParams();
		initAccountCenterParams();
		initAccountSwitchParams();
	}

	/**
	 * Lazily creates the single instance on first call, so all callers share the same views,
	 * params and added-view list.
	 */
	public static FloatWindowManager getInstance() {
		if (instance == null) {
			instance = new FloatWindowManager();
		}
		return instance;
	}

	/**
	 * @Description: 初始化个人中心视图的LayoutParams
	 */
	private void initAccountCenterParams() {
		// Shared by every full-screen view except the logo and the account switch view.
		// MATCH_PARENT fills the screen. Having no flags leaves the window focusable, so its
		// inputs can take key events. The dialog animation plays when the window is added or
		// removed.
		accountCenterParams = new LayoutParams();
		accountCenterParams.type = LayoutParams.TYPE_PHONE;
		accountCenterParams.format = PixelFormat.RGBA_8888;
		accountCenterParams.width = LayoutParams.MATCH_PARENT;
		accountCenterParams.height = LayoutParams.MATCH_PARENT;
		accountCenterParams.windowAnimations = android.R.style.Animation_Dialog;
	}

	/**
	 * @Description: 初始化用户切换视图的LayoutParams
	 */
	private void initAccountSwitchParams() {
		accountSwitchParams = new LayoutParams();
		accountSwitchParams.type = LayoutParams.TYPE_PHONE;
		accountSwitchParams.format = PixelFormat.RGBA_8888;
		accountSwitchParams.width = LayoutParams.WRAP_CONTENT;
		accountSwitchParams.height = LayoutParams.WRAP_CONTENT;
		accountSwitchParams.gravity = Gravity.RIGHT | Gravity.TOP;
		// With RIGHT|TOP gravity, x and y are offsets from the right and top edges: 48 * 1.25f =
		// 60.0, cast to 60 pixels each.
		accountSwitchParams.x = (int) (48 * 1.25f);
		accountSwitchParams.y = (int) (48 * 1.25f);
	}

	/**
	 * @Description: 初始化小图标的LayoutParams
	 */
	private void initLogoParams() {
		// FLAG_NOT_FOCUSABLE lets key input pass to the window behind the small logo, which sits
		// on the left edge, vertically centred, sized to its content.
		logoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		logoLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	/**
	 * Resetting to -1 makes a later showCurrentFloatWindow call do nothing until another screen is
	 * shown.
	 */
	public void iniFloatStatus() {
		currentViewType = -1;
	}

	/**
	 * @param data
	 * @Title: refreshAccountCenterViewAdvert
	 * @Description: 刷新个人中心视图广告的方法 void 返回类型
	 */
	public void refreshAccountCenterViewAdvert(ArrayList<AdvertResult> data) {
		// Only a view that is currently attached to a window is refreshed. If the account center
		// is not on screen, the data is dropped.
		if (accountCenterView != null && accountCenterView.getParent() != null)
			accountCenterView.refreshAdvert(data);
	}

	/**
	 * Removes every tracked view, removes the guide overlay, then forgets the views. The next show
	 * call therefore builds a fresh instance. currentViewType and the saved arguments are left
	 * untouched.
	 */
	public void releaseAllViews() {

		// removeView skips views that are no longer attached, so a view already detached elsewhere
		// does not cause a second removal.
		for (BaseFloatView view : addedViews) {
			if (view != null) {
				removeView(view);
			}
		}
		GuideUtil.getInstance().removeGuide();

		addedViews.clear();
		// advertWebView is not reset here, so showAdvertWebView reuses the same instance across
		// calls.
		logoFloatView = null;
		accountCenterView = null;
		personEmailView = null;
		modifyPasswordView = null;
		payRecordView = null;
		accountSwitchView = null;
		accountSafeView = null;
		checkPasswordView = null;
		phoneNumCheckView = null;
		emailCheckView = null;
		chooseCheckWayView = null;
		checkEmailFinishView = null;
		phoneNumBindingAlterView = null;
		sendEmailCheckView = null;
		modifyPwdView = null;
		myVouchersView = null;
		screenshotView = null;
	}

	/**
	 * Only a view that still has a parent is removed. Calling this for a view that was never
	 * added, or was already removed, does nothing.
	 */
	public void removeView(BaseFloatView view) {
		if (view.getParent() != null) {
			mWindowManager.removeView(view);
		}
	}

	/**
	 * scrollToPosition is applied only when the view is newly added. It is set after addView so
	 * the selection is made on the attached view.
	 */
	public void showAccountCenterView(Context context, int scrollToPosition) {
		releaseAllViews();
		// Views and the window manager are bound to the application Context rather than to the
		// Activity that was passed in.
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (accountCenterView == null) {
			accountCenterView = new AccountCenterView(context);
		}
		accountCenterView.refreshView();
		// The window manager is fetched before addView because releaseAllViews may have run with
		// none set yet.
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// A view just built has no parent, so this branch adds it. The check keeps a view from
		// being added to a window twice.
		if (accountCenterView.getParent() == null) {
			accountCenterView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(accountCenterView, accountCenterParams);
			addedViews.add(accountCenterView);
			accountCenterView.setSelectedPosition(scrollToPosition);
		}
		FloatWindowManager.currentViewType = 1;
	}

	public void showAccountSafeView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (accountSafeView == null) {
			accountSafeView = new AccountSafeView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (accountSafeView.getParent() == null) {
			accountSafeView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(accountSafeView, accountCenterParams);
			addedViews.add(accountSafeView);
		}

		FloatWindowManager.currentViewType = 5;
	}

	/**
	 * @param context
	 * @param accountSwitchInfo
	 * @param listener
	 * @Description 展示账户切换视图
	 */
	public void showAccountSwitchView(Context context, SwitchAccountInfo accountSwitchInfo,
			AccountSwitchCallbacks.SwitchListener listener) {
		// Unlike the other show methods, this one does not set currentViewType.
		// showCurrentFloatWindow afterwards reshows whatever screen was recorded before the switch
		// view.
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (accountSwitchView == null) {
			accountSwitchView = new AccountSwitchView(context);
		}
		accountSwitchView.setAccountInfo(accountSwitchInfo);
		accountSwitchView.setSwitchListener(listener);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Uses the wrap-content params offset 60 pixels from the top right, so this view is a
		// small panel rather than a full-screen window.
		if (accountSwitchView.getParent() == null) {
			accountSwitchView.setWindowLayoutParams(accountSwitchParams);
			mWindowManager.addView(accountSwitchView, accountSwitchParams);
			addedViews.add(accountSwitchView);
		}
	}

	/**
	 * @param context
	 * @param url
	 * @Title: showAdvertWebView
	 * @Description: 展示广告网页视图的方法 void 返回类型
	 */
	public void showAdvertWebView(Context context, String url) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (advertWebView == null) {
			advertWebView = new AdvertWebView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (advertWebView.getParent() == null) {
			advertWebView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(advertWebView, accountCenterParams);
			addedViews.add(advertWebView);
		}
		// The URL is saved before loading so that showCurrentFloatWindow case 16 can load the same
		// page again.
		FloatWindowManager.advertUrl = url;
		advertWebView.loadAdvertUrl(advertUrl);
		FloatWindowManager.currentViewType = 16;
	}

	/**
	 * @param context
	 * @param type
	 * @Description 展示邮箱验证完成的
	 */
	public void showCheckEmaillFinishView(Context context, boolean type) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (checkEmailFinishView == null) {
			// The flag is passed at construction only. Because releaseAllViews clears this field,
			// each call builds the view with the current flag, and the flag is also saved for
			// replay.
			checkEmailFinishView = new CheckEmailFinishView(context, type);
		}
		checkEmailFinishView.refreshView();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (checkEmailFinishView.getParent() == null) {
			checkEmailFinishView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(checkEmailFinishView, accountCenterParams);
			addedViews.add(checkEmailFinishView);
		}
		FloatWindowManager.emailCheckFinishFlag = type;
		FloatWindowManager.currentViewType = 10;
	}

	/**
	 * @param context
	 * @Description 展示修改密码验证视图
	 */
	public void showCheckPasswordView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (checkPasswordView == null) {
			checkPasswordView = new CheckPasswordView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (checkPasswordView.getParent() == null) {
			checkPasswordView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(checkPasswordView, accountCenterParams);
			addedViews.add(checkPasswordView);
		}
		FloatWindowManager.currentViewType = 6;
	}

	/**
	 * @param context
	 * @param type
	 * @Description 展示选择验证方式的视图
	 */
	public void showChooseCheckWayView(Context context, int type) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (chooseCheckWayView == null) {
			// As with the email finish view, type reaches the view only through its constructor.
			// It is saved in checkWayType so case 9 can rebuild the same way choice.
			chooseCheckWayView = new ChooseCheckWayView(context, type);
		}
		chooseCheckWayView.refreshView();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (chooseCheckWayView.getParent() == null) {
			chooseCheckWayView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(chooseCheckWayView, accountCenterParams);
			addedViews.add(chooseCheckWayView);
		}
		FloatWindowManager.checkWayType = type;
		FloatWindowManager.currentViewType = 9;
	}

	/**
	 * @param context
	 * @Title: showCurrentFloatWindow
	 * @Description: 展示当前悬浮窗口的方法 void 返回类型
	 */
	public void showCurrentFloatWindow(Context context) {
		// Rebuilds the screen named by currentViewType using the saved static arguments. Each case
		// calls a show method, which releases the current windows first. For example, after
		// showModifyPwdView(ctx, "a", "b"), code 13 calls showModifyPwdView(ctx, "a", "b") again.
		switch (currentViewType) {
		case 0:
			showLogoFloatView(context);
			break;
		case 1:
			// The account center is always reopened at position 1, not at the position first given
			// to showAccountCenterView.
			showAccountCenterView(context, 1);
			break;
		case 2:
			showPersonEmailView(context);
			break;
		case 3:
			showModifyPasswordView(context);
			break;
		case 4:
			showPayRecardView(context, FloatWindowManager.payRecordFlag);
			break;
		case 5:
			showAccountSafeView(context);
			break;
		case 6:
			showCheckPasswordView(context);
			break;
		case 7:
			showPhoneNumCheckView(context);
			break;
		case 8:
			showEmailCheckView(context);
			break;
		case 9:
			showChooseCheckWayView(context, FloatWindowManager.checkWayType);
			break;
		case 10:
			showCheckEmaillFinishView(context, FloatWindowManager.emailCheckFinishFlag);
			break;
		case 11:
			showPhoneNumBindingAlterView(context);
			break;
		case 12:
			showSendEmaillCheckView(context);
			break;
		case 13:
			showModifyPwdView(context, FloatWindowManager.modifyPwdFirstArg, FloatWindowManager.modifyPwdSecondArg);
			break;
		case 14:
			showMyVouchersView(context);
			break;
		case 15:
			showScreenshotView(context, FloatWindowManager.screenshotPath);
			break;
		case 16:
			showAdvertWebView(context, FloatWindowManager.advertUrl);
			break;
		// -1, and any code not listed above, leaves the screen unchanged. This includes the state
		// after showAccountSwitchView or iniFloatStatus.
		default:
			break;
		}
	}

	/**
	 * @param context
	 * @Description 展示邮箱验证视图
	 */
	public void showEmailCheckView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (emailCheckView == null) {
			emailCheckView = new EmailCheckView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (emailCheckView.getParent() == null) {
			emailCheckView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(emailCheckView, accountCenterParams);
			addedViews.add(emailCheckView);
		}
		FloatWindowManager.currentViewType = 8;
	}

	/**
	 * @param context
	 * @Description 展示小图标的方法
	 */
	public void showLogoFloatView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		// Unlike the other show methods, the window manager is fetched only when a new logo view
		// is built. After releaseAllViews the field is null, so it is fetched on each call.
		if (logoFloatView == null) {
			logoFloatView = new LogoFloatView(context);
			mWindowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);

		}
		if (logoFloatView.getParent() == null) {
			logoFloatView.setWindowLayoutParams(logoLayoutParams);
			mWindowManager.addView(logoFloatView, logoLayoutParams);
			addedViews.add(logoFloatView);
			// onShow is called only after the logo has been added to the window, and only on the
			// call that adds it.
			logoFloatView.onShow();
		}
		FloatWindowManager.currentViewType = 0;
	}

	/**
	 * @param context
	 * @Description 展示修改密码视图
	 */
	public void showModifyPasswordView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (modifyPasswordView == null) {
			modifyPasswordView = new ModifyPasswordView(context);
		}
		modifyPasswordView.refreshView();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (modifyPasswordView.getParent() == null) {
			modifyPasswordView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(modifyPasswordView, accountCenterParams);
			addedViews.add(modifyPasswordView);
		}
		FloatWindowManager.currentViewType = 3;
	}

	/**
	 * @param context
	 * @param action
	 * @param type
	 * @Title: showModifyPwdView
	 * @Description: 展示修改密码视图的方法 void 返回类型
	 */
	public void showModifyPwdView(Context context, String action, String type) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (modifyPwdView == null) {
			// action and type reach the view only through its constructor, then are saved so code
			// 13 can rebuild it with the same values.
			modifyPwdView = new ModifyPwdView(context, action, type);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (modifyPwdView.getParent() == null) {
			modifyPwdView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(modifyPwdView, accountCenterParams);
			addedViews.add(modifyPwdView);
		}

		FloatWindowManager.modifyPwdFirstArg = action;
		FloatWindowManager.modifyPwdSecondArg = type;
		FloatWindowManager.currentViewType = 13;
	}

	/**
	 * @param context
	 * @Title: showMyVouchersView
	 * @Description: 展示我的卡券视图 void 返回类型
	 */
	public void showMyVouchersView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (myVouchersView == null) {
			myVouchersView = new MyVouchersView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (myVouchersView.getParent() == null) {
			myVouchersView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(myVouchersView, accountCenterParams);
			addedViews.add(myVouchersView);
		}
		FloatWindowManager.currentViewType = 14;
	}

	/**
	 * @param context
	 * @param flag
	 * @Description 展示交易记录视图
	 */
	public void showPayRecardView(Context context, boolean flag) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (payRecordView == null) {
			payRecordView = new PayRecordView(context);
		}
		// refreshView runs before the view is attached. The flag is applied afterwards through
		// setPayRecordFlag and saved for replay by code 4.
		payRecordView.refreshView();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (payRecordView.getParent() == null) {
			payRecordView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(payRecordView, accountCenterParams);
			addedViews.add(payRecordView);
		}
		FloatWindowManager.payRecordFlag = flag;
		payRecordView.setPayRecordFlag(flag);
		FloatWindowManager.currentViewType = 4;
	}

	/**
	 * @param context
	 * @Description 展示用户个人邮箱地址视图
	 */
	public void showPersonEmailView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (personEmailView == null) {
			personEmailView = new PersonEmailView(context);
		}
		// The email is refreshed before the view is added, so it shows current data when it
		// appears.
		personEmailView.refreshEmail();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (personEmailView.getParent() == null) {
			personEmailView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(personEmailView, accountCenterParams);
			addedViews.add(personEmailView);
		}
		FloatWindowManager.currentViewType = 2;
	}

	/**
	 * @param context
	 * @Description 展示变更绑定手机视图
	 */
	public void showPhoneNumBindingAlterView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (phoneNumBindingAlterView == null) {
			phoneNumBindingAlterView = new PhoneNumBindingAlterView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (phoneNumBindingAlterView.getParent() == null) {
			phoneNumBindingAlterView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(phoneNumBindingAlterView, accountCenterParams);
			addedViews.add(phoneNumBindingAlterView);
		}
		FloatWindowManager.currentViewType = 11;
	}

	/**
	 * @param context
	 * @Description 展示手机验证视图
	 */
	public void showPhoneNumCheckView(Context context) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (phoneNumCheckView == null) {
			phoneNumCheckView = new PhoneNumCheckView(context);
		} else {
			phoneNumCheckView.refreshView();
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (phoneNumCheckView.getParent() == null) {
			phoneNumCheckView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(phoneNumCheckView, accountCenterParams);
			addedViews.add(phoneNumCheckView);
		}
		FloatWindowManager.currentViewType = 7;
	}

	/**
	 * @param context
	 * @param path
	 * @Title: showScreenshotView
	 * @Description: 截屏视图 void 返回类型
	 */
	public void showScreenshotView(Context context, String path) {
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (screenshotView == null) {
			screenshotView = new ScreenshotView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (screenshotView.getParent() == null) {
			screenshotView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(screenshotView, accountCenterParams);
			addedViews.add(screenshotView);
		}
		// The path is saved so code 15 can show the same screenshot again, then handed to the
		// attached view to display.
		FloatWindowManager.screenshotPath = path;
		screenshotView.showScreenshot(path);
		FloatWindowManager.currentViewType = 15;
	}

	/**
	 * @param context
	 * @Title: showSendEmaillCheckView
	 * @Description: 发送邮件验证的视图 void 返回类型
	 */
	public void showSendEmaillCheckView(Context context) {
		// Shows the send-email check screen full screen and records code 12, which
		// showCurrentFloatWindow uses to rebuild it.
		releaseAllViews();
		if (context instanceof Activity) {
			context = context.getApplicationContext();
		}
		if (sendEmailCheckView == null) {
			sendEmailCheckView = new SendEmailCheckView(context);
		}
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (sendEmailCheckView.getParent() == null) {
			sendEmailCheckView.setWindowLayoutParams(accountCenterParams);
			mWindowManager.addView(sendEmailCheckView, accountCenterParams);
			addedViews.add(sendEmailCheckView);
		}
		FloatWindowManager.currentViewType = 12;
	}

}
