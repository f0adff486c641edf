/*
 * Binds draw items into RecyclerView cells. onCreateViewHolder inflates a cell whose views
 * MyViewHolder finds once, and onBindViewHolder fills them for a position each time a cell is
 * shown. A cell with seconds remaining shows a started countdown in place of the percentage and
 * join button; otherwise the percentage and button are shown. Image clicks open the detail screen
 * and button clicks open a confirm view for logged-in users. notifyDataSetChanged(List) swaps the
 * data and rebinds everything.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.List;

public class DeposerGridViewAdapter2 extends RecyclerView.Adapter<DeposerGridViewAdapter2.MyViewHolder> {

    private Context mContext;
    private List<DeposerInfo> mData;
    private DeposerFragment deposerFragment;
    private SnatchCallBack callBack;

    public DeposerGridViewAdapter2(Context context,
                                   ArrayList<DeposerInfo> mData, DeposerFragment deposerFragment, SnatchCallBack callBack) {
        super();
        mContext = context;
        this.mData = mData;
        this.deposerFragment = deposerFragment;
        this.callBack = callBack;
    }

    /**
     * Views are looked up once when the cell is created, so later bindings only set values. Being
     * non-static, the class also holds a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
            riget_iamge = (ImageView) view.findViewById(R.id.riget_iamge);
            mpic = (ImageView) view.findViewById(R.id.pic_phone);
            name = (TextView) view.findViewById(R.id.spoil_title);
            progress = (TextView) view
                    .findViewById(R.id.progress_tv);
            bttv = (TextView) view.findViewById(R.id.item_bt_tv);
            timerTextView = (TimerTextView) view
                    .findViewById(R.id.snatch);
            open = (TextView) view
                    .findViewById(R.id.text_spoil);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_mini);
        }

        public ImageView mpic, riget_iamge;
        public TextView name, progress;
        public TextView bttv;
        public TextView open;
        public TimerTextView timerTextView;
        ProgressBar progressBar;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing the parent
        // still lets the item's layout parameters apply.
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_viewpage, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        Log.i(DeposerGridViewAdapter2.class.getSimpleName(), "position:" + position);
        final DeposerInfo info = mData.get(position);
        ImageLoader.getInstance().displayImage(info.getImgUrl(),
                viewHolder.mpic, ImageLoaderManager.getDisplayImageOptionsPersonHead());
        // Counts are parsed from their text form, so they must be whole numbers; the bar clamps
        // progress to its max.
        viewHolder.progressBar.setMax(Integer.parseInt(String.valueOf(info.getNeedCount())));
        viewHolder.progressBar.setProgress(Integer.parseInt(String.valueOf(info
                .getUseCount())));
        viewHolder.name.setText(info.getTitle());
        // Example: useCount 30 of needCount 120 gives 25.0, shown as "25%" after cutting at the
        // last '.'. needCount must be non-zero, because Infinity or NaN has no '.' and substring
        // would then throw.
        Float fprogres = Float.parseFloat(String.valueOf(info.getUseCount()))
                / Float.parseFloat(String.valueOf((info.getNeedCount())))
                * 100;
        String sprogres = String.valueOf(fprogres);
        if (info.getType().equals("1")) {
            viewHolder.riget_iamge.setBackgroundResource(R.drawable.bg_red);
        } else {
            viewHolder.riget_iamge.setBackgroundResource(R.drawable.bg_orange);
        }
        // Example: 125 remaining seconds become {2, 5} minutes and seconds for the timer.
        int time = Integer.parseInt(info.getMinsSencod());

        // Both branches set every visibility because a recycled cell may still show the other
        // state from an earlier binding.
        if (time > 0) {
            viewHolder.open.setText("正在开奖中...");
            viewHolder.progress.setVisibility(View.GONE);
            viewHolder.bttv.setVisibility(View.GONE);
            viewHolder.timerTextView.setVisibility(View.VISIBLE);

            int mmin = time / 60;
            int msecond = time % 60;
            long[] times = {mmin, msecond};
            // The timer receives this item's minutes and seconds before beginRun starts it.
            viewHolder.timerTextView.setTimes(times, info, deposerFragment);
            viewHolder.timerTextView.beginRun();
        } else {
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.bttv.setVisibility(View.VISIBLE);
            viewHolder.timerTextView.setVisibility(View.GONE);
            viewHolder.open.setText(mContext.getString(R.string.spoil));
            viewHolder.progress
                    .setText(sprogres.substring(0, sprogres.lastIndexOf("."))
                            + "%");
        }
        viewHolder.mpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setCanfash(true) is set before the detail screen opens by snatch ID. A
                // logged-out user needs mContext to be a MainActivity2, whose fragment shows the
                // login.
                if (UserInfoManager.getInstance().isLogin()) {
                    UserInfoManager.getInstance().setCanfash(true);
                    IntentUtil.toDeposerDetailActivity(mContext,
                            info.getSnatchID());
                } else {
                    ((MainActivity2) mContext).fragment.ToLogin();
                }
            }
        });
        viewHolder.bttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, and the item is looked up in whatever list mData
                // holds when the click happens.
                if (UserInfoManager.getInstance().isLogin()) {

                    DeposerCueView snatchCueView = new DeposerCueView(
                            mContext, mData.get(position), callBack);
                    snatchCueView.show(((MainActivity2) mContext).getWindow()
                            .getDecorView());
                } else {
                    ((MainActivity2) mContext).fragment.ToLogin();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Overload that takes new data. A null list becomes an empty one so getItemCount keeps
     * working, then the base notifyDataSetChanged() rebinds every visible cell.
     */
    public void notifyDataSetChanged(List<DeposerInfo> data) {
        this.mData = data == null ? new ArrayList<DeposerInfo>() : data;
        super.notifyDataSetChanged();
    }
}
