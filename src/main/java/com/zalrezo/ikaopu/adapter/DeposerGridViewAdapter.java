/*
 * Builds grid cells for draw items, each showing an image, a title, a fill bar and a percentage,
 * plus a countdown when the item has seconds remaining. getView inflates a fresh cell on every
 * call. Before that, if the recycled view carries a holder, its timer is stopped and dropped from
 * runcount. Timers of counting cells are added to runcount, and stopRun halts each of them. Image
 * clicks open the detail screen and button clicks open a confirm view, both only for a logged-in
 * user.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.fragment.DeposerFragment;
import com.zalrezo.ikaopu.inf.SnatchCallBack;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.DeposerInfo;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.DeposerCueView;
import com.zalrezo.ikaopu.view.TimerTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 数据适配器
 * 
 */
public class DeposerGridViewAdapter extends CYJHAdapter<DeposerInfo> {

	public DeposerGridViewAdapter(Context context,
			ArrayList<DeposerInfo> mData,DeposerFragment deposerFragment,SnatchCallBack callBack) {
		super(context, mData);
		mContext = context;
		this.callBack = callBack;
		this.deposerFragment = deposerFragment;
	}

	private Context mContext;
	/**
	 * Collects the timers of rows built in getView, so stopRun can reach them. A row's timer is
	 * stopped and dropped when its view comes back as a recycled view.
	 */
	private	ArrayList<TimerTextView> runcount = new ArrayList<TimerTextView>();
	private UserInfoManager manager = UserInfoManager.getInstance();
	private SnatchCallBack callBack;
	private DeposerFragment deposerFragment;
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View imageLayout, ViewGroup parent) {
		ViewHolder holder = null;
		// Stops the old cell's timer and removes it from runcount, because that cell is replaced
		// by a newly inflated one below.
		if (imageLayout != null && imageLayout.getTag() instanceof ViewHolder) {
			TimerTextView oldTimer = ((ViewHolder) imageLayout.getTag()).timerTextView;
			oldTimer.stopRun();
			runcount.remove(oldTimer);
		}
		// 每次都重新创建item视图
		if (null == holder) {
			holder = new ViewHolder();
			imageLayout = LayoutInflater.from(mContext).inflate(
					R.layout.item_viewpage, parent, false);
			holder.riget_iamge = (ImageView) imageLayout.findViewById(R.id.riget_iamge);
			holder.mpic = (ImageView) imageLayout.findViewById(R.id.pic_phone);
			holder.name = (TextView) imageLayout.findViewById(R.id.spoil_title);
			holder.progress = (TextView) imageLayout
					.findViewById(R.id.progress_tv);
			holder.bttv = (TextView) imageLayout.findViewById(R.id.item_bt_tv);
			holder.timerTextView=(TimerTextView) imageLayout
					.findViewById(R.id.snatch);
			holder.open=(TextView) imageLayout
					.findViewById(R.id.text_spoil);
			imageLayout.setTag(holder);
		} else {
			holder = (ViewHolder) imageLayout.getTag();
		}

		// For a position outside mData, the freshly inflated cell is returned with no data bound.
		if (null != mData && mData.size() > 0 && position < mData.size()) {
			ProgressBar promin = (ProgressBar) imageLayout
					.findViewById(R.id.pro_mini);
			final DeposerInfo info = mData.get(position);
			ImageLoader.getInstance().displayImage(info.getImgUrl(),
					holder.mpic, ImageLoaderManager.getDisplayImageOptionsPersonHead());
			// Counts pass through String.valueOf and parseInt, so their text must be a whole
			// number; the bar itself clamps progress to its max.
			promin.setMax(Integer.parseInt(String.valueOf(info.getNeedCount())));
			promin.setProgress(Integer.parseInt(String.valueOf(info
					.getUseCount())));

			holder.name.setText(info.getTitle());

			// Example: useCount 30 and needCount 120 give 25.0; the text "25.0" is cut at its last
			// '.', so the label reads "25%". needCount must be non-zero, because 0 yields Infinity
			// or NaN, whose text has no '.', and substring then throws.
			Float fprogres = Float.parseFloat(String.valueOf(info.getUseCount()))
					/ Float.parseFloat(String.valueOf((info.getNeedCount())))
					* 100;
			String sprogres = String.valueOf(fprogres);
			holder.progress
					.setText(sprogres.substring(0, sprogres.lastIndexOf("."))
							+ "%");
			
			holder.mpic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// When logged in, setCanfash(true) is set on the shared UserInfoManager before
					// the detail screen opens by snatch ID. Otherwise mContext must be a
					// MainActivity2, whose fragment shows the login.
					if (manager.isLogin()) {
						manager.setCanfash(true);
						IntentUtil.toDeposerDetailActivity(mContext,
								info.getSnatchID());
					} else {
						((MainActivity2)mContext).fragment.ToLogin();
					}
				}
			});
			Log.e("firstclick","getview --- position:"+position);

            // getType must not be null; only the exact text "1" picks the red corner, and any
            // other value picks orange.
            if(info.getType().equals("1")){
                holder.riget_iamge.setBackgroundResource(R.drawable.bg_red);
            }else {
                holder.riget_iamge.setBackgroundResource(R.drawable.bg_orange);
            }
			time=Integer.parseInt(info.getMinsSencod());
			
			// A cell with no seconds left keeps its layout defaults, since it was just inflated.
			// Only counting cells hide the percentage and button and show the timer.
			if(time>0){
				holder.open.setText("正在开奖中...");
				holder.progress.setVisibility(View.GONE);
				holder.bttv.setVisibility(View.GONE);
				holder.timerTextView.setVisibility(View.VISIBLE);
				
				// Example: 125 seconds split into 2 minutes and 5 seconds, passed to the timer as
				// {2, 5}.
				int mmin = time / 60;
				int msecond = time % 60;
				long []times={mmin,msecond};
				holder.timerTextView.setTimes(times,info,deposerFragment);
				// Every flag is true, so only the position decides. Positions 1 and higher always
				// start the timer. Position 0 starts it only while isfirstrun is false.
				for (int i = 0; i < mData.size(); i++) {
					// Only the iteration where i equals position does anything, so beginRun is
					// called at most once per getView.
					if(position==i)
					{
						boolean first = true;
						boolean second = true;
						boolean third = true;
						boolean fourth = true;
						boolean five = true;
						boolean six = true;
						boolean seven = true;
						boolean eight = true;
						boolean nine = true;
						if (position==0&&first)
						{
							Log.e("firstclick","---first--position:"+position);
							if(!holder.timerTextView.isfirstrun)
							{
								Log.e("firstclick","---isfirstrun:"+position);
								holder.timerTextView.beginRun();
							}
							
						}
						if (position==1&&second) {
							Log.e("firstclick","---second--position:"+position);
							holder.timerTextView.beginRun();
						}
						if (position==2&&third) {
							Log.e("firstclick","---third--position:"+position);
							holder.timerTextView.beginRun();
						}
						if (position==3&&fourth) {
							holder.timerTextView.beginRun();
						}
						if (position==4&&five) {
							holder.timerTextView.beginRun();
						}
						if (position==5&&six) {
							holder.timerTextView.beginRun();
						}
						if (position==6&&seven) {
							holder.timerTextView.beginRun();
						}
						if (position==7&&eight) {
							holder.timerTextView.beginRun();
						}
						if (position>=8&&nine) {
							holder.timerTextView.beginRun();
						}
					}
				
				}
				// Only counting cells are collected, so stopRun reaches only these timers.
				runcount.add(holder.timerTextView);
			}
			holder.bttv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (manager.isLogin()) {

						// The item is read from mData at click time, so if mData was changed after
						// binding, position indexes the current list.
						DeposerCueView snatchCueView = new DeposerCueView(
								mContext, mData.get(position), callBack);
						snatchCueView.show(((MainActivity2)mContext).getWindow()
								.getDecorView());
					} else {
						((MainActivity2)mContext).fragment.ToLogin();
					}
				}
			});
			



		}
		return imageLayout;
	}

	/**
	 * Shared by every instance. getView writes it before each use, so it only carries one cell's
	 * seconds from parsing to the split.
	 */
	private static int time =0;
	
	/**
	 * Stops each collected timer but keeps it in runcount; a timer leaves the list only when its
	 * cell comes back as a recycled view in getView.
	 */
	public void stopRun(){
			if(runcount.size()>0){
			for (int i = 0; i <runcount.size(); i++) {
				(runcount.get(i)).stopRun();
			}
		}
	}
	
	public class ViewHolder {
		private ImageView mpic,riget_iamge;
		private TextView name, progress;
		private TextView bttv;
		private TextView open;
		private TimerTextView timerTextView;

	}
}
