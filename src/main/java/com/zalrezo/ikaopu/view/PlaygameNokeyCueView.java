/*
 * Shows a full-screen prompt offering to reload after a poor network connection, reusing the
 * view_exchange_success layout with its own title, message and button labels. Construction runs in
 * a fixed order: inflate, find and label the views, size the window to the Activity's display,
 * then attach listeners; each step uses fields set by the one before. The reconnect button calls
 * the fragment's conictioanGgain and then dismisses, while close and cancel only dismiss.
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
import com.zalrezo.ikaopu.fragment.GameFragment;

public class PlaygameNokeyCueView extends PopupWindow {
    private Context mcontext;
    private GameFragment fragment;
    private View contetView;
    private TextView title;
    private ImageView mClose;
    private TextView message;
    private TextView play;
    private TextView cencle;
    /**
     * mcontext must be an Activity, since initPopupWindow casts it to read the display size.
     */
    public PlaygameNokeyCueView(Context mcontext,GameFragment fragment) {
        this.mcontext = mcontext;
        this.fragment=fragment;
        contetView = LayoutInflater.from(mcontext).inflate(
                R.layout.view_exchange_success, null);
        initView();
        initPopupWindow();
        initListener();
    }
    private void initListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.conictioanGgain();
                dismiss();
            }
        });
        cencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    private void initView() {
        title = (TextView) contetView.findViewById(R.id.view_suess_noe);
        title.setText("游戏提示");
        mClose = (ImageView) contetView.findViewById(R.id.view_suess_close);
        message = (TextView) contetView.findViewById(R.id.view_suess_two);
        message.setText("网络不佳，是否重新加载？");
        play = (TextView) contetView.findViewById(R.id.view_exchange_success_play_bt);
        play.setText("重连");
        cencle = (TextView) contetView.findViewById(R.id.goto_recharge);
        // The cancel button is forced visible, so the cancel choice shows regardless of the
        // layout's default.
        cencle.setVisibility(View.VISIBLE);
        cencle.setText("取消");
    }

    private void initPopupWindow() {
        this.setContentView(contetView);
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getWidth();
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The background drawable, with focusable and outside-touchable set, lets a touch outside
        // the content or the back key close the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }

    public void show(View parent) {
        // The window is anchored at the top with zero offsets, and since it is display-sized it
        // fills the screen.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
