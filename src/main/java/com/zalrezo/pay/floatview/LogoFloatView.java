/*
 * Shows a draggable floating logo that can park at a screen edge and opens a handle whose user,
 * help and message buttons open the account center dialog with types 1, 2 and 3. BaseFloatView's
 * drag callbacks drive it: onTouchUp and onDragEnd pick the left or right logo by comparing rawX
 * with half the screen width, record edge parking in state and schedule the handle's collapse,
 * while updateDragPosition restores the normal look once moving. A Handler brings work from a
 * timer and a worker thread back to its own thread, and a broadcast receiver registered on attach
 * keeps unread badges in step with the stored message count.
 */
package com.zalrezo.pay.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseFloatView;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.service.PushMsgService;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮图标控件
 * 
 */
public class LogoFloatView extends BaseFloatView implements OnClickListener {

	private TextView leftButton;

	private TextView helpButton;
	private TextView msgButton;
	private TextView userButton;

	private DisplayMetrics displayMetrics;
	private Context hostContext;

	/**
	 * Holds the pending collapse timer so a later touch-up or a drag start can cancel it; null
	 * when none is pending.
	 */
	public Timer timer;

	private View handleView;
	/**
	 * True while the handle is shown; the logo's click listener toggles on it and onDragEnd uses
	 * it to keep the selected logo drawable.
	 */
	private boolean expanded = false;

	private BadgeView leftBadge;
	private BadgeView rightBadge;
	private BadgeView msgBadge;// 挂件上红点
	/**
	 * Used as both width and height for all three badges.
	 */
	private final int badgeSize = 10;

	private TextView rightButton;
	/**
	 * 0 for the normal logo look, 1 after a touch-up or when parked at the left edge, 2 when
	 * parked at the right edge; any non-zero value makes the next updateDragPosition restore the
	 * normal drawables.
	 */
	private int state = 0;

