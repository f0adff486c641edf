/*
 * Backs the integral-games list. Row 0 is a fixed free-lottery entry, and every later row is a
 * game from the caller's list. A tap on a row's button or its image first checks login through
 * UserInfoManager. Logged-out users are sent to the login of the MainActivity2 fragment, so the
 * context must be that activity. A logged-in tap on row 0 opens the egg activity, while a tap on
 * any other row hands that game to GetKeyCallBack. Each tap also records in canfresh whether the
 * free entry was the one used.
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
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.inf.GetKeyCallBack;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.IntegralGameInfo;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.WaitLoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlayGameAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<IntegralGameInfo> allMygeameList;
	private GetKeyCallBack callBack;
	private WaitLoadingView waitLoadingView;
	/**
	 * Public flag set by the click handlers. It becomes true after a tap on row 0 and false after
	 * a tap on any game row, and is left for other code to read.
	 */
	public boolean canfresh=false;
	private UserInfoManager manager = UserInfoManager.getInstance();
	public PlayGameAdapter(Context context,ArrayList<IntegralGameInfo> allMygeameList,WaitLoadingView waitLoadingView,GetKeyCallBack callBack){
		this.context=context;
		this.allMygeameList=allMygeameList;
		this.callBack=callBack;
		this.waitLoadingView = waitLoadingView;
		// Puts a blank entry holding only a remark at index 0 of the caller's own list, which
		// shifts every game down by one so that list positions match row positions. Building a
		// second adapter on the same list inserts a second such entry.
		IntegralGameInfo firstgame = new IntegralGameInfo();
		firstgame.setRemark("每天3次免费摇奖机会，纯纯的福利");
		allMygeameList.add(0, firstgame);
	 }
	
	
	@Override
	public int getCount() {
		return allMygeameList.size();
	}

	@Override
	public Object getItem(int position) {
		return allMygeameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		 // 每次都重新创建视图，不复用convertView
		 if(true){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_playgeme, null);  	
			viewHolder.btnTv = (TextView)convertView.findViewById(R.id.btn_game_start);
			viewHolder.award_game=(TextView) convertView.findViewById(R.id.item_playgame_award_game);
			viewHolder.detail=(TextView) convertView.findViewById(R.id.item_playgame_detail);
			viewHolder.type=(ImageView) convertView.findViewById(R.id.game_type);
			viewHolder.avtor=(ImageView) convertView.findViewById(R.id.game_avater);
			//设置Tag
			convertView.setTag(viewHolder);  
		  }else{
			  viewHolder = (ViewHolder)convertView.getTag();
		  }
		 // Row 0 ignores its list entry and shows fixed texts and a local drawable instead of a
		 // loaded image.
		 if(position==0){
			 //免费摇奖入口
			 viewHolder.detail.setText("强烈推荐每天必玩的小游戏，分分钟积分到手");
			 viewHolder.type.setBackgroundResource(R.drawable.first_game1);
			 viewHolder.award_game.setText("每天3次免费机会");
			 viewHolder.btnTv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					canfresh=true;
					if(manager.isLogin()){
						IntentUtil.toClickEggActivity(context);
					}else{
						((MainActivity2)context).fragment.ToLogin();
					}
				}
			});
			 viewHolder.type.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					canfresh=true;
					if(manager.isLogin()){
						IntentUtil.toClickEggActivity(context);
					}else{
						((MainActivity2)context).fragment.ToLogin();
					}
				}
			});
		 }else{
			 // Final so the click listeners below can capture this row's game.
			 final IntegralGameInfo info=allMygeameList.get(position);
			 viewHolder.detail.setText(info.getRemark());
			 viewHolder.award_game.setText(info.getIntegralRemark());
		     // Loads the game image asynchronously into the type view, using the game display
		     // options from ImageLoaderManager.
		     ImageLoader.getInstance().displayImage(info.getImgUrl(), viewHolder.type,ImageLoaderManager.geGameDefault());
		     viewHolder.btnTv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						canfresh=false;
					    if(manager.isLogin()){
					    	callBack.toGetKey(info);
					    }else{
					    	((MainActivity2)context).fragment.ToLogin();
					    }
					}
				});
			viewHolder.type.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						canfresh=false;
						if(manager.isLogin()){
							callBack.toGetKey(info);
						}else{
							((MainActivity2)context).fragment.ToLogin();
						}
					}
				});
		 }
		return convertView;
	}

	public class ViewHolder {
		TextView btnTv;
		TextView game_name;
		TextView award_game;
		TextView detail;
		ImageView type;
		ImageView avtor;
	}
}
