/*
 * Adapts in-progress SnatchInfoList entries to item_indianarecording rows, each showing a title,
 * three counts, a progress bar and an image. getView reads the entry at the given position from
 * the shared list and sets the bar from the needed and used counts. It attaches two click
 * handlers, both keyed by the entry's snatch ID. appendData and setData change the backing list
 * without notifying the widget, so callers refresh it afterwards.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.response.SnatchInfoList;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 夺宝中
 */
public class IndianaRecordingAdapter extends BaseAdapter {

	public IndianaRecordingAdapter(Context context, ArrayList<SnatchInfoList> snatchInfoList) {
		this.snatchInfoList = snatchInfoList;
		mContext = context;
	}
	/**
	 * Extends the current list in place. Null or empty input changes nothing, and the current list
	 * must already be non-null.
	 */
	public void appendData(ArrayList<SnatchInfoList> MyIntegralAwardList) {
		if (MyIntegralAwardList != null && MyIntegralAwardList.size() > 0) {
			this.snatchInfoList.addAll(MyIntegralAwardList);
		}
	}
	/**
	 * Keeps the old list when given null or an empty one, so rows can be replaced but not cleared
	 * this way.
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
		// Returns 0 for a null list, so the widget can be attached before data arrives.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_indianarecording, null);
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.item_indianarecord_iv);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_indianarecord_title);
			viewHolder.HasCount = (TextView) convertView.findViewById(R.id.item_indianarecord_remaindercount);
			viewHolder.NeedCount = (TextView) convertView.findViewById(R.id.item_indianarecord_needcount);
			viewHolder.UseCount = (TextView) convertView.findViewById(R.id.item_indianarecord_usecount);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.sign = (TextView) convertView.findViewById(R.id.btn_sign);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) convertView.getTag();
        }
		if(snatchInfoList != null){
			// Captured as final so the anonymous listeners below refer to this row's entry after
			// getView returns.
			final SnatchInfoList info = snatchInfoList.get(position);
			viewHolder.title.setText(snatchInfoList.get(position).getTitle());
			// Concatenating "" converts the value to text; a null value becomes the literal
			// "null".
			viewHolder.HasCount.setText(snatchInfoList.get(position).getHasCount()+"");
			viewHolder.NeedCount.setText(snatchInfoList.get(position).getNeedCount()+"");
			viewHolder.UseCount.setText(snatchInfoList.get(position).getUseCount()+"");
			// The maximum is set before the progress so the progress is not clamped against the
			// bar's previous maximum. Each count goes through text and back to int, so it must be
			// a whole number in int range or parseInt throws NumberFormatException. Example: a
			// needed count of 100 and a used count of 40 fill the bar to 40 percent.
			viewHolder.progressBar.setMax(Integer.parseInt(String.valueOf(snatchInfoList.get(position).getNeedCount())));
			// setProgress clamps a used count above the maximum to the maximum, so the bar shows
			// full.
			viewHolder.progressBar.setProgress(Integer.parseInt(String.valueOf(snatchInfoList.get(position).getUseCount())));
			ImageLoader.getInstance().displayImage(snatchInfoList.get(position).getImgUrl(), viewHolder.imageview, ImageLoaderManager.getDisplayImageOptionsPersonHead());
			viewHolder.sign.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sign button opens the registration-code screen for this entry.
					IntentUtil.toShowRegisterCodeActivity(mContext,info.getSnatchID());
				}
			});
			viewHolder.imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the image opens the detail screen for the same snatch ID the sign
					// button uses.
					IntentUtil.toDeposerDetailActivity(mContext,info.getSnatchID());
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row's tag.
	 */
	public class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView HasCount;
		TextView NeedCount;
		TextView UseCount;
		ProgressBar progressBar;
		TextView sign;
	}

}
