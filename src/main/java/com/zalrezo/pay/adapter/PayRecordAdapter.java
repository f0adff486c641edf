/*
 * Binds payment records to rows that show the time, an underlined amount, and the payment method
 * with its icon, and opens a small popup with the payment breakdown when the amount is tapped.
 * getView picks the method label and icon from the record's rtype. It also attaches a click
 * listener that passes the row view and the record's pay list to showPayTypePopup. Each tap builds
 * a new PopupWindow, stores it in the popupWindow field, places it below the tapped row and fills
 * it from the first two pay entries.
 */
package com.zalrezo.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.response.PayRecardResult;
import com.zalrezo.pay.model.response.PayTypeResult;
import com.zalrezo.pay.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends BaseListAdapter<PayRecardResult> {
    private PopupWindow popupWindow;

    public PayRecordAdapter(Context context, List<PayRecardResult> list) {
        super(context);
        items = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        RecordViewHolder holder = null;
        if (view == null) {
            view = ResourceHelper.getInstance(mContext).inflateLayout("pay_recard_item_layout");
            holder = new RecordViewHolder();
            holder.timeText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_time_tv");
            holder.amountText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_amount_tv");
            holder.methodText = (TextView) ResourceHelper.getInstance(mContext).findView(view,
                    "beltato_pay_method_tv");
            view.setTag(holder);
        } else {
            holder = (RecordViewHolder) view.getTag();
        }
        final PayRecardResult record = (PayRecardResult) items.get(position);
        holder.timeText.setText(record.getRtime());
        // The underline marks the tappable amount. It is added to the paint's existing flags
        // rather than replacing them.
        holder.amountText.getPaint().setFlags(holder.amountText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Concatenating with "" hands setText text. If getAmount returns a number, the int
        // overload would instead read it as a string resource id.
        holder.amountText.setText(record.getAmount() + "");
        // PayType constants are strings, so each one is parsed to an int for comparison. An rtype
        // matching no branch clears the method text and icon.
        if (record.getRtype() == Integer.parseInt(PayType.TYPE_ALIPAY)) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so each branch
            // first sets bounds from the drawable's minimum size and then attaches it on the left.
            Drawable drawable = ResourceHelper.getInstance(mContext).getDrawable(
                    "pay_ico_alipay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodText.setCompoundDrawables(drawable, null, null, null);
            holder.methodText.setText("支付宝");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_BANK_CARD)) {
            Drawable drawable = ResourceHelper.getInstance(mContext).getDrawable(
                    "pay_ico_cardpay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodText.setCompoundDrawables(drawable, null, null, null);
            holder.methodText.setText("银行卡");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_VOUCHERS)) {
            Drawable drawable = ResourceHelper.getInstance(mContext).getDrawable(
                    "pay_ico_djq");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodText.setCompoundDrawables(drawable, null, null, null);
            holder.methodText.setText("代金券");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_KP_COIN)) {
            Drawable drawable = ResourceHelper.getInstance(mContext).getDrawable(
                    "pay_ico_kpb");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodText.setCompoundDrawables(drawable, null, null, null);
            holder.methodText.setText("靠谱币");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_WEIXIN)) {
            Drawable drawable = ResourceHelper.getInstance(mContext).getDrawable(
                    "pay_ico_wx");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodText.setCompoundDrawables(drawable, null, null, null);
            holder.methodText.setText("微信支付");
        } else if (record.getRtype() == Integer.parseInt(PayType.TYPE_GROUP)) {
            Drawable drawable = ResourceHelper.getInstance(mContext).getDrawable(
                    "pay_ico_zh");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodText.setCompoundDrawables(drawable, null, null, null);
            holder.methodText.setText("组合支付");
        } else {
            // Clearing matters because rows are recycled: without it, a row reused from a record
            // of another type would keep that type's icon and label.
            holder.methodText.setCompoundDrawables(null, null, null, null);
            holder.methodText.setText("");
        }
        // The listener is replaced on every bind and captures this row's view and record, so a
        // recycled row opens the popup for the record it currently shows.
        final View anchor = view;
        holder.amountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayTypePopup(anchor, record.getPay());
            }
        });
        return view;
    }

    public class RecordViewHolder {
        TextView timeText;
        TextView amountText;
        TextView methodText;
    }

    /**
     * Expects a non-empty list, because the first entry is read unconditionally. Entries after the
     * second are not shown.
     */
    private void showPayTypePopup(View v, ArrayList<PayTypeResult> list) {
        View infoView = ResourceHelper.getInstance(mContext).inflateLayout("pay_type_info");
        // Width 250dp and height 35dp are converted to pixels, and the final true makes the window
        // focusable. Together with the outside-touchable flag and a background drawable, a tap
        // outside dismisses it.
        popupWindow = new PopupWindow(infoView, ScreenUtils.dip2px(mContext, 250),
                ScreenUtils.dip2px(mContext, 35), true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ResourceHelper.getInstance(mContext).getDrawable(
                "kp_bg_transparent"));
        popupWindow.setFocusable(true);
        LinearLayout layoutContent = (LinearLayout) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_layout_content");
        LinearLayout layoutLeft = (LinearLayout) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_layout_left");
        LinearLayout layoutRight = (LinearLayout) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_layout_right");
        TextView leftName = (TextView) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_type_name_left");
        TextView leftValue = (TextView) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_type_value_left");
        TextView rightName = (TextView) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_type_name_right");
        TextView rightValue = (TextView) ResourceHelper.getInstance(mContext).findView(
                infoView, "pay_type_value_right");
        // getLocationOnScreen fills the row's top-left corner in screen pixels, and index 1 is its
        // y.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // If 50dp below the row's top would pass the screen height, kp_icon_tips_bt is used
        // instead of kp_icon_tips_top. Example at 3x density on a 1920px screen: a row at y 1800
        // gives 1800 + 150 = 1950 > 1920.
        if ((location[1] + ScreenUtils.dip2px(mContext, 50)) > ScreenUtils.getScreenHeight(mContext)) {
            layoutContent.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("kp_icon_tips_bt"));
        } else {
            layoutContent.setBackgroundDrawable(ResourceHelper
                    .getInstance(mContext).getDrawable("kp_icon_tips_top"));
        }
        leftName.setText(list.get(0).getPayname() + "：");
        leftValue.setText(list.get(0).getPayprice());
        // Both branches keep the left pair visible, so only the right pair depends on the size: a
        // single entry hides it.
        if (list.size() < 2) {
            layoutLeft.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.GONE);
        } else {
            layoutLeft.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.VISIBLE);
            rightName.setText(list.get(1).getPayname() + "：");
            rightValue.setText(list.get(1).getPayprice());
        }
        // The x offset is half the screen width minus half the popup width, for example 540 - 375
        // = 165px on a 1080px screen at 3x density. showAsDropDown measures it from the row's left
        // edge, and the -10 y offset lifts the popup 10px onto the row's bottom.
        int xPos = (ScreenUtils.getScreenWidth(mContext) / 2)
                - (ScreenUtils.dip2px(mContext, 250) / 2);
        popupWindow.showAsDropDown(v, xPos, -10);
    }
}
