/*
 * Shows user messages as rows that expand on tap and are styled by read status, and reports reads
 * so the unread count follows. getView sets the texts, applies the read or unread style from
 * mstatus, sets expansion from checkedStates and attaches a new click listener on each bind. A
 * click flips that position's expansion and switches the row to the read style when it opens. For
 * a message at mstatus 0 it also lowers the stored unread count by one, broadcasts it, and asks
 * AccountManager to mark the message read, passing this adapter and the position.
 */
package com.zalrezo.pay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMsgAdapter extends BaseListAdapter<UserMsgResult> {

    public UserMsgAdapter(Context context, List<UserMsgResult> list) {
        super(context);
        items = list;
        // Must follow the items assignment, because the state map is sized from items.
        resetStates();
    }

    /**
     * Keyed by list position, not by message id.
     */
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

        // Positions may now refer to other messages, so every row returns to collapsed, with one
        // false entry per item.
        resetStates();
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        MsgViewHolder holder = null;
        if (view == null) {
            view = ResourceHelper.getInstance(mContext).inflateLayout("pay_msg_item_layout");
            holder = new MsgViewHolder();
            holder.closeLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_close_layout");
            holder.openLayout = (LinearLayout) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_open_layout");
            holder.contentText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_msg_content_tv");
            holder.iconText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_msg_icon_tv");
            holder.timeText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_msg_time_tv");
            holder.titleText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_msg_title_tv");
            view.setTag(holder);
        } else {
            holder = (MsgViewHolder) view.getTag();
        }
        final UserMsgResult userMsg = items.get(position);
        holder.titleText.setText(userMsg.getMtitle());
        holder.timeText.setText(userMsg.getMtime());
        holder.contentText.setText(userMsg.getMcontent());
        // Styling follows mstatus alone on each bind, so an opened row shows the unread style
        // again after a rebind until its mstatus changes.
        updateStatusStyle(holder, items.get(position).getMstatus());
        if (checkedStates.get(position)) {
            holder.openLayout.setVisibility(View.VISIBLE);
        } else {
            holder.openLayout.setVisibility(View.GONE);
        }
        // The listener is created on each bind and captures this holder and position, so it acts
        // on the row as currently bound.
        final MsgViewHolder cG = holder;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Visibility is changed on the captured holder directly, because
                // notifyDataSetChanged would reset every expanded state.
                if (checkedStates.get(position)) {
                    cG.openLayout.setVisibility(View.GONE);
                    checkedStates.put(position, false);
                } else {
                    cG.openLayout.setVisibility(View.VISIBLE);
                    checkedStates.put(position, true);
                }
                // 切换选中状态后进行样式切换
                applyOpenStyle(cG, position);
                // 如果是未读消息，进行标记
                UserMsgResult msg = items.get(position);
                // mstatus 0 means unread, as in updateStatusStyle. Other values leave the count
                // and the read state unchanged.
                if (msg.getMstatus() == 0) {
                    // 广播发送更改未读消息数量
                    broadcastMsgCount(UserUtil.getLoginResult().getMsgCount() - 1);
                    // 进行读取消息状态更改
                    AccountManager.getInstance().markRead(mContext, msg.getMid(),
                            UserMsgAdapter.this, position);
                }
            }

        });
        return view;
    }

    /**
     * 进行status更改时样式的改变
     *
     * @param status 0:未阅读 ; 其他:已阅读
     */
    public void updateStatusStyle(MsgViewHolder holder, int status) {
        // Unread rows use pay_ico_msg and the pay_msg_close color for time and title. Any other
        // status uses pay_ico_msg_open and pay_msg_open.
        if (status == 0) {
            holder.iconText.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("pay_ico_msg"));
            holder.timeText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_close"));
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_close"));
        } else {
            holder.iconText.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("pay_ico_msg_open"));
            holder.timeText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_open"));
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_open"));
        }
    }

    // 发送消息数量改变的广播
    private void broadcastMsgCount(int count) {
        // The new count is stored in the login result before broadcasting. Receivers must listen
        // for "com.zalrezo.pay.service.msg" and read the int extra "msg_count_broadcast".
        UserUtil.getLoginResult().setMsgCount(count);
        Intent intent = new Intent();
        intent.setAction("com.zalrezo.pay.service.msg");
        intent.putExtra("msg_count_broadcast", count);
        mContext.sendBroadcast(intent);
    }

    /**
     * 展开样式
     */
    public void applyOpenStyle(MsgViewHolder holder, int position) {
        // Only the expanded case restyles. Collapsing keeps the row's current style, which after
        // an opening is the read style.
        if (checkedStates.get(position)) {
            holder.iconText.setBackgroundDrawable(ResourceHelper.getInstance(mContext)
                    .getDrawable("pay_ico_msg_open"));
            holder.timeText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_open"));
            holder.titleText.setTextColor(ResourceHelper.getInstance(mContext).getColor2(
                    "pay_msg_open"));
        }
    }

    public static class MsgViewHolder {
        LinearLayout closeLayout;
        LinearLayout openLayout;
        TextView contentText;
        TextView titleText;
        TextView iconText;
        TextView timeText;
    }
}
