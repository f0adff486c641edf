/*
 * Binds a flat list of vouchers to one row each, inflating a dark or light row layout and caching
 * its widgets in a ListViewHolder for reuse. Each bind fills code, price, residual value and a
 * trimmed validity range. On the first bind that meets the voucher whose code equals the preset
 * selectedCode, that voucher is marked selected. In the light theme the row background then
 * follows the voucher's own select status.
 */
package com.zalrezo.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.model.response.VouchersResult;

import java.util.ArrayList;

public class VoucherListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<VouchersResult> list;
	private String selectedCode;
	
	/**
	 * Returns the backing list itself, so changes made through it appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<VouchersResult> getList() {
		return list;
	}

	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
	}

	public VoucherListAdapter(Context context, ArrayList<VouchersResult> list) {
		super();
		this.context = context;
		this.list = list;
	}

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
		return position;
	}
	private int lastIndex = -1;
	/**
	 * Cleared after the first preset-code match, so the preset selection is applied at most once
	 * over the adapter's lifetime, even if setSelectedCode is called again later.
	 */
	private boolean first = true;
	private boolean special = false;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListViewHolder holder = null;
		if (convertView == null) {
			if(darkTheme){
				convertView = ResourceHelper.getInstance(context).inflateLayout("pay_voucher_list_dark_item");
			}else{
				convertView = ResourceHelper.getInstance(context).inflateLayout("pay_voucher_list_item");
			}
			holder = new ListViewHolder();
			holder.layout = (RelativeLayout) ResourceHelper.getInstance(context)
					.findView(convertView, "beltato_layout_select_vouchers");
			holder.code = (TextView) ResourceHelper.getInstance(context)
					.findView(convertView, "beltato_voucher_item_code");
			holder.price = (TextView) ResourceHelper.getInstance(context)
					.findView(convertView, "beltato_voucher_item_price");
			holder.validity = (TextView) ResourceHelper.getInstance(context)
					.findView(convertView, "beltato_voucher_item_data");
			holder.residual = (TextView) ResourceHelper.getInstance(context)
					.findView(convertView, "beltato_voucher_item_residual");
			convertView.setTag(holder);
		}else{
			holder = (ListViewHolder) convertView.getTag();
		}
		final VouchersResult vouchers = list.get(position);
		holder.code.setText(vouchers.getVcode());
		// Same formatting rule as the residual below: "8.0" shows "8" and "8.5" stays "8.5". Null
		// or non-numeric text throws from parseDouble.
		double priceDouble = Double.parseDouble(vouchers.getPrice());
		int priceInt =(int) priceDouble;
		
		String priceValue;
		if(priceInt==priceDouble){
			priceValue=priceInt+"";
		}else{
			priceValue=priceDouble+"";
		}
		holder.price.setText("面值:￥"+priceValue);
		
		double residualDouble = Double.parseDouble(vouchers.getResidual());
		String residualValue;
		if((int)residualDouble==residualDouble){
			residualValue=(int)residualDouble+"";
		}else{
			residualValue=residualDouble+"";
		}
		holder.residual.setText(residualValue);
		
		
		// Drops the last three characters of each time string; a string shorter than three
		// characters makes substring throw.
		holder.validity.setText("有效期："+vouchers.getGettime().substring(0, vouchers.getGettime().length()-3) +" / "+ vouchers.getTimeout().substring(0, vouchers.getTimeout().length()-3));
		// The selection is written into the voucher object itself, so it persists across scrolling
		// and rebinds rather than depending on which view shows the row.
		if (selectedCode != null && selectedCode.equals(vouchers.getVcode()) && first) {
			vouchers.setSelectstatus(true);
			first = false;
		} 
		// The dark theme sets no background here, so dark rows keep their inflated background
		// whatever the select status.
		if (!darkTheme) {
			holder.layout
					.setBackgroundResource((vouchers.isSelectstatus()) ? ResourceHelper.getInstance(context)
							.getDrawableId("kp_djq_box_on") : ResourceHelper.getInstance(context).getDrawableId(
							"kp_djq_box"));
		}

		return convertView;
	}

	public class ListViewHolder {
		public TextView code, price, validity, residual;
		public RelativeLayout layout;

	}
}
