/*
 * Lists the user's won prizes, one row per record with an image, title, needed count, delivery
 * status, courier name and number, and a button for posting a share. setData and appendData change
 * the backing list and leave the refresh to the caller. getView fills each row and adds two click
 * paths through IntentUtil: the image opens the prize detail and the button opens the post screen
 * when the prize has not been shared yet.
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
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.response.MySnatchRewardList;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IndianaAwardAdapter extends BaseAdapter {

	private ArrayList<MySnatchRewardList> snatchInfoList;
	private Context mContext;

	public IndianaAwardAdapter(Context mContext,
			                   ArrayList<MySnatchRewardList>snatchInfoList) {
		this.snatchInfoList=snatchInfoList;
		this.mContext=mContext;
	}

	/**
	 * Adds into the current list object, which may be the caller's own list; null or empty input
	 * is skipped.
	 */
	public void appendData(ArrayList<MySnatchRewardList> MyIntegralAwardList) {
		if (MyIntegralAwardList != null && MyIntegralAwardList.size() > 0) {
			snatchInfoList.addAll(MyIntegralAwardList);
		}
	}

	/**
	 * Unlike appendData, an empty list is accepted here and clears the rows; only null is ignored.
	 */
	public void setData(ArrayList<MySnatchRewardList> list) {
		if (list != null) {
			snatchInfoList = list;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getView for a null list.
		return snatchInfoList == null ? 0 : snatchInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return snatchInfoList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_indianaward, null);
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.item_indianaAward_iv);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.item_indianaAward_title);
			viewHolder.NeedCount = (TextView) convertView
					.findViewById(R.id.item_indianaAward_needcount);
			viewHolder.statue = (TextView) convertView
					.findViewById(R.id.item_indianaAward_statue);
			viewHolder.express = (TextView) convertView
					.findViewById(R.id.item_indianaAward_express);
			viewHolder.expressNum = (TextView) convertView.findViewById(R.id.item_indianaAward_express_num);
			viewHolder.btnSign = (TextView) convertView.findViewById(R.id.btn_sign);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (snatchInfoList!=null) {
			// Final so the click listeners below act on this row's record.
			final MySnatchRewardList info=snatchInfoList.get(position);
			viewHolder.title.setText(info.getTitle());
			viewHolder.NeedCount.setText(""+info.getNeedCount());
			// Status "0" shows "not sent", "1" shows "sent", and any other value shows
			// "delivered"; a null status throws.
			if(info.getSendStatus().equals("0")){
				viewHolder.statue.setText("未发送");
			}else if(info.getSendStatus().equals("1")){
				viewHolder.statue.setText("已发送");
			}else{
				viewHolder.statue.setText("已送达");
			}
			// An empty courier name or number hides its field with GONE; both values must be
			// non-null because equals is called on them.
			if(!info.getExpressName().equals("")){
				viewHolder.express.setText(""+info.getExpressName());
			}else{
				viewHolder.express.setVisibility(View.GONE);
			}
			if(!info.getExpressNumber().equals("")){
				viewHolder.expressNum.setText(info.getExpressNumber());
			}else{
				viewHolder.expressNum.setVisibility(View.GONE);
			}
			// The button is enabled only when isSun is "0", which means the prize has not been
			// shared yet.
			if(info.getIsSun().equals("0")){
				viewHolder.btnSign.setEnabled(true);
			}else{
				viewHolder.btnSign.setEnabled(false);
			}
			viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IntentUtil.toDeposerDetailActivity(mContext, info.getSnatchID());
					
				}
			});
			viewHolder.btnSign.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checks isSun again, so only "0" opens the post screen for this snatch ID and
					// any other value shows the toast instead.
					if(info.getIsSun().equals("0")){
						IntentUtil.toPostesActivity(mContext, info.getSnatchID());
					}else{
						ToastUtil.showToast(mContext, "已经晒过单");
					}
					
					
				}
			});
			// Loads the prize image with the person-head display options from ImageLoaderManager.
			ImageLoader.getInstance().displayImage(
					snatchInfoList.get(position).getImgUrl(),
					viewHolder.imageview,
					ImageLoaderManager
							.getDisplayImageOptionsPersonHead());
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView statue;
		TextView NeedCount;
		TextView express;
		TextView expressNum;
		TextView btnSign;
	}
}
