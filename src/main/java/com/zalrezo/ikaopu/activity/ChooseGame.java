/*
 * Lets the user start one of two H5 games through the wuwansdk singleton, clear the game cache, or
 * go back. Each game click turns on the SDK login flag and then calls RunGame with an archive
 * address, a game number, an id and a version. The progress callbacks are empty, so download
 * progress is not shown. A GameMsgReceiver is registered in onCreate and unregistered in
 * onDestroy. While registered, it turns each result broadcast into a GameIntegralView popup over
 * this window.
 */
package com.zalrezo.ikaopu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrezo.core.content.CYJHActivity;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.view.GameIntegralView;
import com.zalrezo.util.ToastUtil;
import com.h5pk.wuwansdk.GameMsgReceiver;
import com.h5pk.wuwansdk.ProgressCallBack;
import com.h5pk.wuwansdk.wuwansdk;

public class ChooseGame extends CYJHActivity {
    private LinearLayout linearLayoutonr, linearLayouttwo;
    private ImageView blak, mFlash;
    /**
     * Receives game result broadcasts only while registered, between onCreate and onDestroy, and
     * shows the score popup for each one.
     */
    GameMsgReceiver receiver = new GameMsgReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("flag", 0);
            intent.getIntExtra("type", 0);
            String scoreMsg = intent.getStringExtra("msg");
            String s = "";
            // A flag of 2 picks one title. Any other value picks the other title, including a
            // missing extra, which defaults to 0.
            if (flag == 2) {
                s = "超神之跃";
            } else {
                s = "无尽的奔跑";
            }
            // The popup is attached to the window's decor view, so it shows over the whole screen
            // with the received score text.
            GameIntegralView cueView = new GameIntegralView(ChooseGame.this, s, scoreMsg);
            cueView.show(getWindow().getDecorView());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_game);
        // This must stay paired with UnregisterReceiver in onDestroy, or the receiver would keep a
        // reference to this finished activity.
        GameMsgReceiver.RegisterReceiver(ChooseGame.this, receiver);
        linearLayoutonr = (LinearLayout) findViewById(R.id.choose_game_one);
        linearLayouttwo = (LinearLayout) findViewById(R.id.choose_game_two);
        blak = (ImageView) findViewById(R.id.activity_mygame_back);
        mFlash = (ImageView) findViewById(R.id.activity_mygame_flash);

        //启动游戏
        linearLayoutonr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is set just before each RunGame call, so the game launches with
                // login already on.
                wuwansdk.getInstance().setLogin(true);
                // First game: number 1, id 13, version "1.0".
                wuwansdk.getInstance().RunGame(ChooseGame.this, "http://203.0.113.10:9090/app/13/wjtw-jsc/wjtw-jsc.zip",
                        1, 13, "1.0", new ProgressCallBack() {
                            //下载之前
                            @Override
                            public void start() {
                            }

                            //进度
                            @Override
                            public void onProgressUpdate(String... str) {
                            }

                            //完成结束
                            @Override
                            public void onPostExecute(Boolean result) {
                            }
                        });
            }
        });
        linearLayouttwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wuwansdk.getInstance().setLogin(true);
                // Second game: number 2, id 63, version "1.0". Its callback is also empty.
                wuwansdk.getInstance().RunGame(ChooseGame.this, "http://203.0.113.10:9090/app/63/cszy1_7_2/cszy1_7_2.zip",
                        2, 63, "1.0", new ProgressCallBack() {
                            //下载之前
                            @Override
                            public void start() {
                            }

                            //进度
                            @Override
                            public void onProgressUpdate(String... str) {

                            }

                            //完成结束
                            @Override
                            public void onPostExecute(Boolean result) {
                            }
                        });
            }
        });
        blak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity leads to onDestroy, which removes the broadcast receiver.
                finish();
            }
        });
        mFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除数据
                wuwansdk.getInstance().RecursionDeleteFile();
                // The toast appears as soon as RecursionDeleteFile returns.
                ToastUtil.showToast(ChooseGame.this, "清除游戏缓存");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameMsgReceiver.UnregisterReceiver(ChooseGame.this, receiver);
    }
}
