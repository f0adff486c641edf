/*
 * Wraps one Android Dialog, built at construction with no title and a transparent window, and
 * routes its cancel and dismiss events back to itself. Subclasses supply the view and may override
 * the empty hook methods. The same Dialog is reused for every show, and showDialog rebuilds the
 * content each time.
 */
package com.zalrezo.pay.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 登录前各界面的基类：在调用方的Activity上显示的Dialog。每次显示时由子类的onCreateView创建内容，
 * 随后initListener；关闭（dismiss、closeDialog或返回键取消）后在onDismiss中removeListeners，再onDestroyView。
 */
public abstract class BaseDialog implements DialogInterface.OnCancelListener,
		DialogInterface.OnDismissListener {

	/**
	 * context and mContext both hold the constructor argument.
	 */
	protected Context context;
	protected Context mContext;
	private Dialog dialog;

	public BaseDialog(Context context) {
		this.context = context;
		this.mContext = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background means only the content's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// On Android a cancel also dismisses the dialog, so a back-key close runs onCancel first
		// and then onDismiss.
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
	}

	/**
	 * 创建界面内容，container与savedInstanceState总为null
	 */
	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	/**
	 * 显示界面；已在显示时不做任何事
	 */
	public void showDialog() {
		if (dialog.isShowing()) {
			return;
		}
		// onCreateView runs on every show, so each show gets a fresh view tree, and views from an
		// earlier show are not reused.
		dialog.setContentView(onCreateView(LayoutInflater.from(context), null, null));
		// initListener runs after the content is set, so it can look up views in that content.
		initListener();
		dialog.show();
	}

	public void closeDialog() {
		dismiss();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * 界面所在的Activity，context不是Activity（也不包装Activity）时为null
	 */
	public Activity getActivity() {
		Context c = context;
		// Unwraps ContextWrapper layers; for example, a ContextThemeWrapper around an Activity
		// returns that Activity. The loop ends at the first base that is not a wrapper.
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return (Activity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	public Resources getResources() {
		return context.getResources();
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	/**
	 * 界面显示后设置监听
	 */
	public void initListener() {
	}

	/**
	 * 界面关闭时移除监听
	 */
	public void removeListeners() {
	}

	/**
	 * Empty by default; a back-key cancel still reaches onDismiss through the dialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * 关闭后的通知在消息队列中稍后到达；其间若已重新显示，新的界面保持不动
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dialog.isShowing()) {
			return;
		}
		// removeListeners runs before onDestroyView, so the listeners are removed while the views
		// still exist.
		removeListeners();
		onDestroyView();
	}

	/**
	 * 界面内容销毁时调用
	 */
	public void onDestroyView() {
	}
}
