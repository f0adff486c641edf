/*
 * Shows point-detail records in a list view, one row per record with the operation name, the time,
 * the amount without its fractional part, and an icon picked by record type. Rows come from a
 * single list that setData replaces and appendData extends; neither calls notifyDataSetChanged, so
 * the caller must do that afterwards for the list view to refresh.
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
import com.zalrezo.ikaopu.model.response.IntergerDetailInfo;

import java.util.ArrayList;

public class GetIntergerDetailAdapter extends BaseAdapter{

	/**
	 * Holds the very list object handed to the constructor or setData, so rows added by appendData
	 * also appear in the caller's list.
	 */
	private ArrayList<IntergerDetailInfo> intergerlist;
	private Context mContext;
	
	 public GetIntergerDetailAdapter(Context mContext,
			 ArrayList<IntergerDetailInfo> intergerlist) {
			this.mContext = mContext;
			this.intergerlist = intergerlist;
		}
	/**
	 * Null or empty input is ignored, so paging in an empty page changes nothing.
	 */
	public void appendData(ArrayList<IntergerDetailInfo> list) {
         if (list != null && list.size() > 0) {
       	       intergerlist.addAll(list);
                }
	}
	
	/**
	 * A null or empty list is ignored and the current rows stay, so this cannot be used to clear
	 * the list.
	 */
	public void setData(ArrayList<IntergerDetailInfo> list) {
        if (list != null && list.size() > 0) {
        	intergerlist = list;
                }
	}
	@Override
	public int getCount() {
		// Throws if the adapter was built with a null list, since there is no null check here.
		return intergerlist.size();
	}

	@Override
	public Object getItem(int position) {
		return intergerlist.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_interger_detail, null);
			viewHolder.Titele=(TextView) convertView.findViewById(R.id.prize_name);
			viewHolder.time=(TextView) convertView.findViewById(R.id.interger_time);
			viewHolder.interger=(TextView) convertView.findViewById(R.id.interger_coin);
			viewHolder.image=(ImageView) convertView.findViewById(R.id.pic_prize);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position comes from the list view and is below getCount, so this get stays in range
		// as long as the list is not changed without a notify.
		IntergerDetailInfo info=intergerlist.get(position);
		viewHolder.Titele.setText(info.getOperName());
		
		// Keeps the text before the last dot, e.g. "120.00" shows "120"; the value must contain a
		// dot, because lastIndexOf gives -1 otherwise and substring then throws.
		String intergral=info.getIntegral().substring(0, info.getIntegral().lastIndexOf("."));
		viewHolder.time.setText(info.getAddTime());
		viewHolder.interger.setText(intergral);
		// Type "1" gets the bag icon and any other value the daily icon; getType must not return
		// null.
		if(info.getType().equals("1")){
			viewHolder.image.setBackgroundResource(R.drawable.icon_snatch_bag);
		}else{
			viewHolder.image.setBackgroundResource(R.drawable.icon_snatch_dairly);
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
