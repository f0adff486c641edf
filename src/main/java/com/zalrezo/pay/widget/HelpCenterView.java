/*
 * A list of account-centre help entries. refershView asks AccountManager for the entries and, on
 * success, builds the adapter the first time or swaps its items on later calls.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zalrezo.pay.adapter.UserHelpAdapter;
import com.zalrezo.pay.dialog.AfterLanding.AccountCenterView;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.model.response.UserHelpResult;

import java.util.Arrays;

/**
 * 账户中心的帮助列表：refershView向服务端取帮助列表并显示，每项点击展开
 */
public class HelpCenterView extends ListView {

	private UserHelpAdapter adapter;

	public HelpCenterView(Context context) {
		super(context);
	}

	public HelpCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HelpCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void refershView() {
		// The callback may run after the request completes, so the list only changes when results
		// arrive.
		AccountManager.getInstance().fetchHelp(getContext(), new AccountCenterView.HelpResultCallback() {
			@Override
			public void onGetSuccess(UserHelpResult[] helpResults) {
				// The adapter is created and attached only once; later refreshes reuse it with the
				// new list.
				if (adapter == null) {
					adapter = new UserHelpAdapter(getContext(), Arrays.asList(helpResults));
					setAdapter(adapter);
				} else {
					adapter.setItems(Arrays.asList(helpResults));
				}
			}

			// A failed fetch leaves whatever list is already shown.
			@Override
			public void onGetFailed() {
			}
		});
	}
}
