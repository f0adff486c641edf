/*
 * Shows a full-screen popup with a shaking treasure box. When the box is tapped, it opens a result
 * popup chosen by isCrit and then closes. The caller's OnDismissListener is registered as the
 * window's dismiss listener and is also called directly on a tap or on the back key. When that
 * listener is non-null, the popup leaves its own dismissal to it. The constructor builds the views
 * before wiring the listeners, and show() starts the shake animation after the window is
 * displayed. The context must be an Activity.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalrezo.ikaopu.R;

/**
 * @Description 拆开宝箱PopView
 */
public class TreasureBoxPopView extends PopupWindow {
    private View                        contetView;

    private Context                     mContext;

    private ImageView                   openTreasureBox;

    private int                         isCrit;

    private View                        parent;

    /**
     * May be null. In that case the click handler falls back to calling dismiss() itself.
     */
    private final OnDismissListener     mOnDismissListener;

    public TreasureBoxPopView(Context mContext, View parent, int isCrit, OnDismissListener mOnDismissListener) {
        super();
        this.mOnDismissListener = mOnDismissListener;
        this.mContext = mContext;
        this.parent = parent;
        this.isCrit = isCrit;
        contetView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_treasure_box, null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        contetView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isFlag = false;
                // The back key only notifies the listener and consumes the event; dismiss() is not
                // called here. With a null listener, the back key is consumed and nothing else
                // happens.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss();
                    }
                    isFlag = true;
                }
                return isFlag;
            }
        });
        openTreasureBox.setOnClickListener(mOnClickListener);
        contetView.setOnClickListener(mOnClickListener);
        // This is the same listener object, so it also runs whenever the window is dismissed by
        // other means, such as an outside touch.
        setOnDismissListener(mOnDismissListener);
    }

    private void initPopupWindow() {
        setContentView(contetView);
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

    private void initView() {
        openTreasureBox = (ImageView) contetView.findViewById(R.id.openTreasureBox);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap on the root view counts only if the root carries the linearLayout id. Clicks
            // from any other id fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.linearLayout:
                case R.id.openTreasureBox:
                    // 惊喜中奖
                    if (isCrit == 1) {
                        SurprisePopView surprisePopView = new SurprisePopView(mContext, null);
                        surprisePopView.show(parent);
                    } else if (isCrit == 2) {
                        // 恭喜中奖
                        CongratulationsPopView congratulationsPopView = new CongratulationsPopView(mContext, 1, 0);
                        congratulationsPopView.show(parent);
                    }
                    // Once the result popup is chosen (isCrit 1 opens SurprisePopView with null
                    // info, 2 opens CongratulationsPopView with arguments 1 and 0, any other value
                    // opens nothing), closing goes to the listener when there is one, otherwise to
                    // dismiss().
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss();
                    } else {
                        dismiss();
                    }
                    break;

            }
        }
    };

    public void show(View parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
        // The shake starts after the window is on screen. The null check skips it when the layout
        // has no openTreasureBox view.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.treasure_box_shake);
        if (openTreasureBox != null) {
            openTreasureBox.startAnimation(animation);
        }
    }
}
