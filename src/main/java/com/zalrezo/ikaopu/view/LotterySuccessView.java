/*
 * Full-screen popup that shows a won lottery prize's name and image and reports the user's choice
 * through LotteryCallBack. The constructor inflates the content, then binds views, sizes the
 * window and attaches listeners, in that order because the listeners use the views found in
 * initView.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.inf.LotteryCallBack;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.request.RequestIntergerLotteryInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LotterySuccessView extends PopupWindow {
	private Context mContext;
	private View contetView;
	private TextView gaveup;
	private TextView accept;
	private ImageView close;
	private ImageView prizeImage;
	private TextView prizeName;
	private RequestIntergerLotteryInfo info;
	private LotteryCallBack mCallback;
	/**
	 * Lottery type string; the value "2" hides the give-up button.
	 */
	private String lottertpe;

	public LotterySuccessView(Context context, RequestIntergerLotteryInfo info, String lottertpe, LotteryCallBack callback) {
		super();
		this.mContext = context;
		this.info = info;
		this.mCallback = callback;
		this.lottertpe = lottertpe;
		contetView = LayoutInflater.from(mContext).inflate(R.layout.view_lottery_success,
				null);
		contetView.setFocusable(true);
		initView();
		initPopupWindow();
		initListener();
	}

	private void initListener() {

		close.setOnClickListener(mOnClickListener);
		gaveup.setOnClickListener(mOnClickListener);
		accept.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		close = (ImageView) contetView.findViewById(R.id.lottery_close);
		gaveup = (TextView) contetView.findViewById(R.id.gave_up_bt);
		accept = (TextView) contetView.findViewById(R.id.accept_bt);
		prizeImage = (ImageView) contetView.findViewById(R.id.lottery_prize_image);
		prizeName = (TextView) contetView.findViewById(R.id.lottery_prize_name);
		if (lottertpe.equals("2")) {
			gaveup.setVisibility(View.GONE);
		} else {
			gaveup.setVisibility(View.VISIBLE);
		}
		// With no info, the name and image keep whatever the layout defines.
		if (info != null) {
			prizeName.setText(info.getPrizeName());
			ImageLoader.getInstance().displayImage(
					info.getPrizeImgurl(), prizeImage, ImageLoaderManager.getDisplayImageOptionsPersonHead());

		}
	}

	private void initPopupWindow() {
		this.setContentView(contetView);
		// The context must be an Activity. The display's height and width make the popup cover the
		// whole screen.
		int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		this.setWidth(w);
		this.setHeight(h);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A background drawable is set so the focusable popup can react to outside touches.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.update();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			// Close and accept both finish the lottery, while give-up passes the prize's guid id
			// to the callback. Each path dismisses the window after calling back.
			if (id == close.getId() || id == accept.getId()) {
				mCallback.fishLottery();
				dismiss();
			}
			if (id == gaveup.getId()) {
				mCallback.gaveup(info.getGuidId());
				dismiss();
			}
		}
	};

	public void show(View v) {
		// Anchored at the top with zero offsets, since the window already spans the display.
		this.showAtLocation(v, Gravity.TOP, 0, 0);

		this.update();
	}

}
