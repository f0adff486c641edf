/*
 * Backs a game list that shows the user's own games, or the recommended games when that list is
 * null or empty. getCount, getItem and getView apply the same test to mygamelist, so all three
 * agree on which list is in use. Each row hosts a DownManngerView that receives the chosen entry,
 * plus a stop view whose click calls cancel on that row's DownManngerView.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.MyGameInfo;
import com.zalrezo.ikaopu.model.response.RecommentGameInfo;
import com.zalrezo.ikaopu.version.DownManngerView;

import java.util.ArrayList;

/**
 * 我的游戏
 */
public class MyGameAdapter extends BaseAdapter {

    private Context mContext ;
    private ArrayList<RecommentGameInfo> mData ;
    private boolean isClick=false;
    private ArrayList<MyGameInfo> mygamelist;
    /**
     * mData must be non-null whenever mygamelist is null or empty, since the fallback reads it
     * directly.
     */
    public MyGameAdapter(Context context, ArrayList<RecommentGameInfo> mData, ArrayList<MyGameInfo> mygamelist) {
        this.mContext = context ;
        this.mData=mData ;
        this.mygamelist=mygamelist;
    }

    @Override
    public int getCount() {
       // Example: with 3 own games and 10 recommended ones the count is 3; with no own games it is
       // 10.
       if(mygamelist!= null&&mygamelist.size() != 0){
           return mygamelist.size() ;
       }else{
           return mData.size() ;
       }
        
    }

    @Override
    public Object getItem(int position) {
       if(mygamelist!=null&&mygamelist.size() != 0){
           return  mygamelist.get(position);
       }else{
           return mData.get(position);
       }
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mygame, null);
            viewHolder.downManngerView = (DownManngerView) convertView.findViewById(R.id.item_mygame_versionupdateView);
            viewHolder.stop = (TextView) convertView.findViewById(R.id.item_mygame_stop);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) convertView.getTag();
        }
        // The own-game path calls setMyChidView then setMygameInfo, and the fallback calls
        // setChidView then setInfo. Each pair receives the entry at this position.
        if(mygamelist != null&&mygamelist.size()!=0){
            viewHolder.downManngerView.setMyChidView(mygamelist.get(position));
            viewHolder.downManngerView.setMygameInfo(mygamelist.get(position));
        }else{
            viewHolder.downManngerView.setChidView(mData.get(position));
            viewHolder.downManngerView.setInfo(mData.get(position));
        }
        // A final copy is needed because viewHolder is reassigned above, and the anonymous
        // listener can only capture effectively final locals.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.stop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls cancel on this row's DownManngerView only; other rows are not touched.
                finalViewHolder.downManngerView.cancel();
                
            }
        });
        return convertView;
    }
    /**
     * Holds the row's download view and stop button and is stored as the row's tag.
     */
    public class ViewHolder {
       DownManngerView downManngerView;
       TextView stop ;
    }

}
