/*
 * Pops up a full-screen window showing a points value plus a fixed suffix, dismissed from its
 * close view. Construction inflates the layout, sets the text, sizes the window to the activity
 * display and then attaches the close listener. show() anchors it at the top of the given parent's
 * window.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;

public class IntegralSingView extends PopupWindow {


    private Context mcontext;
    private View contetView;
    private TextView mTextContent;
    private String interger;
    private TextView close;

    public IntegralSingView(Context context, String interger) {
        mcontext = context;
        this.interger = interger;
        // No parent at inflation; the popup window hosts this view.
        contetView = LayoutInflater.from(context).inflate(R.layout.view_integrasign_view, null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * 初始化popuWindow
     */
    private void initPopupWindow() {
        this.setContentView(contetView);
        // Requires an Activity context; any other context type fails this cast.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getWidth();
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background together with outside touchability lets outside taps and the back
        // key close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        update();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        close = (TextView) contetView.findViewById(R.id.intergral_close);
        mTextContent = (TextView) contetView.findViewById(R.id.intergral_text);
        // The value passed in is shown as-is, e.g. "10" becomes 10 with the suffix appended.
        mTextContent.setText(interger + "积分");
    }

    public void show(View parent) {
        // Anchored at the top with no offset; with display size, it fills the screen.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();


    }


}
