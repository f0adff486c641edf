/*
 * Shows one snatch (prize draw) item and lets the user buy entries in it. mGetGoodsinfoHttp loads
 * SnatchInfo for the "snatchid" extra, copies id, type and cost into info, and fills the views.
 * snatchHttp sends a Snatch request from the user id, the chosen count and info. When the reply's
 * code is 1 it updates the user's integral and coin, broadcasts both and saves the user info, then
 * shows a result popup. The buy button stays hidden until the detail reply arrives, and each
 * getData parser fills the fields its success callback reads.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.inf.SnatchCallBack;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UMManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetPurchase;
import com.zalrezo.ikaopu.model.request.GetSnatchInfo;
import com.zalrezo.ikaopu.model.request.RequestPurchase;
import com.zalrezo.ikaopu.model.request.RequestSnatchInfo;
import com.zalrezo.ikaopu.model.response.DeposerInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.view.DeposerCueView;
import com.zalrezo.ikaopu.view.DeposerSuccessView;
import com.zalrezo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**商品详情*/
public class DeposerDetail extends Activity implements View.OnClickListener {
    private UserInfoManager manager = UserInfoManager.getInstance();
    private TextView name,join_num,surplus_num,interbut;
    private TextView detial;
    private RelativeLayout detial_layout;
    private ImageView imageView;
    private ImageView back;
    private String snatchid;
    private ImageView loading;
    private AnimationDrawable rocketAnimation;
    private GetSnatchInfo getSnatchInfo;
    /**
     * Filled only by the detail parser; the cue view and the purchase request both read from it.
     */
    private DeposerInfo info = new DeposerInfo();
    private ActivityHttpHelper mGetGoodsinfoHttp;
    private RequestSnatchInfo requestGoodsInfo;
    private GetPurchase getPurchase;
    private RequestPurchase requestPurchase;
    private ActivityHttpHelper snatchHttp;
    private ProgressBar progressBar;
    private LinearLayout duobaoLL;
    /**
     * code is set by the purchase parser, and 1 selects the branch that updates the user's
     * balances; addinterger holds the parsed added integral and is reset after the popup.
     */
    private int code=0,addinterger=0;
    /**
     * Server message from the purchase reply, handed to the result popup.
     */
    private String massage=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposer_detail);
        initview();
        initviewAfter();
        inithttp();
    }

    private void inithttp(){
        snatchHttp = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                // Runs on every successful purchase reply, whatever the code, passing the snatch
                // id to UMManager.addTag.
                UMManager.getInstance().addTag(info.getSnatchID());
                if(code==1){
                    // Strips the fraction from decimal text, e.g. "120.00" becomes "120"; each of
                    // these server values must contain a "." or lastIndexOf gives -1 and substring
                    // throws.
                    String addint=requestPurchase.getAddIntegral().substring(0,requestPurchase.getAddIntegral().lastIndexOf("."));
                    addinterger=Integer.parseInt(addint);

                    String inter=requestPurchase.getIntegral().substring(0,requestPurchase.getIntegral().lastIndexOf("."));
                    manager.getUserInfo().setIntegral(inter);
                    Intent intent = new Intent();
                    // The broadcast carries the unstripped integral string, while the stored user
                    // info gets the stripped one.
                    intent.setAction("freashinterger");
                    intent.putExtra("interger",requestPurchase.getIntegral());
                    sendOrderedBroadcast(intent,null);

                    String kpb=requestPurchase.getKpbCoin().substring(0,requestPurchase.getKpbCoin().lastIndexOf("."));
                    manager.getUserInfo().setKpbCoin(kpb);
                    Intent intent11 = new Intent();
                    intent11.setAction("kpbcoin");
                    intent11.putExtra("kpbcoin",requestPurchase.getKpbCoin());
                    sendOrderedBroadcast(intent11,null);
                    // Saved after both the integral and the coin have been updated, so the stored
                    // user info holds both new values.
                    manager.writeUserInfo();
                }
                // Shown for every code, so failures also reach the user through the server message
                // in massage.
                DeposerSuccessView successview = new DeposerSuccessView(DeposerDetail.this,massage,code,null,null,requestPurchase,info.getType());
                successview.show(getWindow().getDecorView());
                addinterger=0;
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                ToastUtil.showToast(DeposerDetail.this, "加载失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String s) {
                ResultWrapper<RequestPurchase> res = HttpUtil.dataSwitch(s, RequestPurchase.class);
                requestPurchase = res.getData();
                // massage and code are stored as fields because uiDataSuccess reads them after
                // this parse returns.
                massage=res.getMsg();
                code=res.getCode();
                return requestPurchase;
            }
        });
    }


    private void initviewAfter() {
        getSnatchInfo = new GetSnatchInfo();
        getPurchase = new GetPurchase();
        mGetGoodsinfoHttp = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
                setview();
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                loading.setVisibility(View.GONE);
                rocketAnimation.stop();
                ToastUtil.showToast(DeposerDetail.this, "加载失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String s) {
                ResultWrapper<RequestSnatchInfo> res = HttpUtil.dataSwitch(s, RequestSnatchInfo.class);
                requestGoodsInfo = res.getData();
                // Copies id, type and cost into info, which later drives the cue view and the
                // purchase parameters.
                info.setSnatchID(requestGoodsInfo.getSnatchInfo().getSnatchID());
                info.setType(requestGoodsInfo.getSnatchInfo().getType());
                info.setData(requestGoodsInfo.getSnatchInfo().getData());
                return requestGoodsInfo;
            }
        });
        load(0);
    }



    private void setview() {
        ImageLoader.getInstance().displayImage(
                requestGoodsInfo.getSnatchInfo().getDetailImg(), imageView,
                ImageLoaderManager.DetailDefault());
        name.setText(requestGoodsInfo.getSnatchInfo().getTitle());
        detial.setText(requestGoodsInfo.getSnatchInfo().getDetailRemark());
        // Counts go through String.valueOf so the text form of the value is parsed; it must be
        // whole-number text, e.g. need 100 and used 37 give a bar at 37 of 100.
        progressBar.setMax(Integer.parseInt(String.valueOf(requestGoodsInfo.getSnatchInfo().getNeedCount())));
        progressBar.setProgress(Integer.parseInt(String.valueOf(requestGoodsInfo.getSnatchInfo().getUseCount())));
        join_num.setText(requestGoodsInfo.getSnatchInfo().getUseCount() + "次");
        surplus_num.setText(requestGoodsInfo.getSnatchInfo().getHasCount() + "次");
        // The cost arrives as decimal text, e.g. "50.00", and is shown as "50".
        String intergral=requestGoodsInfo.getSnatchInfo().getData().substring(0,requestGoodsInfo.getSnatchInfo().getData().lastIndexOf("."));
        // Type "1" labels the cost as 积分 (integral); any other type labels it as 靠谱币 (coin).
        if(requestGoodsInfo.getSnatchInfo().getType().equals("1")){
            interbut.setText("（需" + intergral + "积分）");
        }else{
            interbut.setText("（需" + intergral + "靠谱币）");
        }
        detial_layout.setVisibility(View.VISIBLE);
        // The buy row appears only after info has been filled, so a purchase cannot start from
        // empty info.
        duobaoLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Started here because an AnimationDrawable needs the window attached; this fires on both
        // focus gain and loss.
        rocketAnimation.start();
    }


    private void initview() {
        snatchid = getIntent().getStringExtra("snatchid");
        loading = (ImageView) findViewById(R.id.loading);

        detial_layout = (RelativeLayout) findViewById(R.id.detail_layout);
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        imageView = (ImageView) findViewById(R.id.pic_lottery);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        join_num=(TextView)findViewById(R.id.join_num);
        duobaoLL=(LinearLayout)findViewById(R.id.detail_button_layout);
        surplus_num=(TextView)findViewById(R.id.surplus_num);
        name = (TextView) findViewById(R.id.connodity_detail_name);
        detial = (TextView) findViewById(R.id.connodity_detail_detail);
        interbut=(TextView)findViewById(R.id.interbut);
        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Clicks on the buy row go to this activity's onClick.
        duobaoLL.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    /**
     * Any exception while building or sending the request is only printed, so the spinner
     * callbacks do not run.
     */
    public void load(int i) {
        try {
            getSnatchInfo.setSnatchID(snatchid);
            mGetGoodsinfoHttp.sendGetRequest(this,
                    "http://jfapi.example/api/SnatchInfo?"
                            + getSnatchInfo.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the buy row is handled; clicks on any other view are ignored.
        if (v.getId() == duobaoLL.getId()) {
            // The cue view gets the current info and calls toSnatch with the entry count the user
            // picks.
            DeposerCueView cueView = new DeposerCueView(this, info,new SnatchCallBack() {
                @Override
                public void toSnatch(DeposerInfo info, int count) {
                    try {
                        getPurchase.setUserID(manager.getUserId());
                        // The count is sent as decimal text, e.g. 3 becomes "3".
                        getPurchase.setSnatchCount(""+count);
                        getPurchase.setSnatchID(info.getSnatchID());
                        getPurchase.setType(info.getType());
                        // The reply goes through snatchHttp's parser and callbacks set up in
                        // inithttp.
                        snatchHttp.sendGetRequest(DeposerDetail.this,
                                "http://jfapi.example/api/Snatch?"
                                        + getPurchase.toPrames());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cueView.show(getWindow().getDecorView());
        }
    }
}
