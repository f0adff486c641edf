/*
 * Shows coin records on a two-page pager, with GetKpcoinView at index 0 and ConsumeKpcoinView at
 * index 1, under two header labels, a sliding cursor image and three time-range tabs. initView
 * builds the pages, fills the adapter and wires every click. Changing page moves the cursor,
 * recolors the header labels, resets the time tab to today and reloads the page now shown. The
 * time tabs and the refresh button call getData on a page only when that page's
 * isCallBackFromHttp4can flag is set. selectPos records which page is shown, and only a
 * page-change callback updates it.
 */
package com.zalrezo.ikaopu.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.IndianaRecordsAdapter;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.view.ConsumeIntergerView;
import com.zalrezo.ikaopu.view.ConsumeKpcoinView;
import com.zalrezo.ikaopu.view.GetIntergetView;
import com.zalrezo.ikaopu.view.GetKpcoinView;

import java.util.ArrayList;
import java.util.List;

public class KpcoinDetailActivity extends BaseLoadStateActivity implements View.OnClickListener {
    private ImageView back;
    private TextView doing;
    private ImageView fresh;
    private TextView done;
    private CheckedTextView todayTv;
    private CheckedTextView aweekTv;
    private CheckedTextView amonthTv;
    private ImageView img_cursor;
    private GetKpcoinView getKpcoinView;
    private ConsumeKpcoinView consumeKpcoinView;
    private GetIntergetView getIntergetView;
    private ConsumeIntergerView consumeIntergerView;
    private ViewPager viewPager;
    private List<View> lists = new ArrayList<>();
    private IndianaRecordsAdapter mAdapter;
    private boolean isfirstLoadFinishView;
    /**
     * Left margin that centers the cursor bitmap inside a half-screen-wide image view;
     * initImageView computes it.
     */
    int offset = 0;//动画移动的距离
    /**
     * Page where the last cursor animation ended, used as the starting x of the next translation.
     */
    int currIndex = 0;//初始页卡编号
    int bmpW;//动画图片宽度
    int bmpH;
    /**
     * Shown page, 0 or 1. Only onpageSelectedAction sets it, so clicks made before any page change
     * treat page 0 as shown.
     */
    private int selectPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpcoin_detail);
    }


    @Override
    public Object getData(String action) {
        return null;
    }

    @Override
    public void uiDataSuccess(Object result) {

    }

    @Override
    public void uiDataError(VolleyError error) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void invalidateViews() {

    }

    @Override
    public void initView() {
        TextView title= (TextView) findViewById(R.id.title);
        back= (ImageView) findViewById(R.id.back);
        fresh= (ImageView) findViewById(R.id.fresh);
        img_cursor= (ImageView) findViewById(R.id.duobao_image);
        title.setText("\u9760\u8c31\u5e01\u660e\u7ec6");
        // Must run after img_cursor is assigned, because it reads and resizes that view's layout
        // params.
        initImageView();
        //获取顶部标签
        todayTv = (CheckedTextView) findViewById(R.id.today_tv);
        aweekTv = (CheckedTextView) findViewById(R.id.a_aweek_tv);
        amonthTv = (CheckedTextView) findViewById(R.id.a_month_tv);

        doing = (TextView) findViewById(R.id.duobao_doing);
        done = (TextView) findViewById(R.id.duobao_done);
        ///ViewPager切换的View
        viewPager = (ViewPager) findViewById(R.id.duobao_viewPager);
        getKpcoinView = new GetKpcoinView(this);
        lists.add(getKpcoinView);
        consumeKpcoinView = new ConsumeKpcoinView(this);
        lists.add(consumeKpcoinView);
        // Page 0 starts highlighted here. The listener is registered after setCurrentItem(0), so
        // that call cannot reach onpageSelectedAction.
        doing.setTextColor(getResources().getColor(R.color.orange));
        mAdapter = new IndianaRecordsAdapter(lists);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        //添加事件结果监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        todayTv.setOnClickListener(this);
        aweekTv.setOnClickListener(this);
        amonthTv.setOnClickListener(this);
        back.setOnClickListener(this);
        fresh.setOnClickListener(this);
        doing.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==doing.getId()){
            // When this page is already shown nothing happens. Otherwise the page change fires
            // onPageSelected, which reloads that page.
            if (selectPos!=0) {
                viewPager.setCurrentItem(0);
            }
        }else if (id==done.getId()){
            if (selectPos!=1) {
                viewPager.setCurrentItem(1);
            }

        }else if (id==back.getId()){
            finish();
        }else if (id==fresh.getId()){
            //刷新
            if (getKpcoinView.isCallBackFromHttp4can && consumeKpcoinView.isCallBackFromHttp4can){
              getKpcoinView.getData(1,1);
             consumeKpcoinView.getData(1,1);

            }
        }else if (id==todayTv.getId()){
            // The first getData argument is the period code matching the tab: 1 for todayTv, 2 for
            // aweekTv, 3 for amonthTv. Only the page in selectPos is reloaded.
            setTimeTabChecked(todayTv);
            if (selectPos==0) {
               if (getKpcoinView.isCallBackFromHttp4can){
                 getKpcoinView.getData(1,1);
               }
            } else {
              if (consumeKpcoinView.isCallBackFromHttp4can) {
                  consumeKpcoinView.getData(1, 1);
              }
            }
        }else if (id==aweekTv.getId()){
            setTimeTabChecked(aweekTv);
            if (selectPos==0) {
                if (getKpcoinView.isCallBackFromHttp4can){
                    getKpcoinView.getData(2,1);
                }
            } else {
                if (consumeKpcoinView.isCallBackFromHttp4can) {
                    consumeKpcoinView.getData(2, 1);
                }
            }
        }else if (id==amonthTv.getId()){
            setTimeTabChecked(amonthTv);
            if (selectPos==0) {
                if (getKpcoinView.isCallBackFromHttp4can){
                    getKpcoinView.getData(3,1);
                }
            } else {
                if (consumeKpcoinView.isCallBackFromHttp4can) {
                    consumeKpcoinView.getData(3, 1);
                }
            }
        }
    }
    /**
     * 初始化头标
     */
    private void initImageView() {

        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tab_line).getWidth();
        bmpH = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tab_line).getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;// 获取分辨率宽度
        android.view.ViewGroup.LayoutParams para = img_cursor.getLayoutParams();
        para.height=bmpH;
        para.width=screenW/2;
        img_cursor.setLayoutParams(para);

        // For example, with screenW 1080 and bmpW 200, the cursor view is 540 wide and offset is
        // (540 - 200) / 2 = 170, which centers the line under the first label.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        // The image matrix shifts the drawn bitmap by offset inside the view, so the cursor starts
        // under page 0.
        matrix.postTranslate(offset, 0);
        img_cursor.setImageMatrix(matrix);// 设置动画初始位置
    }
    /**
     * 头标滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageSelected(int arg0) {
            onpageSelectedAction(arg0);
            // Any page switch rechecks todayTv and loads period 1 on the newly selected page, if
            // its flag allows.
            if (todayTv!=null){
                setTimeTabChecked(todayTv);
                if (arg0==0) {
                    if (getKpcoinView.isCallBackFromHttp4can){
                        getKpcoinView.getData(1,1);
                    }
                } else {
                    if (consumeKpcoinView.isCallBackFromHttp4can) {
                        consumeKpcoinView.getData(1, 1);
                    }
                }
            }
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
    /***
     * 界面左右滑动
     * @param arg0
     */
    private void onpageSelectedAction(int arg0) {
     selectPos=arg0;
        Log.i("debuguser", "arg0:" + arg0);
        // one = 2 * offset + bmpW is the width of one label slot. With the numbers above it is 2 *
        // 170 + 200 = 540, so moving from page 0 to page 1 translates x from 0 to 540. Integer
        // division can leave it a pixel short of screenW / 2.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = new TranslateAnimation(currIndex * one, arg0 * one, 0, 0);
        currIndex = arg0;
        // A TranslateAnimation does not move the view's layout, so fill-after is what keeps the
        // cursor at its end position.
        animation.setFillAfter(true);
        animation.setDuration(200);
        img_cursor.startAnimation(animation);
        if (arg0==0){
            doing.setTextColor(getResources().getColor(R.color.orange));
            done.setTextColor(getResources().getColor(R.color.gray));
        }else {
            doing.setTextColor(getResources().getColor(R.color.gray));
            done.setTextColor(getResources().getColor(R.color.orange));
        }
    }
    /**
     * 设置标签选中
     *
     * @param view 选中的View
     */
    private void setTimeTabChecked(View view) {
        // Clears all three tabs and then checks the one whose id matches. Any other id leaves all
        // three unchecked.
        todayTv.setChecked(false);
        aweekTv.setChecked(false);
        amonthTv.setChecked(false);
        switch (view.getId()) {
            case R.id.today_tv:
                todayTv.setChecked(true);
                break;
            case R.id.a_aweek_tv:
                aweekTv.setChecked(true);
                break;
            case R.id.a_month_tv:
                amonthTv.setChecked(true);
                break;
            default:
                break;
        }

    }
}
