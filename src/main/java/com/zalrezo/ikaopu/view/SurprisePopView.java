/*
 * Shows a full-screen popup built from the surprise-win layout and closes it on any of three
 * inputs: a tap on the close icon, a tap anywhere on the root view, or the back key. The
 * constructor runs initView, initPopupWindow and initListener in that order, because the listeners
 * attach to views that initView looks up. The window takes the display's full width and height, so
 * the context passed in must be an Activity or the cast throws ClassCastException.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.AllwinInfo;

/**
 * @Description 惊喜中奖的PopView
 */
public class SurprisePopView extends PopupWindow {
    private View        contetView;

    private Context     mContext;

    private ImageView       popClose;

    private TextView    popTitle;

    private TextView    goodsNum;

    private ImageView   goodsImage;

    private AllwinInfo  info;

    public SurprisePopView(Context mContext, AllwinInfo info) {
        super();
        this.mContext = mContext;
        this.info = info;
        contetView = LayoutInflater.from(mContext).inflate(R.layout.custom_pop_view_surprise, null);
        // The root must be focusable so that it receives the back key handled by the OnKeyListener
        // set in initListener.
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        popClose.setOnClickListener(mOnClickListener);
        contetView.setOnClickListener(mOnClickListener);
        contetView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isFlag = false;
                // Every back-key event, down or up, dismisses the popup and is consumed by
                // returning true. Other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    isFlag = true;
                }
                return isFlag;
            }
        });
    }

    private void initPopupWindow() {
        setContentView(contetView);
        // Height and width come from the default display, so the popup covers the whole screen.
        // mContext must be an Activity for this cast.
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
        goodsNum = (TextView) contetView.findViewById(R.id.goodsNum);
        goodsImage = (ImageView) contetView.findViewById(R.id.goodsImage);
        popTitle = (TextView) contetView.findViewById(R.id.popTitle);
        popClose = (ImageView) contetView.findViewById(R.id.popClose);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Ids are compared rather than view references. A tap on the content root matches as
            // well, so it also closes the popup.
            if (viewId == popClose.getId() || viewId == contetView.getId()) {
                dismiss();
            }
        }
    };

    public void show(View parent) {
        // Anchored at the top of the parent's window with zero x and y offsets.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }
}
