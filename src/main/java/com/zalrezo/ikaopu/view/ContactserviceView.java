/*
 * Shows a full-screen popup that reuses the rules layout to display a "contact customer service"
 * title and a fixed prize-claim message. The constructor inflates the layout, sets the texts,
 * sizes the window to the activity's display and then wires the close image to dismiss. The
 * context must be an Activity because initPopupWindow casts it; show pins the popup to the top of
 * the parent's window.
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

/**
 * 功能描述：联系客服弹窗 <br/>
 */
public class ContactserviceView extends PopupWindow {

    private Context mcontext;
    private TextView title;
    private TextView mCencel;
    private TextView mContent;
    private ImageView mClose;
    private String reles;
    private View contetView;

    public ContactserviceView(Context context, String reles) {
        super();
        this.mcontext = context;
        this.reles = reles;
        // The content comes from the rules layout; initView relabels its title and body for this
        // dialog.
        contetView = LayoutInflater.from(mcontext).inflate(
                R.layout.view_rules_cueview, null);
        initView();
        initPopupWindow();
        initListener();
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactserviceView.this.dismiss();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        title = (TextView) contetView.findViewById(R.id.rule_title);
        mClose = (ImageView) contetView.findViewById(R.id.btn_back);
        mContent = (TextView) contetView.findViewById(R.id.view_rules_view_score);
        // Fixed text telling the user they won the draw and should contact customer service to
        // claim the prize.
        mContent.setText("天啊！\n在本次幸运夺宝中，您成为了大奖得主！\n请联系示例商城客服QQ10000000领奖！");
        title.setText("联系客服");

    }

    /**
     * 初始化弹窗View
     */
    private void initPopupWindow() {
        this.setContentView(contetView);
        // Width and height are the display's full pixel size, so the popup covers the whole
        // screen.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getWidth();
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The empty background lets the PopupWindow handle outside touches and Back.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }


    /**
     * 显示popupWindow
     *
     * @param parent
     *            可以是layout布局或者是其他控件，用来获取token(主要是某activity的view)
     */
    public void show(View parent) {
        // The parent only provides a window token; TOP gravity with zero offsets places the window
        // at the top, and update applies the earlier settings.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

}
