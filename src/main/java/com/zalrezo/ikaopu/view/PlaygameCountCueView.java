/*
 * Shows a full-screen prompt asking whether to keep playing a game, reusing the
 * view_exchange_success layout and overwriting its title, message and button labels. The
 * constructor inflates the layout, finds and labels the views, sizes the window, and then attaches
 * click listeners; each step reads fields the step before it set. The close and cancel buttons
 * only dismiss. The continue button passes the stored IntegralGameInfo to the GameFragment's
 * playGame and then dismisses.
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
import com.zalrezo.ikaopu.model.response.IntegralGameInfo;

public class PlaygameCountCueView extends PopupWindow {
    private Context mcontext;
    private View contetView;
    private TextView title;
    private ImageView mClose;
    private TextView message;
    private TextView play;
    private TextView cencle;
    private String mess;
    private GameFragment gameFragment;
    private IntegralGameInfo gameinfo ;
    /**
     * The fragment and game info are kept only so the continue button can start that game later.
     * mcontext must be an Activity, because initPopupWindow casts it.
     */
    public PlaygameCountCueView(Context mcontext, String mes, GameFragment gameFragment, IntegralGameInfo gameinfo) {
        this.mcontext = mcontext;
        this.mess = mes;
        this.gameFragment=gameFragment;
        this.gameinfo=gameinfo;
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
                gameFragment.playGame(gameinfo);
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
        // The caller's text goes directly before the fixed question, with no separator added.
        message.setText(mess+"是否继续游戏？");
        play = (TextView) contetView.findViewById(R.id.view_exchange_success_play_bt);
        play.setText("继续");
        cencle = (TextView) contetView.findViewById(R.id.goto_recharge);
        // The cancel button is forced visible, whatever its visibility in the shared layout.
        cencle.setVisibility(View.VISIBLE);
        cencle.setText("取消");
    }

    private void initPopupWindow() {
        this.setContentView(contetView);
        // Width and height come from the Activity's default display, so the popup covers the whole
        // screen.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
                .getWidth();
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a touch outside the content or the back key close the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }

    public void show(View parent) {
        // The window is anchored at the top with zero offsets, and because it is display-sized it
        // fills the screen.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
