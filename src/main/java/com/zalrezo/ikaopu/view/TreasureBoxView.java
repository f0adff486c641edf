/*
 * Shows a full-screen popup holding one treasure-box image. Tapping the image opens an
 * IntegralSingView with the stored interger string and then dismisses this popup. Sizing casts the
 * context to Activity and the tap handler casts it to MainActivity2, so only a MainActivity2
 * context works for both.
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
import com.zalrezo.ikaopu.activity.MainActivity2;

public class TreasureBoxView extends PopupWindow {

    private View        contetView;

    private Context     mcontext;

    private ImageView   image;

    private TextView    mTextContent;

    private String      interger;

    public TreasureBoxView(Context mcontext, String interger) {
        this.mcontext = mcontext;
        this.interger = interger;
        contetView = LayoutInflater.from(mcontext).inflate(R.layout.view_treasure_box, null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The next popup is shown first, anchored to MainActivity2's decor view, and only
                // after that is this one dismissed.
                IntegralSingView integralSingView = new IntegralSingView(mcontext, interger);
                integralSingView.show(((MainActivity2) mcontext).getWindow().getDecorView());
                TreasureBoxView.this.dismiss();
            }
        });
    }

    private void initPopupWindow() {
        setContentView(contetView);
        // The display's width and height make the popup cover the whole screen.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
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
        image = (ImageView) contetView.findViewById(R.id.view_treasure_box_image);
    }

    public void show(View parent) {
        // Places the window at the top of the parent's window with no offset.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }
}
