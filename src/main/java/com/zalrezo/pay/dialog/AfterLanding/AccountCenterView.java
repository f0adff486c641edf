/*
 * Builds the post-login account center dialog with three tabs (account, help and messages) on top
 * of BaseLoadDialog's loading, failed and empty views. onCreate inflates the layout, finds each
 * view by its resource name, points every clickable view at onClick, prepares the message callback
 * and starts a coin balance query. Each show method highlights its own footer button and calls the
 * other tabs' hide methods. Results arrive later: messages through the UserMsgCallback given to
 * AccountManager, binding status through a callback set on CallbackManager, and the balance
 * through setCoinValue. While the dialog is attached, a broadcast receiver shows or hides the
 * unread badge.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.AvatarLoader;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.model.response.UserHelpResult;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CircleImageView;
import com.zalrezo.pay.widget.HelpCenterView;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterView extends BaseLoadDialog implements
		View.OnClickListener {

	/**
	 * Receives the outcome of the fetch started by loadMessages; the instance actually passed is
	 * built in initMsgCallback.
	 */
	public interface UserMsgCallback {
		public void onUserMsgLoaded(
				UserMsgResultWrapper userMsgResultWrapper);

		public void onGetFailed();
	}

	public interface HelpResultCallback {
		public void onGetSuccess(UserHelpResult[] helpResults);

		public void onGetFailed();
	}

	/**
	 * Extra key read from the message broadcast; when the extra is missing, the value defaults to
	 * -1, which hides the badge.
	 */
	private static final String MSG_COUNT_BROADCAST_VALUE = "msg_count_broadcast";

	private LinearLayout accaountSafeButton;

	private LinearLayout helpContentLayout;

	private LinearLayout helpQqLayout;
	
	private TextView accountNameText;
	
	private LinearLayout topupRecordButton;
	
	private ImageView msgIcon;
	
	private LinearLayout accountButton;
	private LinearLayout helpButton;
	private LinearLayout msgButton;

	private ListView userMsgListView;

	private BadgeView msgBadge;

	private LinearLayout modifyPwdButton;
	private LinearLayout vouchersButton;

	private CircleImageView avatarImage;

	private ArrayList<AdvertResult> adverts;
	private LinearLayout logoutButton;
	private List<UserMsgResult> userMsgList;
	private com.zalrezo.pay.adapter.UserMsgAdapter userMsgAdapter;
	private HelpCenterView helpCenterView;

	/**
	 * Set only by selectTab: 1 means account, 2 means help, anything else means messages. The
	 * footer buttons switch tabs without writing it.
	 */
	private int currentTab;

	private TextView centerReturnText;
	private TextView payReturnText;

	/**
	 * Taken from the application resources when the context is an Application, otherwise from the
	 * default display of the Activity found behind the context.
	 */
	private DisplayMetrics displayMetrics;

	public AccountCenterView(Context context) {
		super(context);
		BeltatoMainPay.closeSdkFloatWindowDontJuage();
		displayMetrics = new DisplayMetrics();
		// An Application context has no window of its own, so its metrics come from resources; any
		// other context is unwrapped by getActivity to reach a window manager.
		if (mContext instanceof Application) {
			displayMetrics = mContext.getApplicationContext().getResources()
					.getDisplayMetrics();
		} else {
			getActivity(mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
		}
	}

	/**
	 * Recursively unwraps ContextWrapper base contexts until an Activity appears; returns null for
	 * a null context or a chain that ends in something that is neither.
	 */
	private Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return getActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}

	private ImageView advertImage;
	private ScrollView accountScrollView;
	private LinearLayout floatTitleBox;

	/**
	 * For example, 1 opens the account tab and 2 the help tab, while 0 or 3 open messages and also
	 * start a fresh message fetch.
	 */
	public void selectTab(int tab) {
		currentTab = tab;
		if (tab == 1) {
			showAccountTab();
		} else if (tab == 2) {
			showHelpTab();
		} else {
			showMsgTab();
			loadMessages();
		}
	}

	private LinearLayout navLayout;
	private UserMsgCallback msgCallback;
	private LinearLayout coinPayLayout;

	private TextView coinValueText;
	private ImageView coinLoadingImage;

	// Shows or hides the unread badge according to the broadcast message count
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A zero count, a negative count or the -1 default all hide the badge. The null checks
			// skip the badge if initViews has not created it yet.
			int msgCount = intent.getIntExtra(MSG_COUNT_BROADCAST_VALUE, -1);
			if (msgCount > 0 && msgBadge != null) {
				msgBadge.show();
			}

			if (msgCount <= 0 && msgBadge != null) {
				msgBadge.hide();
			}
		}
	};
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_account_center_layout");
		setContentView(contentView);
		// initViews must run first, because initListener and the later callbacks use the fields it
		// fills.
		initViews();
		initListener();
		initMsgCallback();
		loadCoinBalance();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		helpContentLayout = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "help_content_ly");
		helpCenterView = (HelpCenterView) ResourceHelper
				.getInstance(mContext).findView(contentView, "help_center_view");

		helpQqLayout = (LinearLayout) ResourceHelper
				.getInstance(mContext).findView(contentView, "beltato_help_qq");
		
		payReturnText = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_pay_return");
		
		accountButton = (LinearLayout) ResourceHelper
				.getInstance(mContext).findView(contentView, "beltato_account_bt");
		helpButton = (LinearLayout) ResourceHelper
				.getInstance(mContext).findView(contentView, "beltato_help_bt");
		msgButton = (LinearLayout) ResourceHelper
				.getInstance(mContext).findView(contentView, "beltato_msg_bt");
		msgIcon = (ImageView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_msg_iv");
		
		floatTitleBox = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_float_title_box");
		centerReturnText = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_center_return");

		// The badge is attached to the message icon as a 10 by 10 red dot; it stays hidden until
		// show() is called for a positive count.
		msgBadge = new BadgeView(mContext, msgIcon);
		msgBadge.setBadgeBackgroundColor(Color.RED);
		msgBadge.setWidth(10);
		msgBadge.setHeight(10);
		msgBadge.setBadgePosition(1);
		msgBadge.setBadgeMargin(0);

		accountScrollView = (ScrollView) ResourceHelper
				.getInstance(mContext).findView(contentView,
						"beltato_account_parent");
		avatarImage = (CircleImageView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_pay_usericon_iv");
		accountNameText = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_pay_showaccount_tv");

		coinLoadingImage = (ImageView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_getcoin_loading_iv");

		coinValueText = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_coin_value_tv");

		accaountSafeButton = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_account_safe_bt");

		modifyPwdButton = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_modify_pwd_bt");

		vouchersButton = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_account_vouchers_bt");

		topupRecordButton = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_topup_recard_bt");

		userMsgListView = (ListView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_user_msg_lv");

		logoutButton = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_logout_bt");

		advertImage = (ImageView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_advert_image");

		avatarImage.setBorderWidth(5);
		avatarImage.setBorderColor(ResourceHelper.getInstance(mContext)
				.getColor2("imgeframecolor"));

		// The login result is used here without a null check, so this dialog needs an active login
		// when it is created. The avatar falls back to the default icon drawable.
		new AvatarLoader().setImage(
				avatarImage,
				UserUtil.getLoginResult().getImg(),
				ResourceHelper.getInstance(mContext).getDrawable(
						"pay_user_default_icon"), false);
		// Phone logins display the phone number; other logins display the account username.
		if (UserUtil.getLoginResult().isTelLogin()) {
			accountNameText.setText(UserUtil.getLoginResult().getTele());
		} else {
			accountNameText.setText(UserUtil.getLoginResult().getUcusername());
		}

		// Seeds the badge from the count stored at login, before any broadcast arrives.
		if (UserUtil.getLoginResult().getMsgCount() > 0) {
			msgBadge.show();
		}

		navLayout = (LinearLayout) ResourceHelper
				.getInstance(mContext).findView(contentView, "beltato_mycount_pay_nav");
		
		coinPayLayout  =  (LinearLayout) ResourceHelper
				.getInstance(mContext).findView(contentView, "beltato_iocn_pay_ly");

		coinLoadingImage.setImageDrawable(ResourceHelper.getInstance(mContext)
				.getDrawable("ani_kaopucoin_loading"));
		// The cast needs the loading resource to be an animation drawable. It keeps animating
		// until setCoinValue hides it and shows the value text.
		AnimationDrawable ad = (AnimationDrawable) coinLoadingImage
				.getDrawable();
		ad.start();
	}

	private void initListener() {
		payReturnText.setOnClickListener(this);
		accountButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		msgButton.setOnClickListener(this);
		modifyPwdButton.setOnClickListener(this);
		vouchersButton.setOnClickListener(this);
		topupRecordButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		accaountSafeButton.setOnClickListener(this);
		advertImage.setOnClickListener(this);
		centerReturnText.setOnClickListener(this);
		coinPayLayout.setOnClickListener(this);
		coinValueText.setOnClickListener(this);
	}

	/**
	 * Repeats the avatar and name setup from initViews against the current login result. It then
	 * hides the coin text behind the spinner and queries the balance again.
	 */
	public void refreshUserInfo() {
		new AvatarLoader().setImage(
				avatarImage,
				UserUtil.getLoginResult().getImg(),
				ResourceHelper.getInstance(mContext).getDrawable(
						"pay_user_default_icon"), false);
		if (UserUtil.getLoginResult().isTelLogin()) {
			accountNameText.setText(UserUtil.getLoginResult().getTele());
		} else {
			accountNameText.setText(UserUtil.getLoginResult().getUcusername());
		}
		coinValueText.setVisibility(View.GONE);
		coinLoadingImage.setVisibility(View.VISIBLE);
		AccountManager.getInstance().queryCoin(mContext);
	}

	/**
	 * Starts a balance query without changing the visibility of the coin views, unlike
	 * refreshUserInfo and the coin text click.
	 */
	public void loadCoinBalance() {
		AccountManager
				.getInstance()
				.queryCoin(mContext);
	}

	/**
	 * The list is stored even when empty. Only the first advert's image is loaded, and a null or
	 * empty list leaves the image as it was.
	 */
	public void setAdverts(ArrayList<AdvertResult> advert) {
		adverts = advert;
		if (adverts == null || adverts.size() == 0) {
			return;
		}

		new AvatarLoader().setImage(advertImage, adverts.get(0).getAdimg(), null,
				false);
	}

	private void initMsgCallback() {
		// The adapter is created on the first successful fetch and reused afterwards through
		// setItems. An empty list switches to the empty view and a non-empty list switches to the
		// success state.
		msgCallback = new UserMsgCallback() {
			@Override
			public void onUserMsgLoaded(
					UserMsgResultWrapper userMsgResultWrapper) {
				userMsgList = userMsgResultWrapper.getRdata();

				if (userMsgAdapter == null) {
					userMsgAdapter = new com.zalrezo.pay.adapter.UserMsgAdapter(
							mContext, userMsgList);
					userMsgListView.setAdapter(userMsgAdapter);
				} else {
					userMsgAdapter.setItems(userMsgList);
				}

				if (userMsgList.isEmpty()) {
					onLoadEmpty();
				} else {
					onLoadSuccess();
				}
			}

			@Override
			public void onGetFailed() {
				onLoadFailed();
			}
		};
	}

	/**
	 * Dispatches by comparing ids with the stored views, so each clickable view needs a distinct
	 * id in the layout.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == payReturnText.getId()
				|| id == centerReturnText.getId()) {
			DialogManager.getInstance().closeAccountCenterDialog();
		} else if (id == accountButton.getId()) {
			showAccountTab();
			// Switching to the account tab by click also reloads the avatar, the name and the
			// balance, which selectTab(1) does not do.
			refreshUserInfo();
		} else if (id == helpButton.getId()) {
			showHelpTab();
		} else if (id == msgButton.getId()) {
			showMsgTab();
			loadMessages();
		} else if (id == modifyPwdButton.getId()) {
			verifyBinding();
		} else if (id == vouchersButton.getId()) {
			showVouchersDialog();
		} else if (id == topupRecordButton.getId()) {
			DialogManager.getInstance().showPayRecardDialog(mContext, false);
		} else if (id == logoutButton.getId()) {
			logout();
		} else if (id == accaountSafeButton.getId()) {
			DialogManager.getInstance().showAccountSafeDialog(mContext);
		} else if (id == advertImage.getId()) {
			// Reports the click for the first advert and opens its URL; the click is ignored when
			// no adverts have been set.
			if (adverts != null && !adverts.isEmpty()) {
				AccountManager.getInstance().submitAd(mContext, "0",
						adverts.get(0).getAdid(), adverts.get(0).getPid(), "1");
				DialogManager.getInstance().showAdvertWebDialog(mContext,
						adverts.get(0).getAdurl());
			}
		} else if (id == coinPayLayout.getId()) {
			DialogManager.getInstance().showBeltatoCoinPayDialog(mContext);
		} else if (id == coinValueText.getId()) {
			// Tapping the balance retries the query, showing the spinner until setCoinValue runs.
			coinValueText.setVisibility(View.GONE);
			coinLoadingImage.setVisibility(View.VISIBLE);
			AccountManager.getInstance().queryCoin(mContext);
		}
	}

	private void showVouchersDialog() {
		DialogManager.getInstance().showMyVouchersDialog(mContext);
	}

	/**
	 * Sets a binding-status callback and then queries the server. On success, the phone and email
	 * fields of the login result are updated from the reply. The user then gets the
	 * choose-check-way dialog if either value is verified, otherwise the password check dialog,
	 * with 3 passed in both cases.
	 */
	private void verifyBinding() {
		CallbackManager.getInstance().setRequestBindingInfoCallBack(
				new RequestBindingInfoCallBack() {
					@Override
					public void onRequestSuccess(final UCAccountBindingStatusResult result) {
						// Both branches hide all load-state views and the message list, so the
						// loading view shown by onLoadStart does not stay on screen.
						mLoadingView.setVisibility(View.GONE);
						mLoadFailedView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.GONE);
						userMsgListView.setVisibility(View.GONE);
						if (1 == result.getValidTel()) {
							UserUtil.getLoginResult().setTele(result.getTel());
							UserUtil.getLoginResult().setValidTel(true);
						} else {
							UserUtil.getLoginResult().setValidTel(false);
						}

						if (1 == result.getValidEmail()) {
							UserUtil.getLoginResult().setValidEmail(true);
							UserUtil.getLoginResult().setEmail(
									result.getEmail());
						} else {
							UserUtil.getLoginResult().setValidEmail(false);
							// An unverified email is cleared from the login result, so later
							// checks of isValidEmail and getEmail agree.
							UserUtil.getLoginResult().setEmail("");
						}
						if (1 == result.getValidTel() || 1 == result.getValidEmail()) {
							DialogManager.getInstance()
							.showChooseCheckWayDialog(mContext, 3);
						}else {
							DialogManager.getInstance()
							.showCheckPasswordDialog(mContext, 3);
						}
					}

					@Override
					public void onRequetFailed() {
						mLoadingView.setVisibility(View.GONE);
						mLoadFailedView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.GONE);
						userMsgListView.setVisibility(View.GONE);
					}
				});
		onLoadStart();
		// The account is identified by phone number for phone logins and by username otherwise,
		// and getLoginType returns 1 or 0 to match.
		AccountManager.getInstance().queryAccountBinding(mContext,
				getLoginType(), UserUtil.getLoginResult().isTelLogin()
						?  UserUtil.getLoginResult().getTele() : UserUtil.getLoginResult().getUsername(),
				2);
	}
	
	/**
	 * 1 for a phone login, 0 for any other login.
	 */
	private int getLoginType(){
		return UserUtil.getLoginResult().isTelLogin()  ? 1 : 0;
	}

	/**
	 * Shows the loading view and fetches messages into msgCallback, so initMsgCallback must have
	 * run first.
	 */
	public void loadMessages() {
		onLoadStart();
		AccountManager
				.getInstance()
				.fetchMessages(mContext, 1, 10000, msgCallback);
	}

	/**
	 * After any show method, only the chosen tab's footer button has the highlighted drawable,
	 * because each show method resets the other two. onLoadNoEmpty clears the load state that the
	 * message tab may have left.
	 */
	@TargetApi(16)
	public void showAccountTab() {
		accountButton
				.setBackgroundDrawable(ResourceHelper.getInstance(mContext)
						.getDrawable("kp_pc_footer_onthis"));

		floatTitleBox.setVisibility(View.GONE);

		accountScrollView.setVisibility(View.VISIBLE);
		advertImage.setVisibility(View.VISIBLE);

		hideHelpTab();
		hideMsgTab();
		onLoadNoEmpty();
	}

	public void hideAccountTab() {
		accountButton
				.setBackgroundDrawable(ResourceHelper.getInstance(mContext)
						.getDrawable("kp_pc_footer_default"));

		// The floating title bar is visible on the help and message tabs and hidden on the account
		// tab.
		floatTitleBox.setVisibility(View.VISIBLE);
		accountScrollView.setVisibility(View.GONE);
		advertImage.setVisibility(View.GONE);
	}

	@TargetApi(16)
	public void showHelpTab() {
		helpButton.setBackgroundDrawable(ResourceHelper.getInstance(
				mContext).getDrawable("kp_pc_footer_onthis"));
		
		helpQqLayout.setVisibility(View.VISIBLE);
		helpContentLayout.setVisibility(View.VISIBLE);
		// The help view is looked up by name and may be missing, so it is refreshed only when it
		// was found.
		if(helpCenterView!=null){
			helpCenterView.refershView();
		}

		hideMsgTab();
		hideAccountTab();
		onLoadNoEmpty();
	}

	public void hideHelpTab() {
		helpButton.setBackgroundDrawable(ResourceHelper.getInstance(
				mContext).getDrawable("kp_pc_footer_default"));
		
		helpQqLayout.setVisibility(View.GONE);
		helpContentLayout.setVisibility(View.GONE);
	}

	/**
	 * Does not touch the load state; callers follow it with loadMessages, which starts loading and
	 * lets msgCallback set the final state.
	 */
	@TargetApi(16)
	public void showMsgTab() {

		msgButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext)
				.getDrawable("kp_pc_footer_onthis"));

		userMsgListView.setVisibility(View.VISIBLE);

		hideHelpTab();
		hideAccountTab();
	}

	public void hideMsgTab() {
		msgButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext)
				.getDrawable("kp_pc_footer_default"));
		userMsgListView.setVisibility(View.GONE);
	}

	/**
	 * Returns the message list instead of the inflated root, so the list is the content the base
	 * dialog works with.
	 */
	@Override
	public View getContentView() {
		return userMsgListView;
	}

	/**
	 * Floating views are removed and the login result is cleared before the logout callback runs,
	 * so the callback sees a logged-out state. Then all tracked activities and the post-login
	 * dialogs are closed, and the login flow starts again.
	 */
	public void logout() {
		FloatWindowManager2.getInstance().removeAllViews();
		UserUtil.setLoginResult(null);

		if (CallbackManager.getInstance().getLogoutCallBack() != null) {
			CallbackManager.getInstance().getLogoutCallBack().onSwitch();
		}

		ActivityStackManager.getInstance().finishAll();
		DialogManager.getInstance().closeAfterLanding();

		UserUtil.userlogin(mContext);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back key event, whether down or up, asks DialogManager to close the dialog, and
		// normal dispatch still continues afterwards.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			DialogManager.getInstance().closeAccountCenterDialog();
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeAccountCenterDialog();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on the application context and paired with the unregister in
		// onDetachedFromWindow. Floating window views are removed while this dialog is attached.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalrezo.pay.service.msg");
		mContext.getApplicationContext().registerReceiver(msgReceiver, filter);
		FloatWindowManager2.getInstance().removeAllViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering throws IllegalArgumentException if the receiver is not registered. The
			// catch keeps detaching from crashing, but the floating window step is skipped in that
			// case.
			mContext.getApplicationContext().unregisterReceiver(msgReceiver);

			// The floating window comes back only while someone is logged in; after logout the
			// login result is null and the window stays hidden.
			if (UserUtil.getLoginResult() != null) {
				FloatWindowManager2.getInstance().showIfLoggedIn(mContext);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * value must not be null when isSuccess is true. "0.0" is shown as "0", other strings such as
	 * "12.5" are shown as given, and a failure shows "----". In every case the spinner is replaced
	 * by the text.
	 */
	public void setCoinValue(boolean isSuccess, String value) {
		if (isSuccess) {
			if (value.equals("0.0")) {
				coinValueText.setText("0");
			} else {
				coinValueText.setText(value);
			}

		} else {
			coinValueText.setText("----");
		}
		coinValueText.setVisibility(View.VISIBLE);
		coinLoadingImage.setVisibility(View.GONE);
	}
}
