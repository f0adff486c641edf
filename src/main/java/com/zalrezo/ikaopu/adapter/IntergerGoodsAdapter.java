/*
 * Lists exchanged goods as item_indianaward rows, the layout InterLotteryAdapter also fills, with
 * the same hidden views and status handling. getView hides the four views this list does not use,
 * maps the send status to a label, shows the express name and number, and loads the goods image.
 * Tapping the image opens the commodity detail screen by goods ID. getCount, getItem and getView
 * share one backing list, which appendData and setData change without notifying the widget.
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
import com.zalrezo.ikaopu.model.response.MyExchangGoodsInfo;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IntergerGoodsAdapter extends BaseAdapter {

	/**
	 * The list must be non-null, since getCount, getItem and appendData use it without a null
	 * check.
	 */
	public IntergerGoodsAdapter(Context context, ArrayList<MyExchangGoodsInfo> myGoodsList) {
		this.myGoodsList = myGoodsList;
		mContext = context;
	}
	/**
	 * Appends to the current list in place; null or empty input is ignored.
	 */
	public void appendData(ArrayList<MyExchangGoodsInfo> MyIntegralAwardList) {
		if (MyIntegralAwardList != null && MyIntegralAwardList.size() > 0) {
			this.myGoodsList.addAll(MyIntegralAwardList);
		}
	}
	/**
	 * Replaces the list only with a non-empty one, so an empty new list keeps the previous rows.
	 */
	public void setData(ArrayList<MyExchangGoodsInfo> list) {
		if (list != null && list.size() > 0) {
			this.myGoodsList = list;
		}
	}
	private Context mContext ;
	private ArrayList<MyExchangGoodsInfo> myGoodsList;
	@Override
	public int getCount() {
		// The row count is the list size; the widget then asks for positions 0 to size-1.
		return myGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return myGoodsList.get(position);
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
		if(myGoodsList != null){
			// Final, so the image click handler below reads this row's goods ID.
			final MyExchangGoodsInfo info = myGoodsList.get(position);
			// Only the title, status, express fields and image stay visible after these four views
			// are hidden.
			viewHolder.item_indianaAward_needcount.setVisibility(View.GONE);//最低多少积分送
			viewHolder.prize_all.setVisibility(View.GONE);//总库存
			viewHolder.prize_num_record.setVisibility(View.GONE);
			viewHolder.btnSign.setVisibility(View.GONE);
			// "0" shows the not-sent label, "1" the sent label, and every other value the
			// delivered label. A null status throws, because equals is called on it.
			if(info.getSendStatus().equals("0")){
				viewHolder.statue.setText("未发送");
			}else if(info.getSendStatus().equals("1")){
				viewHolder.statue.setText("已发送");
			}else {
				viewHolder.statue.setText("已送达");
			}
			viewHolder.title.setText(info.getTitle());
			// A null express name or number becomes empty text, so the row shows no "null" there.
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
			viewHolder.imageview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Navigation is keyed by getGoodsID, whereas the lottery adapter passes a
					// title, description and URL.
					IntentUtil.toCommodityDetailActivity(mContext,info.getGoodsID());
				}
			});
			// Starts the asynchronous load of this entry's image into the row's ImageView.
			ImageLoader.getInstance().displayImage(myGoodsList.get(position).getImgUrl(), viewHolder.imageview, ImageLoaderManager.getDisplayImageOptionsPersonHead());
		}
		return convertView;
	}

	/**
	 * Holder fields mirror the IDs looked up in getView.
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
