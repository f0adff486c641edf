/*
 * Full-screen popup telling the user they have won, showing the title and image of the first
 * reward. The address button opens GetGoodsActivity and closes the popup. The close icon, a tap on
 * the background or the back key only close it.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.zalrezo.ikaopu.activity.GetGoodsActivity;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.request.RequestMyWinGoods;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyWinAwardCueView extends PopupWindow {
    private Context mContext;
    private View contetView;
    private ImageView close_im;
    private TextView adress_bt;
    private ImageView goodsimage;
    private TextView goodname;
    /**
     * Must hold at least one reward, because initView reads index 0 of the reward list.
     */
    private RequestMyWinGoods info;

    public MyWinAwardCueView(Context context, RequestMyWinGoods info) {
        super();
        this.mContext = context;
        this.info = info;
        contetView = LayoutInflater.from(mContext).inflate(R.layout.view_mywinawardvue_view,
                null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {

        close_im.setOnClickListener(mOnClickListener);
        adress_bt.setOnClickListener(mOnClickListener);
        // The root view listens too, so a tap on empty background dismisses; taps on child buttons
        // go to their own listeners.
        contetView.setOnClickListener(mOnClickListener);
        // The content view is focusable, so it receives key events. Any back-key event is consumed
        // here and dismisses the popup.
        contetView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int key, KeyEvent event) {
                //按下返回键
                if (key == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
    }

    private void initPopupWindow() {
        this.setContentView(contetView);
        // The cast needs an Activity context; the display's width and height make the popup fill
        // the screen.
        int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is set so outside touches can reach the focusable popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }

    private void initView() {
        close_im = (ImageView) contetView.findViewById(R.id.mywinaward_view_close_image);
        goodsimage = (ImageView) contetView.findViewById(R.id.win_image);
        goodname = (TextView) contetView.findViewById(R.id.goodsname);
        adress_bt = (TextView) contetView.findViewById(R.id.adress_bt);
        goodname.setText(info.getRewardList().get(0).getTitle());
        ImageLoader.getInstance().displayImage(
                info.getRewardList().get(0).getImgUrl(), goodsimage, ImageLoaderManager.getDisplayImageOptionsPersonHead());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == adress_bt.getId()) {
                // Starts the activity from this popup's context before dismissing.
                mContext.startActivity(new Intent(mContext, GetGoodsActivity.class));
                dismiss();
            }
            if (id == close_im.getId()||id==contetView.getId()) {
                dismiss();
            }
        }
    };

    public void show(View v) {
        this.showAtLocation(v, Gravity.TOP, 0, 0);
        this.update();
    }

    /**
     * Only delegates to PopupWindow; every close path above ends here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
