/*
 * Shows a read-only list of prize winners: each LucklyPrizeInfo becomes one item_lottery row with
 * a user name, prize and time. setdate swaps the list reference, getView reads the entry at each
 * position, and the rows have no click handlers.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.LucklyPrizeInfo;

import java.util.ArrayList;

public class LotteryLuckylyAdapter extends BaseAdapter {

	public LotteryLuckylyAdapter(Context context, ArrayList<LucklyPrizeInfo> mlist) {
		this.mContext = context;
		this.mlist = mlist;
	}
	/**
	 * Unlike the other adapters' setData, this accepts an empty list and so can clear the rows;
	 * only null is ignored. Refreshing the widget is left to the caller.
	 */
	public void setdate(ArrayList<LucklyPrizeInfo> mlist) {
		if (mlist != null) {
			this.mlist = mlist;
		}
	}

	private Context mContext ;
	private ArrayList<LucklyPrizeInfo> mlist;
	@Override
	public int getCount() {
		// Needs a non-null list from the constructor, since there is no null guard.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null ;
        // rows are never recycled; a fresh view is inflated every time
        if(true){
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lottery, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_lottery_name);
            viewHolder.prize = (TextView) convertView.findViewById(R.id.item_lottery_prize);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_lottery_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        LucklyPrizeInfo info = mlist.get(position);
        viewHolder.name.setText(info.getUserName());
        // Prefixes the prize name with a fixed label; a null name shows as "null" after
        // concatenation.
        viewHolder.prize.setText("获得"+info.getPrizeName());
        // The time text is shown exactly as getAddTime returns it, with no formatting.
        viewHolder.time.setText(info.getAddTime());
		return convertView;
	}

	public class ViewHolder {
		TextView name;
		TextView prize;
		TextView time;
	}

}
