/*
 * Shows one goods item: reads "goodsid" from the launching intent, sends a GET to the GoodsInfo
 * API and fills the image, name and remark once the reply arrives. Parsing happens in
 * IAnalysisJson.getData, which stores the result in requestGoodsInfo. uiDataSuccess then reads
 * that field through setview, so it depends on getData having run first. A frame animation on the
 * loading image plays until either callback hides it. onCreate runs initview before initviewAfter
 * because the callbacks touch the views it binds.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.request.GetGoodsInfo;
import com.zalrezo.ikaopu.model.request.RequestGoodsInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**商品详情*/
public class CommodityDetail extends Activity implements View.OnClickListener {
    private TextView name;
    private TextView detial;
    private ImageView imageView;
    private ImageView back;
    private String goodid;
    private ImageView loading;
    private AnimationDrawable rocketAnimation;
    private LinearLayout detial_layout;
    /**
     * Request model whose goods id is set in load and serialized into the query string by
     * toPrames.
     */
    private GetGoodsInfo getGoodsInfo;
    private ActivityHttpHelper mGetGoodsinfoHttp;
    /**
     * Written by the JSON parser and read by setview; null until the first successful parse.
     */
    private RequestGoodsInfo requestGoodsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connodity_detail);
        initview();
        initviewAfter();
    }

    private void initviewAfter() {
        getGoodsInfo = new GetGoodsInfo();
        // On success and on error the spinner is hidden and stopped; only success fills the views,
        // error just shows a toast.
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
                ToastUtil.showToast(CommodityDetail.this, "加载失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String s) {
                ResultWrapper<RequestGoodsInfo> res = HttpUtil.dataSwitch(s, RequestGoodsInfo.class);
                // Stored in a field rather than read from o, so setview depends on this parse
                // having completed.
                requestGoodsInfo = res.getData();
                return requestGoodsInfo;
            }
        });
        // The argument is not used by load.
        load(0);
    }


    /**
     * The detail layout becomes visible only here, so nothing partial is shown before data
     * arrives.
     */
    private void setview(){
        ImageLoader.getInstance().displayImage(
                requestGoodsInfo.getGoodInfo().getDetailImg(), imageView,
                ImageLoaderManager.DetailDefault());
        name.setText(requestGoodsInfo.getGoodInfo().getGoodsName());
        detial.setText(requestGoodsInfo.getGoodInfo().getDetailRemark());
        detial_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Started here because an AnimationDrawable needs the window attached; this fires on both
        // focus gain and loss.
        rocketAnimation.start();
    }


    private void initview(){
        // Null when the launching intent has no "goodsid" extra; it is still sent as the goods id.
        goodid=getIntent().getStringExtra("goodsid");
        loading= (ImageView) findViewById(R.id.loading);
        detial_layout= (LinearLayout) findViewById(R.id.detail_layout);
        // The loading view's background must be an AnimationDrawable, or this cast throws.
        rocketAnimation = (AnimationDrawable) loading.getBackground();
        imageView= (ImageView) findViewById(R.id.connodity_detail_topic);
        name= (TextView) findViewById(R.id.connodity_detail_name);
        detial= (TextView) findViewById(R.id.connodity_detail_detail);
        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
    @Override
    public void onClick(View v) {
    }

    /**
     * Any exception while building or sending the request is only printed, so neither UI callback
     * runs.
     */
    public void load(int i){
        try {
            getGoodsInfo.setGoodsId(goodid);
            mGetGoodsinfoHttp.sendGetRequest(this,
                    "http://jfapi.example/api/GoodsInfo?"
                            + getGoodsInfo.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
