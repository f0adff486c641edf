/*
 * Builds a full-screen popup that announces a reward, choosing the image and texts from a flag
 * given to the constructor. The constructor inflates the layout, finds the child views, fills them
 * for the flag, sizes the window to the activity's display and then attaches dismiss handlers.
 * That order matters because initViewData and initListener both use the views that initView looks
 * up. Clicking the close icon or the root view, or pressing Back while the root has focus,
 * dismisses the popup. show places it at the top of the parent's window.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.utils.common.DensityUtil;

/**
 * 功能描述：弹窗 <br/>
 */
public class CongratulationsPopView extends PopupWindow {

    /**
     * Must be an Activity, because initPopupWindow casts it to read the display size.
     */
    private Context mContext;
    private int flag;
    /**
     * Formatted into the count text only in the FLAG_DEPOSER_FRAGEMENT case.
     */
    private int chipCount;
    private TextView goodsNum;
    private ImageView goodsImage;
    /**
     * Flag values the constructor accepts; initViewData switches on them, and any other value
     * leaves the inflated layout's own image and texts in place.
     */
    public static final int FLAG_CHIP_COMPOUND = 1;
    public static final int FLAG_DEPOSER_FRAGEMENT = 2;
    private ImageView popClose;
    /**
     * Each case builds new LinearLayout params from dp sizes converted by DensityUtil and centres
     * the image horizontally. FLAG_CHIP_COMPOUND uses a 144x92 dp image with a 12 dp top margin,
     * and all three texts come from fixed strings. FLAG_DEPOSER_FRAGEMENT uses a 122x116 dp image
     * with no margin.
     */
    private void initViewData(){
        if (mContext != null){
            switch (flag){
                case FLAG_CHIP_COMPOUND:
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 144),DensityUtil.dp2px(mContext, 92));
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 12);
                    goodsImage.setBackgroundResource(R.drawable.pop_ticket);
                    goodsImage.setLayoutParams(layoutParams);
                    goodsHint.setText(mContext.getString(R.string.chip_compound_goods_hint));
                    goodsInfo.setText(mContext.getString(R.string.chip_compound_goods_info));
                    goodsNum.setText(mContext.getString(R.string.chip_compound_goods_num));
                    break;
                case FLAG_DEPOSER_FRAGEMENT:
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 122),DensityUtil.dp2px(mContext, 116));
                    layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams1.topMargin = 0;
                    goodsImage.setBackgroundResource(R.drawable.pop_icon_ticket);
                    goodsImage.setLayoutParams(layoutParams1);
                    goodsHint.setText(mContext.getString(R.string.deposer_fragment_goods_hint));
                    goodsInfo.setText(mContext.getString(R.string.deposer_fragment_goods_info));
                    // The count string resource is a format pattern, so with chipCount 3 its
                    // placeholder is filled with 3.
                    goodsNum.setText(String.format( mContext.getString(R.string.deposer_fragment_goods_num), chipCount));
                    break;
            }
        }
    }

    private View contetView;
    private TextView popTitle;
    private TextView goodsHint;
    private TextView goodsInfo;

    /**
     * Shared by the close icon and the root view. A click on the root passes the root itself as v,
     * so its id always matches and the popup closes.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == popClose.getId() || id == contetView.getId()) {
                    CongratulationsPopView.this.dismiss();
            }
        }
    };


    public CongratulationsPopView(Context context, int flag, int chipCount) {
        super();
        this.mContext = context;
        this.flag = flag;
        this.chipCount = chipCount;
        // Inflated with a null parent, so the root's layout_ attributes are not applied; the
        // window size set later decides the extent.
        contetView = LayoutInflater.from(context).inflate(R.layout.custom_pop_view_congratulations, null);
        // The root must be focusable so that its key listener receives the Back key.
        contetView.setFocusable(true);
        initView();
        initViewData();
        initPopupWindow();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        popClose.setOnClickListener(mOnClickListener);
        contetView.setOnClickListener(mOnClickListener);
        contetView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Back after dismissing; all other keys fall through
                // unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CongratulationsPopView.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化弹窗View
     */
    private void initPopupWindow() {
        this.setContentView(contetView);
        // Width and height are the full display size in pixels, so the translucent layout covers
        // the whole screen.
        int h = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth();
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A PopupWindow needs a background drawable for outside touches and Back to be handled, so
        // an empty BitmapDrawable is set.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }


    /**
     * 初始化View
     */
    private void initView() {
        goodsNum = (TextView) contetView.findViewById(R.id.goodsNum);
        goodsImage = (ImageView) contetView.findViewById(R.id.goodsImage);
        popTitle = (TextView) contetView.findViewById(R.id.popTitle);
        goodsHint = (TextView) contetView.findViewById(R.id.goodsHint);
        goodsInfo = (TextView) contetView.findViewById(R.id.goodsInfo);
        popClose = (ImageView) contetView.findViewById(R.id.popClose);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     *            可以是layout布局或者是其他控件，用来获取token(主要是某activity的view)
     */
    public void show(View parent) {
        // The parent only supplies the window token; TOP gravity with zero offsets pins the
        // full-screen window to the top edge. update then applies the settings made earlier.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

}
