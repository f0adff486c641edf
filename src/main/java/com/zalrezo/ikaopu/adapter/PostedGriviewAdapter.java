/*
 * Backs a grid of images picked for a post, with one shared PostedInfo holding the add icon as a
 * trailing tile. The tile lives inside the caller's list itself, and getCount inserts or removes
 * it on each call, so the grid shows the tile only while fewer than four real images are present.
 * Delete taps are passed to PostedActivity, which must be the context.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.PostedActivity;
import com.zalrezo.ikaopu.model.response.PostedInfo;

import java.util.ArrayList;

public class PostedGriviewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PostedInfo> bitmapList;
	private Bitmap mAddbmp;
	/**
	 * The single add tile. contains and remove find it through PostedInfo equals.
	 */
	private PostedInfo addBitmap;
	
	public PostedGriviewAdapter(Context context,ArrayList<PostedInfo> bitmapList){
		this.mContext=context;
		this.bitmapList=bitmapList;
		this.mAddbmp=BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_add);
		(addBitmap=new PostedInfo()).setBitmap(mAddbmp);
		// Adds the tile here only when the list holds zero or one entry. Lists with two or three
		// images get it at the first getCount.
		if(bitmapList.size()>=0&&bitmapList.size()<=1){
			bitmapList.add(addBitmap);
		}
	}
	/**
	 * Removes the tile. The next getCount call puts it back unless four or more images remain.
	 */
	public void deleteAddImage(){
		this.bitmapList.remove(addBitmap);
	}
	
	
	@Override
	public int getCount() {
		// getCount changes the list. It drops the tile at four or more images and appends it
		// below four; the tile itself is not counted as an image.
		if(bitmapList.size()-(bitmapList.contains(addBitmap)?1:0)>=4){
			bitmapList.remove(addBitmap);
		}else{
			if(!bitmapList.contains(addBitmap)){
				bitmapList.add(addBitmap);
			}
		}
		return bitmapList.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_posted_griview,null);
			viewHolder = new ViewHolder();
			viewHolder.image=(ImageView)convertView.findViewById(R.id.topic);
			viewHolder.imageBt=(ImageView)convertView.findViewById(R.id.topic_bt);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.image.setImageBitmap(bitmapList.get(position).getBitmap());
		if(bitmapList.get(position).isdelete()){
        	viewHolder.imageBt.setVisibility(View.VISIBLE);
		}else{
		 viewHolder.imageBt.setVisibility(View.GONE);
		}
		// Re-appends the tile first if it is absent, because deleting one of four images brings
		// the count below four. Adding at the end leaves the tapped image at its position, so the
		// lookup that follows still finds it.
		viewHolder.imageBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!bitmapList.contains(addBitmap)){
					bitmapList.add(bitmapList.size(),addBitmap);
				}
				((PostedActivity)mContext).DeleteFlashAdapter(bitmapList.get(position) ,position);
			}
		});	
		return convertView;
	}

	public ArrayList<PostedInfo> getBitmapList() {
		return bitmapList;
	}

	public void setBitmapList(ArrayList<PostedInfo> bitmapList) {
		this.bitmapList = bitmapList;
	}
	public boolean IsAddPostInfo(int position) {
		return bitmapList.get(position).equals(addBitmap);
	}

	class ViewHolder{
		public ImageView image,imageBt;
	}	
}
