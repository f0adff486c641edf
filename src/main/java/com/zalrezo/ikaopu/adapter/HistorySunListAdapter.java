/*
 * Shows a history list of user posts, each row with an avatar, name, text, time, registration code
 * and up to four photos loaded through the shared ImageLoader. getView picks which photo slots
 * show from the size of the record's image list and gives each slot a click listener. A click goes
 * to toshowImage, which collects all image URLs of that record and opens the full-screen viewer at
 * the tapped index. The adapter never changes its list after construction.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.FindLookImageViewActivity;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.HistorySunInfo;
import com.zalrezo.ikaopu.model.response.ImaUrlList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistorySunListAdapter extends BaseAdapter {

	private ArrayList<HistorySunInfo> historySunList;
	/**
	 * Shared user-info singleton, used here only to set a flag before the image viewer opens.
	 */
	private UserInfoManager manager = UserInfoManager.getInstance();
	private Context mContext;

	public HistorySunListAdapter(Context mContext,
			ArrayList<HistorySunInfo> historySunList) {
		this.mContext = mContext;
		this.historySunList = historySunList;

	}

	@Override
	public int getCount() {
		return historySunList.size();
	}

	@Override
	public Object getItem(int position) {
		return historySunList.get(position);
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
					R.layout.item_history_sun_list, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.find_topic);
			viewHolder.image_one=(ImageView) convertView.findViewById(R.id.iamge_one);
			viewHolder.image_two=(ImageView) convertView.findViewById(R.id.iamge_two);
			viewHolder.image_three=(ImageView) convertView.findViewById(R.id.iamge_three);
			viewHolder.image_four=(ImageView) convertView.findViewById(R.id.iamge_four);
			
			viewHolder.name = (TextView) convertView.findViewById(R.id.find_username);
			viewHolder.testimonials=(TextView) convertView.findViewById(R.id.show_detail);
			viewHolder.data_tiem=(TextView) convertView.findViewById(R.id.filename_detail);
			viewHolder.winnumber=(TextView) convertView.findViewById(R.id.lottery);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listeners created below can use it.
		final HistorySunInfo info = historySunList.get(position);
		viewHolder.name.setText(info.getUserName());
		viewHolder.testimonials.setText(info.getTestimonials());
		
		ImageLoader.getInstance().displayImage(info.getHeadUrl(), viewHolder.avatar,
				ImageLoaderManager.getDisplayImageOptionsPersonHead());
		viewHolder.data_tiem.setText(info.getSunTime());
		viewHolder.winnumber.setText(info.getRegisterCode());
		// Final so each slot's listener opens the images of the record this row was built for.
		final ArrayList<ImaUrlList> ImgUrlList=info.getImgUrlList();
		 
		if(ImgUrlList!=null){
			// No photos: all four slots are GONE, so the row takes no space for them.
			if(ImgUrlList.size()==0){
				viewHolder.image_one.setVisibility(View.GONE);
				viewHolder.image_two.setVisibility(View.GONE);
				viewHolder.image_three.setVisibility(View.GONE);
				viewHolder.image_four.setVisibility(View.GONE);
			}
			// For one to four photos, used slots are VISIBLE and unused ones INVISIBLE, so the row
			// keeps the same height whatever the count. A list of more than four matches no
			// branch, so no photos load and the slots keep their layout defaults.
			if(ImgUrlList.size()==1){
				viewHolder.image_one.setVisibility(View.VISIBLE);
				viewHolder.image_two.setVisibility(View.INVISIBLE);
				viewHolder.image_three.setVisibility(View.INVISIBLE);
				viewHolder.image_four.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(0).getImgUrl(), viewHolder.image_one,
						ImageLoaderManager.DetailDefault());
				
			}
			if(ImgUrlList.size()==2){
				viewHolder.image_one.setVisibility(View.VISIBLE);
				viewHolder.image_two.setVisibility(View.VISIBLE);
				viewHolder.image_three.setVisibility(View.INVISIBLE);
				viewHolder.image_four.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(0).getImgUrl(), viewHolder.image_one,
						ImageLoaderManager.DetailDefault());
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(1).getImgUrl(), viewHolder.image_two,
						ImageLoaderManager.DetailDefault());
				
			}
			if(ImgUrlList.size()==3){
				viewHolder.image_one.setVisibility(View.VISIBLE);
				viewHolder.image_two.setVisibility(View.VISIBLE);
				viewHolder.image_three.setVisibility(View.VISIBLE);
				viewHolder.image_four.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(0).getImgUrl(), viewHolder.image_one,
						ImageLoaderManager.DetailDefault());
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(1).getImgUrl(), viewHolder.image_two,
						ImageLoaderManager.DetailDefault());
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(2).getImgUrl(), viewHolder.image_three,
						ImageLoaderManager.DetailDefault());
			}
			if(ImgUrlList.size()==4){
				viewHolder.image_one.setVisibility(View.VISIBLE);
				viewHolder.image_two.setVisibility(View.VISIBLE);
				viewHolder.image_three.setVisibility(View.VISIBLE);
				viewHolder.image_four.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(0).getImgUrl(), viewHolder.image_one,
						ImageLoaderManager.DetailDefault());
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(1).getImgUrl(), viewHolder.image_two,
						ImageLoaderManager.DetailDefault());
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(2).getImgUrl(), viewHolder.image_three,
						ImageLoaderManager.DetailDefault());
				ImageLoader.getInstance().displayImage(
						ImgUrlList.get(3).getImgUrl(), viewHolder.image_four,
						ImageLoaderManager.DetailDefault());
			}
		}else{
			// A null image list shows only the first slot with a fixed background and no image
			// load.
			viewHolder.image_one.setVisibility(View.VISIBLE);
			viewHolder.image_two.setVisibility(View.INVISIBLE);
			viewHolder.image_three.setVisibility(View.INVISIBLE);
			viewHolder.image_four.setVisibility(View.INVISIBLE);
			 viewHolder.image_one.setBackgroundResource(R.drawable.bg_topic);
		}
		//显示大图
		viewHolder.image_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toshowImage(ImgUrlList,0);
			}
		});
		
		// Each slot opens the viewer at its own index (slot three at 2, slot two at 1 and so on).
		// A tap on a slot that has no image can still reach toshowImage, which then opens the
		// viewer at an index past the last image.
		viewHolder.image_three.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						toshowImage(ImgUrlList,2);
					}
				});
		viewHolder.image_two.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						toshowImage(ImgUrlList,1);
					}
				});
		viewHolder.image_four.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						toshowImage(ImgUrlList,3);
					}
				});
		
		
		
		
		return convertView;
	}

	/**
	 * Sets the manager flag to false on every call, even when nothing opens. A null or empty list
	 * starts no activity. Otherwise the URLs are copied in order, e.g. three images tapped at slot
	 * two give a list of three URLs and position 1.
	 */
	public void toshowImage(ArrayList<ImaUrlList> ImgUrlList, int position) {
		manager.setCanfash(false);
		if (ImgUrlList != null && ImgUrlList.size() > 0) {
			List<String> strings = new ArrayList<String>();
			for (int i = 0; i < ImgUrlList.size(); i++) {
				strings.add(ImgUrlList.get(i).getImgUrl());
			}

			Intent intent = new Intent(mContext, FindLookImageViewActivity.class);
			// putStringArrayListExtra takes an ArrayList, so the URLs are copied into one.
			ArrayList<String> imageUrl = new ArrayList<String>();
			imageUrl.addAll(strings);
			// The viewer activity reads these two extra keys; the names must match on both sides.
			intent.putStringArrayListExtra(
					"key_find_look_imgeview", imageUrl);
			intent.putExtra(
					"key_find_look_imgeview_position",
					position);
			// mContext must be able to start activities; an application context needs
			// FLAG_ACTIVITY_NEW_TASK, which is not set here.
			mContext.startActivity(intent);
		}
		
	}
	
	public class ViewHolder {
		ImageView avatar;
		ImageView image_one;
		ImageView image_two;
		ImageView image_three;
		ImageView image_four;
		
		TextView name;
		TextView testimonials;
		TextView data_tiem;
		TextView winnumber;
	}

}
