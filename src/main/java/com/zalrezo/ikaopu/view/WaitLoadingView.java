/*
 * A full-screen PopupWindow that shows a looping frame animation and, once setSchedule is called,
 * a percentage text. The constructor inflates the layout, finds the views, sizes the window to the
 * display, and attaches the close listener; initView must run before initListener because it sets
 * mClose. show starts the animation and dismiss stops it. Tapping close calls the SDK's
 * BreakDownLoader and then dismisses the popup.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.h5pk.wuwansdk.wuwansdk;

public class WaitLoadingView extends PopupWindow {

    private TextView schedule;
    private Context mcontext;
    private View contetView;
    private ImageView mClose;
    /**
     * True between show and dismiss.
     */
    public boolean isshow = false;
    private AnimationDrawable rocketAnimation;
    private ImageView loading;


    public WaitLoadingView(Context mcontext) {
        this.mcontext = mcontext;
        contetView = LayoutInflater.from(mcontext).inflate(R.layout.wait_loading, null);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuwansdk.getInstance().BreakDownLoader();
                dismiss();
            }
        });
    }

    private void initView() {
        schedule = (TextView) contetView.findViewById(R.id.loading_schedule);
        mClose = (ImageView) contetView.findViewById(R.id.view_suess_close);
        loading =(ImageView) contetView.findViewById(R.id.loading);
        // The loading image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        rocketAnimation = (AnimationDrawable)loading.getBackground();
    }

    /**
     * For example, "45" displays as "45%"; the text stays visible until dismiss hides it.
     */
    public void setSchedule(String str) {
        schedule.setVisibility(View.VISIBLE);
        schedule.setText(str + "%");

    }

    private void initPopupWindow() {
        setContentView(contetView);
        // The context must be an Activity; the popup is sized to the full default display.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets a PopupWindow react to outside touches and the back key on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(32);
        update();

    }

    public void show(View parent) {
        // The popup is pinned to the top with no offset; parent only supplies the window to attach
        // to.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
        isshow = true;
        rocketAnimation.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        isshow = false;
        schedule.setVisibility(View.GONE);
        rocketAnimation.stop();
    }
}
