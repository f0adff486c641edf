/*
 * Supplies list rows for voucher entries, each showing the number, balance, face value and
 * validity range of the VoucherInfo at that position. Rows read from the list the adapter holds.
 * appendData grows that list in place and setData swaps it, and neither notifies the attached
 * view.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.VoucherInfo;

import java.util.ArrayList;

public class CanUserAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<VoucherInfo> voucherInfos;

	public CanUserAdapter(Context context, ArrayList<VoucherInfo> list) {
		mContext = context;
		voucherInfos = list;
	}

	/**
	 * Adds to the same list object given to the constructor, so the caller's list grows too; null
	 * or empty input changes nothing.
	 */
	public void appendData(ArrayList<VoucherInfo> list) {
		if (list != null && list.size() > 0) {
			voucherInfos.addAll(list);
		}
	}

	/**
	 * Null or empty input is ignored, so this can never clear the rows.
	 */
	public void setData(ArrayList<VoucherInfo> list) {
		if (list != null && list.size() > 0) {
			voucherInfos = list;
		}
	}

	@Override
	public int getCount() {
		return voucherInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return voucherInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// viewHolder starts as null, so the first branch runs on every call: a new row is inflated
		// and tagged each time, and any convertView passed in is not reused.
		ViewHolder viewHolder = null;
		if (null == viewHolder) {
			viewHolder = new ViewHolder();
			// With a null root, the item layout's own layout_ attributes are not applied against
			// the parent.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_cash_coupon, null);
			viewHolder.VoucherNumber = (TextView) convertView
					.findViewById(R.id.item_voucherNumber);
			viewHolder.Price = (TextView) convertView
					.findViewById(R.id.item_cash_price);
			viewHolder.Blance = (TextView) convertView
					.findViewById(R.id.item_blance);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.item_times);
		
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		VoucherInfo voucherInfo = voucherInfos.get(position);
		viewHolder.VoucherNumber.setText(voucherInfo.getVoucherNumber());
		viewHolder.time.setText("有效期："+voucherInfo.getBeginTime() + " "
				+ voucherInfo.getEndTime());
		viewHolder.Blance.setText(voucherInfo.getBlance());
		viewHolder.Price.setText("面额："+voucherInfo.getPrice());
		return convertView;
	}

	public class ViewHolder {
		TextView VoucherNumber;// 礼劵编号
		TextView Price;// 面值
		TextView Blance;// 礼劵余额
		TextView time;// 起止时间
	}
}
