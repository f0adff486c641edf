/*
 * Singleton that asks the server for the user's won rewards. When the list is non-empty, it flags
 * this in preferences, sends a broadcast and shows a prompt view. chackwingoods builds a fresh
 * HTTP helper and sends the request right away through toGethttp. The helper's parser stores the
 * parsed info and RewardList in fields, and the success handler then reads them.
 */
package com.zalrezo.ikaopu.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.model.request.GetSing;
import com.zalrezo.ikaopu.model.request.RequestMyWinGoods;
import com.zalrezo.ikaopu.model.response.MyWinInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.view.MyWinAwardCueView;

import java.util.ArrayList;

/**
 * ClassName: ChackWinGoodsmanager
 * Description:查询中奖物品并提示的管理类
 */

public class ChackWinGoodsmanager {
    private static ChackWinGoodsmanager manager;//管理类
    private Context context; //上下文
    private static ActivityHttpHelper mGetWininfoHttp;//网络请求
    private RequestMyWinGoods info;
    /**
     * Set by the parser on each response; it is null before the first response arrives.
     */
    private ArrayList<MyWinInfo> RewardList;
    public static ChackWinGoodsmanager getInstance() { //返回单例
        if (manager == null) {
            manager = new ChackWinGoodsmanager();
        }
        return manager;
    }

    public void chackwingoods(Context context, String userid) {
        this.context = context;
        mGetWininfoHttp = new ActivityHttpHelper(new IUIDataListener() {//网络请求的相应结果处理
            @Override
            public void uiDataSuccess(Object data) {
                    // Nothing happens for a null or empty reward list, and request errors are
                    // ignored too.
                    if (RewardList != null &&RewardList.size()>0) {
                        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("mywingoods", "1");     //保存小红点状态
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setAction("showmywingoods");
                        context.sendOrderedBroadcast(intent, null);
                        MyWinAwardCueView successview = new MyWinAwardCueView(context, info);
                        // The context passed to chackwingoods must be a MainActivity2, or this
                        // cast throws ClassCastException; the prompt is attached to that
                        // activity's decor view.
                        successview.show(((MainActivity2) context).getWindow().getDecorView());
                    }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {

            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String jsonString) {
                ResultWrapper<RequestMyWinGoods> res = HttpUtil.dataSwitch(jsonString, RequestMyWinGoods.class);//数据解析
                info = res.getData();
                RewardList= info.getRewardList();
                // Returns null because the result is kept in fields rather than passed to
                // uiDataSuccess.
                return null;
            }
        });
        toGethttp(context, userid);//网络请求
    }

    public void toGethttp(Context context, String userid) { //网络请求
        try {
            GetSing getwin = new GetSing();
            getwin.setUserID(userid);
            mGetWininfoHttp.sendGetRequest(context, "http://points-api.example/api/MyRewardInfo?" + getwin.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
