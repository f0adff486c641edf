/*
 * Singleton wrapper around the analytics and push SDKs that sets up usage statistics, forwards
 * activity resume and pause, and registers a push handler for custom messages. initUMPush stores
 * the context in mContext, and both the message handler and the tag task later use it, so
 * initUMPush must run before addTag. A custom message sets a red-dot flag in preferences and sends
 * an ordered broadcast on the main thread.
 */
package com.zalrezo.ikaopu.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.core.utils.debug.Log;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

/**
 * ClassName: UMManager
 * Description:友盟的自定义类
 */

public class UMManager {

    private static UMManager manager;//管理类
    private Context mContext; //上下文

    public static UMManager getInstance() { //返回管理类
        if (manager == null) {
            manager = new UMManager();
        }
        return manager;
    }

    private UMManager() {
    }

    /**
     * Description：初始化友盟统计器
     */
    public void initUMAnalytics(Context context) {
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.updateOnlineConfig(context);
    }

    /**
     * Description：程序结束
     */
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context); // 程序正常关闭方法

    }

    public void initUMPush(Context context) {
        mContext = context;
        PushAgent.getInstance(context).setNotificationPlaySound(0);
        String device_token = UmengRegistrar.getRegistrationId(context);//获取设备的唯一标识
        Log.e("device", device_token);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The work is posted to the main looper, so the preference write and broadcast run
                // on the UI thread whatever thread delivers the message. It uses mContext, not the
                // callback's context.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences settings = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("ishavenews", "1");//保存小红点状态
                        editor.commit();
                        Intent intent=new Intent();
                        intent.setAction("showposition");
                        mContext.sendOrderedBroadcast(intent, null);
                    }
                });
            }
        };
        PushAgent.getInstance(context).setMessageHandler(messageHandler);//消息接收
    }

    class AddTagTask extends AsyncTask<Void, Void, String> {
        String tagString;
        String[] tags;

        public AddTagTask(String tag) {
            tagString = tag;
            // Tags are split on commas, so addTag("12") yields the single tag tag12, while
            // addTag("3,4") yields tag3 and 4.
            tags = tagString.split(",");//友盟推送的分组
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the UI thread and returns the result text, or "Fail" when the call throws;
            // onPostExecute ignores either value.
            try {
                TagManager.Result result = PushAgent.getInstance(mContext)
                        .getTagManager()
                        .add(tags);
                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Fail";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    public void addTag(String id) { //添加推送标签
        // Each call starts a new task, so repeated calls send the tag again.
        new AddTagTask("tag" + id).execute();
    }

    /**
     * BaseLoadStateActivity calls these two from its own onResume and onPause.
     */
    public void onResume(Context context) {  //resume的跟踪
        MobclickAgent.onResume(context);
    }
    public void onPause(Context context) {  //pause的跟踪
        MobclickAgent.onPause(context);
    }


}
