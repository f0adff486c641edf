/*
 * Renders lottery prize records as item_indianaward rows, the layout IntergerGoodsAdapter also
 * fills. getView hides four views of that layout, then maps the send-status code to a label, fills
 * the express company and tracking number, and loads the image. Tapping the image opens a lottery
 * detail screen that receives the entry's title, description and image URL rather than an ID. The
 * list comes from the constructor and changes through appendData or setData, which leave the
 * widget refresh to the caller.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.response.LotteryPrizeInfo;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InterLotteryAdapter extends BaseAdapter {

	/**
	 * The list must be non-null, since getCount, getItem and appendData use it without a null
	 * check.
	 */
	public InterLotteryAdapter(Context context, ArrayList<LotteryPrizeInfo> MyIntegralAwardList) {
		this.MyIntegralAwardList = MyIntegralAwardList;
		mContext = context;
	}
	/**
	 * The parameter shadows the field, so this.MyIntegralAwardList is the target and the argument
	 * is the source. Null or empty arguments are skipped.
	 */
	public void appendData(ArrayList<LotteryPrizeInfo> MyIntegralAwardList) {
		if (MyIntegralAwardList != null && MyIntegralAwardList.size() > 0) {
			this.MyIntegralAwardList.addAll(MyIntegralAwardList);
		}
	}
	/**
	 * Only a non-empty list replaces the current one; an empty new list leaves the old rows on
	 * screen.
	 */
	public void setData(ArrayList<LotteryPrizeInfo> list) {
		if (list != null && list.size() > 0) {
			this.MyIntegralAwardList = list;
		}
	}
	private Context mContext ;
	private ArrayList<LotteryPrizeInfo> MyIntegralAwardList;
	@Override
	public int getCount() {
		// Has no null guard, so it relies on the list set at construction being non-null.
		return MyIntegralAwardList.size();
	}

	@Override
	public Object getItem(int position) {
		return MyIntegralAwardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null ;
        // rows are never recycled; a fresh view is inflated every time
        if(true){
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_indianaward, null);
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.item_indianaAward_iv);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_indianaAward_title);
			viewHolder.statue = (TextView) convertView.findViewById(R.id.item_indianaAward_statue);
			viewHolder.express = (TextView) convertView.findViewById(R.id.item_indianaAward_express);
			viewHolder.expressNum = (TextView) convertView.findViewById(R.id.item_indianaAward_express_num);
			viewHolder.prize_all = (TextView) convertView.findViewById(R.id.prize_all);
			viewHolder.item_indianaAward_needcount = (TextView) convertView.findViewById(R.id.item_indianaAward_needcount);
			viewHolder.prize_num_record = (TextView) convertView.findViewById(R.id.prize_num_record);
			viewHolder.btnSign = (TextView) convertView.findViewById(R.id.btn_sign);
			convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) convertView.getTag();
        }
		if(MyIntegralAwardList != null){
			final LotteryPrizeInfo info = MyIntegralAwardList.get(position);
			// These four views belong to the shared layout but are not used by this list, so they
			// are hidden on each row.
			viewHolder.item_indianaAward_needcount.setVisibility(View.GONE);//最低多少积分送
			viewHolder.prize_all.setVisibility(View.GONE);//总库存
			viewHolder.prize_num_record.setVisibility(View.GONE);
			viewHolder.btnSign.setVisibility(View.GONE);
			// "0" maps to the not-sent label, "1" to the sent label, and any other value to the
			// delivered label. getSendStatus must not return null, because equals is called on it.
			if(info.getSendStatus().equals("0")){
				viewHolder.statue.setText("未发送");
			}else if(info.getSendStatus().equals("1")){
				viewHolder.statue.setText("已发送");
			}else {
				viewHolder.statue.setText("已送达");
			}
			viewHolder.title.setText(info.getTitle());
			// A null express name or number is shown as empty text instead of the word "null".
			if(info.getExpressName() != null){
				viewHolder.express.setText(info.getExpressName());
			}else{
				viewHolder.express.setText("");
			}
			if(info.getExpressNumber() != null){
				viewHolder.expressNum.setText(info.getExpressNumber());
			}else{
				viewHolder.expressNum.setText("");
			}
			viewHolder.btnSign.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentUtil.toPostesActivity(mContext,"2");
				}
			});
			// Starts the image load for this row's prize with the shared display options.
			ImageLoader.getInstance().displayImage(MyIntegralAwardList.get(position).getImgUrl(), viewHolder.imageview, ImageLoaderManager.getDisplayImageOptionsPersonHead());
			viewHolder.imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The detail screen receives the prize's title, description and image URL as
					// values rather than an ID.
					IntentUtil.toLotterDetail(mContext,info.getTitle(),info.getDescription(),info.getImgUrl());
				}
			});
		}
		return convertView;
	}

	/**
	 * Holder for the views of item_indianaward; its fields match the IDs looked up in getView.
	 */
	public class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView statue;
		TextView item_indianaAward_needcount;
		TextView prize_all;
		TextView prize_num_record;
		TextView express;
		TextView expressNum;
		TextView btnSign;
	}

}
