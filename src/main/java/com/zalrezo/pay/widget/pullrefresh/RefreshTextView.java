/*
 * A full-size placeholder holding an error panel and a no-data panel from one inflated layout;
 * setErrText and setEmpty each show one panel and hide the other. The reload text forwards taps to
 * the refresh listener set by the caller. setClickListener attaches a listener to the get-more
 * text.
 */
package com.zalrezo.pay.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;

/**
 * 显示无数据  无网络链接
 */
public class RefreshTextView extends RelativeLayout {

	private Context mContext;
	private LinearLayout lyNoData, lyErr;
	private RefreshListView.OnRefreshListener refreshListener;
	private OnClickListener clickListener;
	private TextView tvGetMore, tvReload;

	public void setRefreshListener(
			RefreshListView.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Replaces whatever listener the get-more text had; passing null leaves it without one.
	 */
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
		tvGetMore.setOnClickListener(clickListener);
	}

	/**
	 * This is the only constructor, so the view can be inflated from XML but not created from a
	 * context alone.
	 */
	public RefreshTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		iniView();
	}

	private void iniView() {
		View view = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_voucher_other");
		// A clickable root consumes touches, so taps on the placeholder do not reach views behind
		// it.
		setClickable(true);
		addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		lyErr = (LinearLayout) ResourceHelper.getInstance(mContext).findView(
				view, "beltato_vouchers_err_layout");
		lyNoData = (LinearLayout) ResourceHelper.getInstance(mContext)
				.findView(view, "beltato_vouchers_nodata_layout");
		tvReload = (TextView) ResourceHelper.getInstance(mContext).findView(
				view, "beltato_vouchers_reload");
		tvGetMore = (TextView) ResourceHelper.getInstance(mContext).findView(
				view, "beltato_get_more_vouchers");
		tvReload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a refresh listener, reload taps do nothing.
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
		});
	}

	public void setErrText() {
		lyErr.setVisibility(View.VISIBLE);
		lyNoData.setVisibility(View.GONE);
	}

	public void setEmpty() {
		lyErr.setVisibility(View.GONE);
		lyNoData.setVisibility(View.VISIBLE);
	}
}
