/*
 * Shows an update prompt whose single button downloads and installs an APK from a URL given by the
 * caller. setUrl must be called before the user taps the button, because onClick reads the field
 * at that moment.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.DownLoadUtil;

public class UpdateDialog extends BaseDialog implements OnClickListener {

	private String url;
	private View contentView;
	private TextView updateButton;
	
	public UpdateDialog(Context ctx) {
		super(ctx);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(mContext).inflateLayout("pay_update_layout");
		
		// The button is found inside the freshly inflated layout, so initListener relies on
		// onCreateView having run first.
		updateButton = (TextView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_update_immediately_tv");
		
		return contentView;
	}

	@Override
	public void initListener() {
		super.initListener();
		updateButton.setOnClickListener(this);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		updateButton.setOnClickListener(null);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// A null or empty url makes the click a no-op.
		if (null != url && !url.equals("")) {
			DownLoadUtil.DownAndInstallAPK(mContext, url, PayConstants.GAME_NAME);
		}
	}
}
