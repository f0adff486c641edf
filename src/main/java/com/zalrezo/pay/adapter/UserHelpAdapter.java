/*
 * Shows help entries as rows that expand to reveal their content when tapped. Expansion is tracked
 * per position in checkedStates, which starts all false and is rebuilt all false on every
 * notifyDataSetChanged, including the one setItems triggers, so any data change collapses every
 * row. One click listener, the adapter itself, serves all rows and finds the tapped row through
 * the holder stored as the view's tag. It flips the state, updates visibility and the arrow icon
 * on the views directly, then recolors the title.
 */
package com.zalrezo.pay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.model.response.UserHelpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHelpAdapter extends BaseListAdapter<UserHelpResult> implements View.OnClickListener {

    public UserHelpAdapter(Context context, List<UserHelpResult> list) {
        super(context);
        items = list;
        // Must run after items is assigned, since the map is sized from it. getView unboxes
        // checkedStates.get(position), so a position with no entry would throw.
        resetStates();
    }

    private Map<Integer, Boolean> checkedStates;// 每一项是否处于展开状态

    @SuppressLint("UseSparseArrays")
    public void resetStates() {
        checkedStates = new HashMap<Integer, Boolean>();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // States are keyed by position, so they are cleared whenever the data may have changed,
        // with one false entry per current item.
        resetStates();
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        HelpViewHolder holder = null;
        if (view == null) {
            view = ResourceHelper.getInstance(mContext).inflateLayout("pay_help_item_layout");
            holder = new HelpViewHolder();
            holder.closeLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_help_close_layout");
            holder.openLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_help_open_layout");
            holder.contentText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_help_content_tv");
            holder.titleText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_help_title_tv");
            holder.iconText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_help_icon_tv");
            holder.position = position;
            view.setTag(holder);
            // Registered only when a view is created. Recycled views keep this listener, which
            // works for any position through the tag.
            view.setOnClickListener(this);
        } else {
            holder = (HelpViewHolder) view.getTag();
        }
        // Set on every bind, not only on creation, because a recycled view moves to other
        // positions and onClick reads the position from this holder.
        holder.position = position;
        final UserHelpResult help = items.get(position);
        holder.titleText.setText(help.getTitle());
        holder.contentText.setText(help.getContent());
        // Expanded rows get the up icon and the pay_msg_close title color, and collapsed rows the
        // down icon and pay_msg_open, matching what onClick and refreshTitleColor set.
        if (checkedStates.get(position)) {
            holder.openLayout.setVisibility(View.VISIBLE);
            holder.iconText.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("pay_icon_up"));
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_close"));
        } else {
            holder.openLayout.setVisibility(View.GONE);
            holder.iconText.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("pay_icon_down"));
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_open"));
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        HelpViewHolder holder = (HelpViewHolder) v.getTag();
        int position = holder.position;
        // Views are changed in place rather than through notifyDataSetChanged, which would also
        // reset every expanded state.
        if (checkedStates.get(position)) {
            holder.openLayout.setVisibility(View.GONE);
            holder.iconText.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("pay_icon_down"));
            checkedStates.put(position, false);
        } else {
            holder.openLayout.setVisibility(View.VISIBLE);
            holder.iconText.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("pay_icon_up"));
            checkedStates.put(position, true);
        }
        refreshTitleColor(holder);
    }

    /**
     * Reads the state after it has been flipped, so it must be called once checkedStates is
     * updated.
     */
    public void refreshTitleColor(HelpViewHolder holder) {
        if (checkedStates.get(holder.position)) {
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_close"));
        } else {
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_open"));
        }
    }

    public static class HelpViewHolder {
        LinearLayout closeLayout;
        LinearLayout openLayout;
        TextView contentText;
        TextView titleText;
        TextView iconText;
        int position;
    }
}
