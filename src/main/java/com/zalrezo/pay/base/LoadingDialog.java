/*
 * Non-cancelable dialog showing a looping loading animation: onCreate inflates the layout by name,
 * finds its image and starts an animation drawable on it.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends BaseDialog2 {

	private View contentView;
	
	public LoadingDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_bg_dialog");

		setContentView(contentView);
		ImageView loadingImage= (ImageView) ResourceHelper.getInstance(mContext).findView(contentView, "beltato_loading_dialog_img");
		// The named drawable must be an AnimationDrawable, since the cast below assumes it and
		// would otherwise throw ClassCastException.
		loadingImage.setImageDrawable(ResourceHelper.getInstance(mContext).getDrawable("ani_loading_dialog"));
		((AnimationDrawable)loadingImage.getDrawable()).start();
	}

}
