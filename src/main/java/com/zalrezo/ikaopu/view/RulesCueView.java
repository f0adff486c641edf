/*
 * Shows a full-screen popup holding rules text supplied by the caller, inflated from
 * view_rules_cueview. The constructor stores the text, inflates the layout, puts the text into its
 * content view, sizes the window to the Activity's display, and then wires the back button to
 * dismiss.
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

public class RulesCueView extends PopupWindow {
    private Context mcontext;
    private View contetView;
    private ImageView mClose;
    private TextView mCencel;
    private TextView mContent;
    private String reles;
    /**
     * mcontext must be an Activity, because initPopupWindow casts it to read the display size.
     */
    public RulesCueView(Context mcontext, String reles) {
        this.mcontext = mcontext;
        this.reles=reles;
        contetView = LayoutInflater.from(mcontext).inflate(
                R.layout.view_rules_cueview, null);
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

    }
    private void initView() {
        mClose= (ImageView) contetView.findViewById(R.id.btn_back);
        mContent= (TextView) contetView.findViewById(R.id.view_rules_view_score);
        mContent.setText(reles);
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
        // Together with the focusable and outside-touchable settings, the background lets an
        // outside touch or the back key close the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }

    /**
     * The window is pinned to the top with no offset, and because it is display-sized it covers
     * the screen.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }
}