	/**
	 * Milliseconds from touch-up until an open handle collapses.
	 */
	public long delayMillis = 5000;

	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Badges change only while a user is logged in; the broadcast count is then stored on
			// the login result, and a missing extra is stored as -1.
			if (UserUtil.getLoginResult() != null) {
				int count = intent.getIntExtra("msg_count_broadcast", -1);
				if (count > 0) {
					if (null != leftBadge) {
						msgBadge.show();
						// The side badge follows the logo's side: on a 1080-pixel-wide screen a
						// rawX of 600 is past 540, so the right badge shows and the left one
						// hides.
						if (rawX > displayMetrics.widthPixels / 2) {
							rightBadge.show();
							leftBadge.hide();
						} else {
							rightBadge.hide();
							leftBadge.show();
						}
					}
				}
				if (count <= 0) {
					if (null != leftBadge) {
						leftBadge.hide();
						msgBadge.hide();
						rightBadge.hide();
					}
				}
				UserUtil.getLoginResult().setMsgCount(count);

			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 reruns onDragEnd for scheduleMsgPush and what 1 collapses the handle for the
			// onTouchUp timer; both touch views, so they run here on the handler's thread instead
			// of the background thread.
			if (msg.what == 0) {
				onDragEnd();
			} else if (msg.what == 1) {
				hideHandle();
			}
		}

	};

	public LogoFloatView(Context context) {
		// The base view gets the application context while the caller's context is kept in
		// hostContext for opening dialogs; a context equal to its own application context throws.
		super(context.getApplicationContext());
		if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
			throw new IllegalArgumentException("LogoFloat iew of Context can't be ApplicationContext!!!");
		}
		hostContext = context;
	}

	/**
	 * 找到获得windowManager的Activity,而不是ApplicationContext
	 */
	private Activity findActivity(Context context) {
		// Walks down the ContextWrapper chain via getBaseContext until an Activity is found,
		// returning null for a null context or a chain that ends without one.
		if (context == null) {
			return null;
		}

		if (context instanceof Activity) {
			return (Activity) context;
		}

		if (context instanceof ContextWrapper) {
			ContextWrapper contextWrapper = (ContextWrapper) context;
			return this.findActivity(contextWrapper.getBaseContext());
		}
		return null;
	}

	@Override
	public View createContentView(LayoutInflater mInflater) {
		displayMetrics = new DisplayMetrics();
		// An Application context is not an Activity, so its resource metrics are used; otherwise
		// the metrics come from the Activity window's default display.
		if (mContext instanceof Application) {
			displayMetrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
		} else {
			Activity activity = findActivity(mContext);
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		View rootView = ResourceHelper.getInstance(mContext).inflateLayout("pay_logo_view_layout");
	
		bindViews(rootView);
		initListener();
		return rootView;
	}

	private void bindViews(View rootView) {
		leftButton = (TextView) ResourceHelper.getInstance(mContext).findView(rootView, "beltato_pay_logo_bt");
		handleView = (View) ResourceHelper.getInstance(mContext).findView(rootView,"beltato_pay_logo_handle_view");
		userButton = (TextView) ResourceHelper.getInstance(mContext).findView(rootView,"beltato_pay_logo_user_bt");
		helpButton = (TextView) ResourceHelper.getInstance(mContext).findView(rootView,"beltato_pay_logo_help_bt");
		msgButton = (TextView) ResourceHelper.getInstance(mContext).findView(rootView,"beltato_pay_logo_msg_bt");
		rightButton = (TextView) ResourceHelper.getInstance(mContext).findView(rootView,"beltato_pay_logo_right_bt");
		leftBadge = new BadgeView(mContext, leftButton);
		leftBadge.setBadgeBackgroundColor(Color.RED);
		leftBadge.setWidth(badgeSize);
		leftBadge.setHeight(badgeSize);

		msgBadge = new BadgeView(mContext, msgButton);
		msgBadge.setBadgeBackgroundColor(Color.RED);
		msgBadge.setWidth(badgeSize);
		msgBadge.setHeight(badgeSize);
		msgBadge.setBadgePosition(1);
		msgBadge.setBadgeMargin(0);

		rightBadge = new BadgeView(mContext, rightButton);
		rightBadge.setBadgeBackgroundColor(Color.RED);
		rightBadge.setWidth(badgeSize);
		rightBadge.setHeight(badgeSize);
		rightBadge.setBadgePosition(1);

		handleView.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
	}

	private void initListener() {
		userButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		msgButton.setOnClickListener(this);
		clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (expanded) {
					hideHandle();
				} else
					showHandle();
			}
		};
	}

	/**
	 * 展开手柄
	 */
	public void showHandle() {
		handleView.setVisibility(View.VISIBLE);
		// Only the logo on the current side gets the selected drawable; the side is whichever half
		// of the screen rawX lies in.
		if (rawX < displayMetrics.widthPixels / 2) {
			leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo_select"));
		} else {
			rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo_select"));
		}
		state = 0;
		expanded = true;
	}

	/**
	 * 缩回手柄
	 */
	public void hideHandle() {
		handleView.setVisibility(View.GONE);
		if (rawX < displayMetrics.widthPixels / 2) {
			leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo"));
		} else {
			rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo"));
		}
		state = 0;
		expanded = false;

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		int type;
		// Any id that is neither the user nor the help button counts as the message button, giving
		// type 3; the chosen button is highlighted and the other two reset.
		if (id == userButton.getId()) {
			highlightUserButton();
			resetHelpButton();
			resetMsgButton();
			type = 1;
		} else if (id == helpButton.getId()) {
			highlightHelpButton();
			resetMsgButton();
			resetUserButton();
			type = 2;
		} else {
			highlightMsgButton();
			resetHelpButton();
			resetUserButton();
			type = 3;
		}
		DialogManager.getInstance().showAccountCenterDialog(hostContext, type);
	}

	public void highlightUserButton() {
		Drawable d = ResourceHelper.getInstance(mContext).getDrawable("pay_logo_user_hover");
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; the five methods below repeat this.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		userButton.setCompoundDrawables(null, d, null, null);
		userButton.setTextColor(ResourceHelper.getInstance(mContext).getColor2("pay_logo_hover"));
	}

	public void resetUserButton() {
		Drawable d = ResourceHelper.getInstance(mContext).getDrawable("pay_logo_user");
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		userButton.setCompoundDrawables(null, d, null, null);
		userButton.setTextColor(ResourceHelper.getInstance(mContext).getColor2("pay_logo"));
	}

	public void highlightHelpButton() {
		Drawable d = ResourceHelper.getInstance(mContext).getDrawable("pay_logo_help_hover");
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		helpButton.setCompoundDrawables(null, d, null, null);
		helpButton.setTextColor(ResourceHelper.getInstance(mContext).getColor2("pay_logo_hover"));
	}

	public void resetHelpButton() {
		Drawable d = ResourceHelper.getInstance(mContext).getDrawable("pay_logo_help");
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		helpButton.setCompoundDrawables(null, d, null, null);
		helpButton.setTextColor(ResourceHelper.getInstance(mContext).getColor2("pay_logo"));
	}

	public void highlightMsgButton() {
		Drawable d = ResourceHelper.getInstance(mContext).getDrawable("pay_logo_mes_hover");
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		msgButton.setCompoundDrawables(null, d, null, null);
		msgButton.setTextColor(ResourceHelper.getInstance(mContext).getColor2("pay_logo_hover"));
	}

	public void resetMsgButton() {
		Drawable d = ResourceHelper.getInstance(mContext).getDrawable("pay_logo_mes");
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		msgButton.setCompoundDrawables(null, d, null, null);
		msgButton.setTextColor(ResourceHelper.getInstance(mContext).getColor2("pay_logo"));
	}

	@Override
	public View getLoadingView() {
		return null;
	}

	@Override
	public View getLoadFailedView() {
		return null;
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onTouchUp() {
		super.onTouchUp();
		int[] locationss = new int[2];
		this.getLocationOnScreen(locationss);
		LogUtil.out("左边位置：" + locationss[0]);
		// state becomes 1 on every touch-up, so the next drag step restores the normal drawables
		// even when the logo did not park.
		state = 1;
		// Within 15 pixels of the left edge the logo parks at x 0 with the half-hidden drawable;
		// on a 1080-pixel-wide screen, rawX above 1024 parks it at x 1080 on the right.
		if (locationss[0] <= 15) {
			leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo_hide"));
			updateX(0);
		}
		if (rawX > displayMetrics.widthPixels - 56) {
			rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_right_logo_hide"));
			updateX(displayMetrics.widthPixels);
		}
		// Any earlier collapse timer is cancelled first, so only one collapse is pending at a
		// time.
		if (handleView.getVisibility() == View.VISIBLE) {
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
			final Timer collapseTimer = new Timer();
			timer = collapseTimer;
			collapseTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
					// The task cancels its own timer after the first run, so despite the 60-second
					// period the collapse fires once, delayMillis after touch-up.
					collapseTimer.cancel();
				}
			}, delayMillis, 1000 * 60);
		}
	}

	@Override
	public void onDragEnd() {
		super.onDragEnd();
		// Side layout is redone only while a user is logged in, since the badges read the stored
		// message count from the login result.
		if (UserUtil.getLoginResult() != null) {
			// Right half: only the right logo shows, with the right-side handle background and the
			// right badge when messages are unread; the left half mirrors this.
			if (rawX > displayMetrics.widthPixels / 2) {
				state = 0;
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.VISIBLE);
				leftBadge.hide();
				rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo"));
				handleView.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_bg_logo_right"));
				if (UserUtil.getLoginResult().getMsgCount() > 0) {
					rightBadge.show();
				} else
					rightBadge.hide();
				if (expanded)
					rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo_select"));
			} else {
				state = 0;
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
				rightBadge.hide();
				if (UserUtil.getLoginResult().getMsgCount() > 0) {
					leftBadge.show();
				} else
					leftBadge.hide();
				leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo"));
				handleView.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_bg_logo_open"));
				if (expanded)
					leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo_select"));
			}
			int[] locationss = new int[2];
			this.getLocationOnScreen(locationss);
			// Here the left threshold is 10 pixels, and a right-edge logo is pushed to the screen
			// width as in onTouchUp.
			if (locationss[0] <= 10) {
				state = 1;
				leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo_hide"));
			}
			if (rawX > displayMetrics.widthPixels - 56) {
				state = 2;
				rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_right_logo_hide"));
				updateX(displayMetrics.widthPixels);
			}
		}
	}

	public void scheduleMsgPush() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// Waits three seconds on a worker thread, then asks the handler to run
					// onDragEnd so the logo settles on its side.
					Thread.sleep(3000);
					handler.sendEmptyMessage(0);
					// A count of -1, which the receiver also stores when a broadcast lacks the
					// count extra, starts PushMsgService.
					if (UserUtil.getLoginResult() != null && UserUtil.getLoginResult().getMsgCount() == -1) {
						Intent intent = new Intent(mContext, PushMsgService.class);
						mContext.startService(intent);
					}
				} catch (InterruptedException e) {
					LogUtil.e(e.getMessage());
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onDragStart() {
		super.onDragStart();
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Badges are restored from the stored count, and the receiver is registered on the
		// application context only while a user is logged in.
		if (UserUtil.getLoginResult() != null) {
			if (UserUtil.getLoginResult().getMsgCount() > 0) {
				leftBadge.show();
				msgBadge.show();
			} else {
				leftBadge.hide();
				msgBadge.hide();
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalrezo.pay.service.msg");
			mContext.getApplicationContext().registerReceiver(msgReceiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver never registered,
			// which happens when no user was logged in at attach time; the catch keeps detaching
			// from failing.
			mContext.getApplicationContext().unregisterReceiver(msgReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void updateDragPosition() {
		super.updateDragPosition();
		if (getParent() != null) {
			// Only the first drag step after a non-zero state swaps both logos back to the normal
			// drawable and resets state, so later steps skip the resource lookups.
			if (state != 0) {
				state = 0;
				if (leftButton != null)
					leftButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo"));
				if (rightButton != null)
					rightButton.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable("pay_left_logo"));
			}
		}
	}

}
