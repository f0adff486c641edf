/*
 * Shows the result popup after a bet purchase: the title reflects success or failure, the message
 * is the text passed in, and a recharge link appears for code 2. Confirming on success records a
 * flag in the "settings" preferences and sends an ordered "showposition" broadcast. If the
 * purchase earned bonus points, the first confirm only swaps the message to a points summary, and
 * the next confirm closes the popup. Closing goes through gonw, which refreshes the fragment or
 * detail screen passed in, dismisses, and may then open a CongratulationsPopView for won chips.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.DeposerDetail;
import com.zalrezo.ikaopu.fragment.DeposerFragment;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.RequestPurchase;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.api.KPSuperSDK;

public class DeposerSuccessView extends PopupWindow {
    private View contetView;
    private Context mContext;
    private int code;
    private String request;
    /**
     * Bonus points for this purchase; a value above 0 makes the first confirm show the summary
     * instead of closing.
     */
    private int addinterger=0;
    /**
     * Number of chips from the purchase; a value above 0 makes gonw open a CongratulationsPopView
     * after closing. Only the second constructor sets it.
     */
    private int chipCount=0;
    private String type="2";//1为积分，2为靠谱币

    private DeposerFragment deposerFragment;
    private DeposerDetail deposerDetail;
    private TextView mPalyBt;
    private ImageView mClose;
    private TextView TitileTv;
    private TextView Message1Tv;
    private TextView recharge;
    private UserInfoManager manager = UserInfoManager.getInstance();
    /*标记购买然后赠送积分情况只显示一次*/
    private boolean isfirst = true;


    /**
     * Variant that takes the bonus points directly. chipCount stays 0 and type stays "2", so no
     * chip popup follows and the summary names the coin unit.
     */
    public DeposerSuccessView(Context mContext,String msg,int code,DeposerFragment deposerFragment,DeposerDetail deposerDetail,int addinterger1){
        this.mContext=mContext;
        this.request=msg;
        this.code=code;
        this.addinterger=addinterger1;
        this.deposerFragment=deposerFragment;
        this.deposerDetail=deposerDetail;
        contetView=LayoutInflater.from(mContext).inflate(R.layout.view_exchange_success, null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }
    /**
     * Variant that reads bonus points and chip count from a RequestPurchase; when requestPurchase
     * is null, both stay 0.
     */
    public DeposerSuccessView(Context mContext,String msg,int code,DeposerFragment deposerFragment,DeposerDetail deposerDetail,RequestPurchase requestPurchase,String type){
        this.mContext=mContext;
        this.request=msg;
        this.code=code;
        this.type=type;
        try {
            if(requestPurchase!=null){
                // The bonus value is cut at its last dot before parsing, so "12.0" gives 12.
                String addIntegral = requestPurchase.getAddIntegral().substring(0, requestPurchase.getAddIntegral().lastIndexOf("."));
                addinterger = Integer.parseInt(addIntegral);
                chipCount = Integer.parseInt(requestPurchase.getChipCount());

            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        this.deposerFragment=deposerFragment;
        this.deposerDetail=deposerDetail;
        contetView=LayoutInflater.from(mContext).inflate(R.layout.view_exchange_success, null);
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment dialog opens only when the SDK reports a logged-in user; the popup
                // is dismissed either way.
                if (KPSuperSDK.isLogin()) {
                    DialogManager.getInstance().showBeltatoCoinPayDialog(mContext);
                }
                dismiss();

            }
        });

        mPalyBt.setOnClickListener(mOnClickListener);
        mClose.setOnClickListener(mOnClickListener);

        // The content view was made focusable in the constructor so this listener can receive the
        // back key. Returning true consumes that key, and any other key passes on.
        contetView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isdismiss = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    isdismiss = true;
                }
                return isdismiss;
            }
        });


    }

    private void initPopupWindow() {
        setContentView(contetView);
        int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }
    private void initView() {
        Log.e("DSD","---购买成功弹窗进来开始");
        mPalyBt=(TextView)contetView.findViewById(R.id.view_exchange_success_play_bt);
        mClose=(ImageView)contetView.findViewById(R.id.view_suess_close);
        TitileTv=(TextView)contetView.findViewById(R.id.view_suess_noe);
        Message1Tv=(TextView)contetView.findViewById(R.id.view_suess_two);
        recharge=(TextView)contetView.findViewById(R.id.goto_recharge);
        mPalyBt.setText("确定");
        // Code 2 is a failure that also offers the recharge link; any code other than 1 gets the
        // failure title.
        if(code==2){
            recharge.setVisibility(View.VISIBLE);
        }
        if(code==1){
            TitileTv.setText("下注成功");
            Message1Tv.setText(request);
        }else{
            TitileTv.setText("下注失败");
            Message1Tv.setText(request);
        }
        Log.e("DSD","---购买成功弹窗进来结束");

    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == mPalyBt.getId()) {
                if(code==1) {
                    // Success writes "ishavenews" = "1" with a synchronous commit and broadcasts
                    // "showposition". This runs on every confirm tap while code is 1, including
                    // the tap that shows the bonus summary.
                    SharedPreferences settings = mContext.getSharedPreferences("settings", 0);
                    SharedPreferences.Editor settingsEditor = settings.edit();
                    settingsEditor.putString("ishavenews", "1");
                    settingsEditor.commit();
                    Intent intent = new Intent();
                    intent.setAction("showposition");
                    mContext.sendOrderedBroadcast(intent, null);
                }
                // With addinterger 30, the first tap replaces the message with a total of 30
                // points, naming 积分 when type is "1" and the coin otherwise, and keeps the popup
                // open. isfirst is then false, so the second tap calls gonw.
                if (addinterger > 0 && isfirst) {
                    Message1Tv.setText("你本次消耗" + (type.equals("1") ? "积分" : "靠谱币") + "总共获得" + addinterger + "积分");
                    isfirst = false;
                }else{
                    gonw();
                }
            }

            // The close icon skips the success steps and the bonus summary and goes straight to
            // gonw.
            if (id == mClose.getId()) {
                gonw();
            }
        }
    };

    public void show(View parent){
        this.showAtLocation(parent, Gravity.TOP, 0, 0);
        this.update();
    }

    /**
     * Refreshes whichever caller was passed: the fragment gets getstoplist and the detail screen
     * gets load(0). The popup is then dismissed before any follow-up popup opens.
     */
    public void gonw(){
        if(deposerFragment!=null)
            deposerFragment.getstoplist();
        if(deposerDetail!=null)
            deposerDetail.load(0);
        dismiss();
        // The chip popup is shown only with a positive chip count and an Activity context. It is
        // anchored to that Activity's decor view because this popup has already been dismissed.
        if(chipCount>0 && mContext!=null && mContext instanceof Activity){
            CongratulationsPopView congratulationsPopView = new CongratulationsPopView(mContext, 2, chipCount);
            congratulationsPopView.show(((Activity)mContext).getWindow().getDecorView());
        }
        // When the context itself is a DeposerDetail, it also gets load(0), so a detail screen
        // passed both ways is loaded twice.
        if(mContext!=null && mContext instanceof DeposerDetail) {
            ((DeposerDetail)mContext).load(0);
        }


    }

}
