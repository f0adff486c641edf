/*
 * Shows a full-screen popup with a message supplied by the caller, and closes it when either the
 * close icon or the text button is tapped. The constructor inflates the layout, looks up the
 * children and sets the text, sizes the window to the display, and then wires both clicks to one
 * shared listener. The context must be an Activity for the sizing cast to succeed.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;

public class ThanksForShpingView extends PopupWindow {

    private View     contetView;

    private Context  mContext;

    private ImageView        close;

    private TextView gaveup;

    private TextView         content;

    private String           message;

    public ThanksForShpingView(Context mContext, String message) {
        super();
        this.mContext = mContext;
        this.message = message;
        contetView = LayoutInflater.from(mContext).inflate(R.layout.view_thank_for_shping, null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        close.setOnClickListener(mOnClickListener);
        gaveup.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        close = (ImageView) contetView.findViewById(R.id.view_exchange_cue_close);
        gaveup = (TextView) contetView.findViewById(R.id.view_exchange_cue_play_bt);
        content = (TextView) contetView.findViewById(R.id.view_cue_content);
        // The message is set only once, here. A null message leaves the text view empty.
        content.setText(message);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Both branches only dismiss, so the close icon and the button behave the same. A view
            // that matches neither id is ignored.
            if (id == close.getId()) {
                dismiss();
            }
            if (id == gaveup.getId()) {
                dismiss();
            }
        }
    };

    private void initPopupWindow() {
        setContentView(contetView);
        // The display size makes the popup full screen. mContext is cast to Activity.
        int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 设置弹窗的背景
        setBackgroundDrawable(new BitmapDrawable());
        /* 设置弹窗出现布局 */
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        update();
    }

    public void show(View parent) {
        // Shown at the top of the parent's window with no offset, then update() refreshes the
        // shown window.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

}
