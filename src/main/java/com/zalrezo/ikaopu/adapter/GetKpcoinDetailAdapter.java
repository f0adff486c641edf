/*
 * Shows coin-detail records in a list view, one row per record with the operation name, the time,
 * the coin amount with its decimals dropped, and an icon that depends on the record type. setData
 * swaps in a new list and appendData adds to the current one; both leave the refresh to the caller
 * through notifyDataSetChanged.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.KpcoinDetailInfo;

import java.util.ArrayList;

public class GetKpcoinDetailAdapter extends BaseAdapter{

	/**
	 * Shared with the caller: appendData adds straight into the list passed to the constructor or
	 * setData.
	 */
	private ArrayList<KpcoinDetailInfo> kpcoinlist;
	private Context mContext;

	public GetKpcoinDetailAdapter(Context mContext,
			 ArrayList<KpcoinDetailInfo> kpcoinlist) {
		this.mContext = mContext;
		this.kpcoinlist = kpcoinlist;
	}

	/**
	 * Null or empty pages are skipped, so an empty last page leaves the rows unchanged.
	 */
	public void appendData(ArrayList<KpcoinDetailInfo> MyIntegralAwardList) {
		if (MyIntegralAwardList != null && MyIntegralAwardList.size() > 0) {
			kpcoinlist.addAll(MyIntegralAwardList);
		}
	}

	/**
	 * Only a non-empty list replaces the rows; null or empty input keeps the old ones on screen.
	 */
	public void setData(ArrayList<KpcoinDetailInfo> list) {
		if (list != null && list.size() > 0) {
			kpcoinlist = list;
		}
	}

	@Override
	public int getCount() {
		return kpcoinlist.size();
	}

	@Override
	public Object getItem(int position) {
		return kpcoinlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == viewHolder) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_kpcoin_detail, null);
			viewHolder.Titele=(TextView) convertView.findViewById(R.id.prize_name);
			viewHolder.time=(TextView) convertView.findViewById(R.id.interger_time);
			viewHolder.interger=(TextView) convertView.findViewById(R.id.interger_coin);
			viewHolder.image=(ImageView) convertView.findViewById(R.id.pic_prize);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Valid only while the list still matches what the list view last saw, because getCount
		// and this lookup read the same list.
		KpcoinDetailInfo info=kpcoinlist.get(position);
		viewHolder.Titele.setText(info.getOperName());
		
		// Cuts the amount at its last dot, e.g. "35.00" becomes "35"; a value with no dot makes
		// lastIndexOf return -1 and substring throw.
		String intergral=info.getKpb().substring(0, info.getKpb().lastIndexOf("."));
		viewHolder.time.setText(info.getAddTime());
		viewHolder.interger.setText(intergral);
		// Type "1" shows the coin icon and anything else shows the other icon; a null type would
		// throw here.
		if(info.getType().equals("1")){
			viewHolder.image.setBackgroundResource(R.drawable.icon_snatch_coin);
		}else{
			viewHolder.image.setBackgroundResource(R.drawable.icon_snatch_int);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView Titele;
		TextView time;
		TextView interger;
		ImageView image;
	}

}
