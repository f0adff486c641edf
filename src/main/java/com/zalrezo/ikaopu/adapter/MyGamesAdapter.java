/*
 * Backs a list of the user's games. Each row is a freshly inflated item_mygame layout whose
 * DownManngerView receives the matching MyGameInfo, and that view does all of the row's display.
 * The adapter reads the caller's list directly, so the count and items follow whatever that list
 * holds when the list widget asks.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.MyGameInfo;
import com.zalrezo.ikaopu.version.DownManngerView;

import java.util.ArrayList;

public class MyGamesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, held by reference. getCount and getItem index into it, so positions must
     * stay within its size.
     */
    private ArrayList<MyGameInfo> mygamelist;
    private boolean isClick = false;

    public MyGamesAdapter(Context context, ArrayList<MyGameInfo> mygamelist) {
        this.mContext = context;
        this.mygamelist = mygamelist;
    }

    @Override
    public int getCount() {
        return mygamelist.size();
    }

    @Override
    public Object getItem(int position) {
        return mygamelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 每次都重新创建视图，不复用convertView
        if (true) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mygame, null);
            viewHolder.downManngerView = (DownManngerView) convertView.findViewById(R.id.item_mygame_versionupdateView);
            // 设置Tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        System.out.print("----position" + position + "name" + mygamelist.get(position).getPackageName());
        // The same entry goes to both setters of DownManngerView, and what each one does with it
        // is left to that view.
        viewHolder.downManngerView.setMyChidView(mygamelist.get(position));
        viewHolder.downManngerView.setMygameInfo(mygamelist.get(position));
        return convertView;
    }

    public class ViewHolder {
        TextView stop;
        DownManngerView downManngerView;
    }
}
