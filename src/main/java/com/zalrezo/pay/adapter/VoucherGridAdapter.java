/*
 * Binds a list of two-slot rows to item views, each showing up to two vouchers side by side as a
 * left and a right panel. Each list entry is a map keyed "left" and "right". getView inflates a
 * dark or light layout once per recycled view and caches its widgets in a GridViewHolder. It then
 * fills each panel with code, residual value, price and validity range. Taps on a panel go to the
 * registered VoucherClickListener with the voucher, the row position and the side, and selection
 * is drawn from each voucher's own select status.
 */
package com.zalrezo.pay.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.model.response.VouchersResult;

import java.util.ArrayList;
import java.util.HashMap;

public class VoucherGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each element is one grid row. The "left" entry is dereferenced without a check, so it must
	 * be present; a missing "right" entry hides the right panel.
	 */
	private ArrayList<HashMap<String, VouchersResult>> list;
	private String selectedCode;
	private VoucherClickListener clickListener;
	/**
	 * Returns the live backing list itself, so changes made through it appear only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<HashMap<String, VouchersResult>> getList() {
		return list;
	}
	
	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
	}


	public void setOnItemClickListener(VoucherClickListener clickListener){
		this.clickListener=clickListener;
	}
	
	public VoucherGridAdapter(Context context,
			ArrayList<HashMap<String, VouchersResult>> list) {
		super();
		this.context = context;
		this.list = list;
	}
	/**
	 * Read both when a view is inflated and on every bind. Toggling it after views exist leaves
	 * recycled views on their old layout, while backgrounds stop being switched once it is true.
	 */
	private boolean darkTheme;
	
	public void setDarkTheme(boolean darkTheme){
		this.darkTheme = darkTheme;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	private String emptyHint = "";
	
	private int selectedIndex = -1;
	private int lastIndex = -1;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;

		// The theme decides the layout only when a fresh view is inflated; the name-based widget
		// lookups run once and are then reused through the view's tag.
		if (convertView == null) {
			if(darkTheme){
				convertView = ResourceHelper.getInstance(context).inflateLayout("pay_voucher_grid_dark_item");
			}else{
				convertView = ResourceHelper.getInstance(context).inflateLayout("pay_voucher_grid_item");
			}
			holder = new GridViewHolder();
			holder.layoutLeft = (RelativeLayout) ResourceHelper.getInstance(context).findView(convertView,
					"beltato_layout_select_vouchers_left");
			holder.codeLeft = (TextView) ResourceHelper.getInstance(context).findView(convertView,
					"beltato_voucher_item_code_left");
			holder.priceLeft = (TextView) ResourceHelper.getInstance(context).findView(convertView,
					"beltato_voucher_item_price_left");
			holder.validityLeft = (TextView) ResourceHelper.getInstance(context)
					.findView(convertView, "beltato_voucher_item_data_left");
			holder.residualLeft= (TextView) ResourceHelper.getInstance(context).findView(convertView, "beltato_voucher_item_residual_left");

			holder.layoutRight = (RelativeLayout) ResourceHelper.getInstance(context).findView(convertView,
					"beltato_layout_select_vouchers_right");
			holder.codeRight = (TextView) ResourceHelper.getInstance(context).findView(convertView,
					"beltato_voucher_item_code_right");
			holder.priceRight = (TextView) ResourceHelper.getInstance(context).findView(convertView,
					"beltato_voucher_item_price_right");
			holder.validityRight = (TextView) ResourceHelper.getInstance(
					context).findView(convertView, "beltato_voucher_item_data_right");
			holder.residualRight= (TextView) ResourceHelper.getInstance(context).findView(convertView, "beltato_voucher_item_residual_right");
			
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}


		// Binding runs on every call, including for recycled views, so each widget, listener and
		// visibility is reset below to avoid showing a previous row's data.
		HashMap<String, VouchersResult> map = list.get(position);
		final VouchersResult vouchersLeft = map.get("left");
		final VouchersResult vouchersRight = map.get("right");

		holder.codeLeft.setText(vouchersLeft.getVcode());
		// Double.parseDouble throws NullPointerException on null and NumberFormatException on
		// non-numeric text. Whole numbers print without a fraction, e.g. "12.0" parses to 12.0,
		// casts to 12, compares equal and shows "12", while "12.5" stays "12.5".
		double residualDoubleLeft = Double.parseDouble(vouchersLeft.getResidual());
		int residualIntLeft = (int) residualDoubleLeft;
		String residualValueLeft;
		if (residualIntLeft == residualDoubleLeft) {
			residualValueLeft = residualIntLeft + "";
		} else {
			residualValueLeft = residualDoubleLeft + "";
		}
		holder.residualLeft.setText(residualValueLeft);
		double priceDoubleLeft = Double.parseDouble(vouchersLeft.getPrice());
		int priceIntLeft = (int) priceDoubleLeft;
		String priceValueLeft;
		if (priceIntLeft == priceDoubleLeft) {
			priceValueLeft = priceIntLeft + "";
		} else {
			priceValueLeft = priceDoubleLeft + "";
		}
		holder.priceLeft.setText("面值:￥" + priceValueLeft);
		// The last three characters of both time strings are dropped, e.g. a 10-character value
		// shows its first 7; a value shorter than three characters makes substring throw.
		holder.validityLeft.setText("有效期：" + vouchersLeft.getGettime().substring(0, vouchersLeft.getGettime().length() - 3) + " / "
				+ vouchersLeft.getTimeout().substring(0, vouchersLeft.getTimeout().length() - 3));

		// A new listener is attached on every bind, so the captured voucher and position always
		// match the row now shown in this recycled view.
		holder.layoutLeft.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
					if (clickListener != null) {
					clickListener.onItemClick(vouchersLeft,position,"left");
				}	
			}
		});

		if (vouchersRight != null) {
			holder.layoutRight.setVisibility(View.VISIBLE);
			holder.codeRight.setText(vouchersRight.getVcode());
			double residualDoubleRight = Double.parseDouble(vouchersRight.getResidual());
			int residualIntRight = (int) residualDoubleRight;
			String residualValueRight;
			if (residualIntRight == residualDoubleRight) {
				residualValueRight = residualIntRight + "";
			} else {
				residualValueRight = residualDoubleRight + "";
			}
			holder.residualRight.setText(residualValueRight);
			double priceDoubleRight = Double.parseDouble(vouchersRight.getPrice());
			int priceIntRight = (int) priceDoubleRight;
			String priceValueRight;
			if (priceIntRight == priceDoubleRight) {
				priceValueRight = priceIntRight + "";
			} else {
				priceValueRight = priceDoubleRight + "";
			}
			holder.priceRight.setText("面值:￥" + priceValueRight);
			holder.validityRight.setText("有效期："
					+ vouchersRight.getGettime().substring(0, vouchersRight.getGettime().length() - 3) + " / "
					+ vouchersRight.getTimeout().substring(0, vouchersRight.getTimeout().length() - 3));
			holder.layoutRight.setOnClickListener(new OnClickListener() {
				@Override
					public void onClick(View v) {
						if (clickListener != null) {
							clickListener.onItemClick(vouchersRight, position, "right");
					}	
				}
			});
		}else{
			// INVISIBLE rather than GONE keeps the right slot's space, so the left panel keeps its
			// width. The listener is cleared so a recycled view can't report the previous row's
			// voucher.
			holder.layoutRight.setVisibility(View.INVISIBLE);
			holder.layoutRight.setOnClickListener(null);
		}
		
		// Backgrounds are switched only in the light theme; dark layouts keep their inflated
		// background. A missing right voucher leaves the hidden right panel's background
		// unchanged.
		if(!darkTheme){
			if (vouchersLeft.isSelectstatus()) {
				holder.layoutLeft.setBackground(ResourceHelper.getInstance(context)
					.getDrawable("kp_djq_box_on"));
			}else{
				holder.layoutLeft.setBackground(ResourceHelper.getInstance(context).getDrawable("kp_djq_box"));
			}
			
			if(vouchersRight!=null){
				if (vouchersRight.isSelectstatus()) {
					holder.layoutRight.setBackground(ResourceHelper.getInstance(context)
						.getDrawable("kp_djq_box_on"));
				}else{
					holder.layoutRight.setBackground(ResourceHelper.getInstance(context).getDrawable("kp_djq_box"));
					
				}
			}
		}
		
		return convertView;
	}
		

	/**
	 * The type argument is "left" or "right", naming the tapped panel; position is the row, not
	 * the voucher's index in a flat list.
	 */
	public interface VoucherClickListener {

	    /**
	     * 列表项的点击事件
	     * @param vouchers
	     * @param position
	     * @param type
	     */
	    public void onItemClick(VouchersResult vouchers, int position, String type);

	}

	/**
	 * Caches both panels' widgets so the name-based findView lookups run once per inflated view.
	 */
	public class GridViewHolder {
		RelativeLayout layoutLeft;
		TextView codeLeft,priceLeft,validityLeft,residualLeft;
		RelativeLayout layoutRight;
		TextView codeRight,priceRight,validityRight,residualRight;

	}
}
