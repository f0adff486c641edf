/*
 * Shows a full-screen popup that asks the user to confirm exchanging one goods item, with the
 * item's name filled into a string resource. The confirm button hands the item to the supplied
 * callback and then closes the popup; the close icon and the cancel button only close it. The
 * constructor inflates the layout before the init methods run, because initView and
 * initPopupWindow both use it.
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
import com.zalrezo.ikaopu.inf.EchangeGoodsCallBack;
import com.zalrezo.ikaopu.model.response.GoodListInfo;

/**
 * Description :兑换提示框
 *
 * @PackageName: com.zalrezo.ikaopu.view
 * @FileName: com.zalrezo.ikaopu.view.ExchangeGoodsCue.java
 */
public class ExchangeGoodsCue extends PopupWindow {

    private Context mcontext;
    private ImageView mClose;
    private TextView mPalyBt;
    private TextView mCencel;

    private TextView mContent;

    private GoodListInfo mGoodsInfo;

    private View contetView;

    private EchangeGoodsCallBack mCall;

    public ExchangeGoodsCue(Context context, GoodListInfo goodsinfo, EchangeGoodsCallBack call) {
        mcontext = context;
        mGoodsInfo = goodsinfo;
        mCall = call;
        contetView = LayoutInflater.from(mcontext).inflate(R.layout.view_exchangecue_view, null);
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
        mCencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPalyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the popup is still showing.
                mCall.toExchange(mGoodsInfo);
                dismiss();
            }
        });
    }

    private void initPopupWindow() {
        this.setContentView(contetView);// 设置View
        // The context must be an Activity; the popup is sized to the full display in pixels.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        // 设置弹出窗体的宽和高
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);// 设置弹出窗体可获取焦点
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());// 设置空背景，点击外部可关闭
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }

    private void initView() {
        mClose = (ImageView) contetView.findViewById(R.id.view_exchange_cue_close);
        mPalyBt = (TextView) contetView.findViewById(R.id.view_exchange_cue_play_bt);
        mCencel = (TextView) contetView.findViewById(R.id.view_exchange_cue_cencel_bt);
        mContent = (TextView) contetView.findViewById(R.id.view_cue_content);
        mContent.setText(mcontext.getString(R.string.exchange_good_cue_content, mGoodsInfo.getGoodsName()));
    }

    public void show(View parent) {
        // 设置弹出窗体的位置
        this.showAtLocation(parent, Gravity.TOP, 0, 0);
        this.update();
    }
}
