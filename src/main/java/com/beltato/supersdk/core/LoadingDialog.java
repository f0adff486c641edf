package com.beltato.supersdk.core;

import android.app.ProgressDialog;
import android.view.WindowManager;

public final class LoadingDialog {
	private static ProgressDialog progressDialog;

	private static LoadingDialog instance;

	private LoadingDialog() {

	}

	public static LoadingDialog getInstance() {
		if (instance == null)
			instance = new LoadingDialog();
		return instance;
	}

	/**
	 * Only the first call after a dismiss builds the dialog, so msg is ignored while a dialog
	 * exists. The dialog uses the current activity as its context and an application window type.
	 */
	public static ProgressDialog showLoading(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(SDKManager.getInstance().getCurrentActivity());
			progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			progressDialog.setTitle("提示");
			progressDialog.setMessage(msg);
		}
		progressDialog.show();
		return progressDialog;

	}

	public static void dismissLoading() {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Clearing the field lets the next showLoading build a fresh dialog with its new message.
		progressDialog = null;
	}
}
