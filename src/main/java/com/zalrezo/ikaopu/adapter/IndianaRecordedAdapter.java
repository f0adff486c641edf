/*
 * Supplies one row per SnatchInfoList entry: getCount and getItem read the shared snatchInfoList,
 * and getView inflates item_indianarecorded, fills its texts and image, and wires click handlers.
 * appendData grows the current list in place, while setData swaps in another list. Neither calls
 * notifyDataSetChanged, so the caller does that afterwards for the widget to redraw. The win
 * button is shown only on rows whose user ID equals the one held by UserInfoManager.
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
import com.zalrezo.ikaopu.activity.IndianaRecordsActivity;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.SnatchInfoList;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.ContactserviceView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 已揭晓
 */
public class IndianaRecordedAdapter extends BaseAdapter {

	/**
	 * Singleton whose user ID is compared with each row's user ID in getView.
	 */
	private UserInfoManager manager = UserInfoManager.getInstance();
	public IndianaRecordedAdapter(Context context, ArrayList<SnatchInfoList> snatchInfoList) {
		this.snatchInfoList = snatchInfoList;
		mContext = context;
	}
	/**
	 * Adds entries to the end of the list object already held, so any other holder of that same
	 * list sees them too. Null or empty input is ignored, and the current list must be non-null.
	 */
	public void appendData(ArrayList<SnatchInfoList> MyIntegralAwardList) {
		if (MyIntegralAwardList != null && MyIntegralAwardList.size() > 0) {
			this.snatchInfoList.addAll(MyIntegralAwardList);
		}
	}
	/**
	 * Replaces the reference only with a list of at least one element, so this cannot be used to
	 * clear the rows.
	 */
	public void setData(ArrayList<SnatchInfoList> list) {
		if (list != null && list.size() > 0) {
			this.snatchInfoList = list;
		}
	}
	private Context mContext ;
	private ArrayList<SnatchInfoList> snatchInfoList;
	@Override
	public int getCount() {
		// Null-safe, so a null list from the constructor reports zero rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null ;
        // rows are never recycled; a fresh view is inflated every time
        if(true){
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_indianarecorded, null);
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.item_indianarecord_iv);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_indianarecord_title);
			viewHolder.NeedCount = (TextView) convertView.findViewById(R.id.item_indianarecord_needcount);
			viewHolder.username = (TextView) convertView.findViewById(R.id.item_indianarecord_user);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.item_indianarecord_phone);
			viewHolder.openTime = (TextView) convertView.findViewById(R.id.item_indianarecord_time);
			viewHolder.getWingoods = (TextView) convertView.findViewById(R.id.getwin_goods);
			convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) convertView.getTag();
        }
		if(snatchInfoList != null){
			final SnatchInfoList info = snatchInfoList.get(position);
			viewHolder.title.setText(info.getTitle());
			// Concatenating "" turns numbers into decimal text and a null value into the text
			// "null" instead of throwing.
			viewHolder.NeedCount.setText(info.getNeedCount()+"");
			viewHolder.username.setText(info.getUserName()+"");
			viewHolder.openTime.setText(info.getOpenTime()+"");
			viewHolder.phone.setText(info.getRegistCode()+"");
			// equals is called on the entry's user ID, so that ID must be non-null. On a match the
			// win button is made visible and given a handler; otherwise it keeps the layout's
			// visibility.
			if(info.getUserID().equals(manager.getUserId())){
				viewHolder.getWingoods.setVisibility(View.VISIBLE);
				viewHolder.getWingoods.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ContactserviceView cueView = new ContactserviceView(mContext,"");
						// The cast requires mContext to be an IndianaRecordsActivity; any other
						// context throws ClassCastException on click.
						cueView.show(((IndianaRecordsActivity)mContext).getWindow().getDecorView());
					}
				});
			}
			ImageLoader.getInstance().displayImage(snatchInfoList.get(position).getImgUrl(), viewHolder.imageview, ImageLoaderManager.getDisplayImageOptionsPersonHead());
			viewHolder.imageview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// info is final, so each row's image click opens the detail screen for that
					// row's own snatch ID.
					IntentUtil.toDeposerDetailActivity(mContext,info.getSnatchID());
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView NeedCount;
		TextView username;
		TextView phone;
		TextView openTime;
		TextView getWingoods;
	}

}
