/*
 * Shows a list of prize draws and lets the user buy entries in them. init() builds three HTTP
 * helpers and requests the list; its parser fills shared fields, and the success callback splits
 * off the first draw as a featured item and puts the rest in a two-column grid. The featured item
 * runs a one-second countdown through Handler message 2, and when it reaches zero it requests
 * reward info and shows a winner popup. Purchases start from the grid adapter callback or the
 * featured-item dialog and go through toDeposer to snatchHttp, whose success callback stores and
 * broadcasts the new balances. Two broadcast receivers are registered in onCreateView and
 * unregistered in onDestroyView and onDestroy.
 */
package com.zalrezo.ikaopu.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.adapter.DeposerGridViewAdapter2;
import com.zalrezo.ikaopu.adapter.HistorySunListAdapter;
import com.zalrezo.ikaopu.constants.Constants;
import com.zalrezo.ikaopu.inf.SnatchCallBack;
import com.zalrezo.ikaopu.manager.ChackWinGoodsmanager;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UMManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetAllWinInfo;
import com.zalrezo.ikaopu.model.request.GetDeposerInfo;
import com.zalrezo.ikaopu.model.request.GetPurchase;
import com.zalrezo.ikaopu.model.request.RequestAllwinInfo;
import com.zalrezo.ikaopu.model.request.RequestDeposer;
import com.zalrezo.ikaopu.model.request.RequestPurchase;
import com.zalrezo.ikaopu.model.response.AllwinInfo;
import com.zalrezo.ikaopu.model.response.DeposerInfo;
import com.zalrezo.ikaopu.model.response.HistorySunInfo;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.version.VersionManger;
import com.zalrezo.ikaopu.view.DeposerCueView;
import com.zalrezo.ikaopu.view.DeposerSuccessView;
import com.zalrezo.ikaopu.view.RulesCueView;
import com.zalrezo.ikaopu.view.Sunlistview;
import com.zalrezo.ikaopu.view.VerticalViewPager4Single;
import com.zalrezo.ikaopu.view.VerticalViewPagerView;
import com.zalrezo.ikaopu.view.WinAwardCueView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class DeposerFragment extends Fragment implements
      View.OnClickListener {

   private LinearLayout deposer_layout;

   private DeposerGridViewAdapter2 mAdapter;

   private ImageView showLeft;

   private TextView signShowLeft;

   private TextView moresunlist;

   private VerticalViewPagerView historyViewpa;

   private TextView hour_one;

   private TextView hour_two;

   private TextView min_one;

   private TextView min_two;

   private TextView second_one;

   private TextView second_two;

   private ImageView firstImage;

   private TextView firstTitle;

   private TextView jon_num;

   private TextView surplus_num;

   private TextView inter_num;

   private VerticalViewPager4Single verticalViewpager4One;

   private AnimationDrawable rocketAnimation;

   private ImageView loading;

   private RecyclerView gridView;

   private VersionManger versionManger;

   public ActivityHttpHelper getDeposerHttpHelper;

   private RequestDeposer requestDeposer;

   private GetDeposerInfo getDeposerInfo;

   private GetPurchase getPurchase;

   private ActivityHttpHelper snatchHttp;

   private TextView nosunlist;

   private RelativeLayout not_network_layout;

   private TextView overriding;

   private TextView rule;

   private String RuleRemark;

   private RequestPurchase requestPurchase;

   private ScrollView scrollView;

   private int time;

   private SharedPreferences settings;

   public String IsFristLoad;

   public String IsMywin;

   private Thread thread;

   private DeposerInfo fistDeserinfo;

   private ArrayList<DeposerInfo> mDatas = new ArrayList<DeposerInfo>();

   private ArrayList<DeposerInfo> SnatchInfoList;

   private AllwinInfo allwinInfo;

   private ActivityHttpHelper mGetAllWinhttp;

   private int rerun = 5;

   private ArrayList<HistoryWinInfo> HistoryWinList;

   private RequestAllwinInfo requestAllwinInfo;

   private ArrayList<HistorySunInfo> HistorySunList = new ArrayList<HistorySunInfo>();

   private Sunlistview sunlistveiw;

   private HistorySunListAdapter sunAdapter;

   private String massage = null;

   private int code = 0;

   private int addinterger = 0;

   private UserInfoManager manager = UserInfoManager.getInstance();

   private int count = 5;

   private boolean cangethttp = true;

   private boolean isrun = true;

   private DeposerInfo deposerInfo;

   private boolean isfirstload = true;

   private ImageView red_position;

   private boolean isZero = false;

   /**
    * Message 1 runs the version check, 2 is one countdown tick and 3 runs the won-goods check; 1
    * and 3 are sent from the list-request success callback when their preference flags are "1".
    */
   final Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case 1:// 版本更新
               chackVersion();
               break;

            case 2:
               // isZero is set in onDestroy, so a tick still queued after destruction does nothing
               // and schedules no further ticks.
               if (!isZero) {
                  // At 00:00:00 the loop stops and asks the server for the featured draw's reward
                  // info; that response drives the winner popup in inithttp.
                  if (mhoru == 0 && mmin == 0 && msecond == 0) {
                     // Clearing queued ticks before sending the next one keeps only one tick
                     // pending, so a second call to setFirstDeposerView cannot make the clock run
                     // twice as fast.
                     if (handler.hasMessages(2))
                        handler.removeMessages(2);
                     toGethttp(fistDeserinfo.getSnatchID());
                  } else {
                     ComputeTime();
                     setTimeView();
                     Message message = handler.obtainMessage();
                     message.what = 2;
                     if (handler.hasMessages(2))
                        handler.removeMessages(2);
                     handler.sendMessageDelayed(message, 1000);
                  }
               }
               break;
            case 3:
               chackWingoods();
               break;
         }
         super.handleMessage(msg);
      }
   };

   private int mhoru;

   private int mmin;

   private int msecond;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      // The request started by init() is answered asynchronously, and its callbacks use the views
      // and preference flags that are assigned further down in this method.
      getActivity().registerReceiver(refreshSunListBroader,
            new IntentFilter(Constants.REFRESH_HISTORYSUNLIST));
      registerBoradcastReceiver();
      init();
      inithttp();
      // "isfirstloade" and "ismywin" are one-shot flags; chackVersion and chackWingoods write them
      // back to "0" after they have acted on them.
      settings = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);
      IsFristLoad = settings.getString("isfirstloade", "0");
      IsMywin = settings.getString("ismywin", "0");
      View view = inflater.inflate(R.layout.frangment_deposer, null);
      not_network_layout = (RelativeLayout) view.findViewById(R.id.not_ntework_layout);
      overriding = (TextView) view.findViewById(R.id.overriding);
      not_network_layout.setVisibility(View.GONE);
      sunlistveiw = (Sunlistview) view.findViewById(R.id.sun_listview);
      nosunlist = (TextView) view.findViewById(R.id.no_sunlist);

      verticalViewpager4One = (VerticalViewPager4Single) view
            .findViewById(R.id.frangment_deposer_vertivalview);
      hour_one = (TextView) view.findViewById(R.id.num_down);
      hour_two = (TextView) view.findViewById(R.id.num_down_t);

      min_one = (TextView) view.findViewById(R.id.num_mini);
      min_two = (TextView) view.findViewById(R.id.num_mini_t);

      second_one = (TextView) view.findViewById(R.id.num_sec);
      second_two = (TextView) view.findViewById(R.id.num_sec_t);

      firstImage = (ImageView) view.findViewById(R.id.pic_award);
      firstProgress = (ProgressBar) view.findViewById(R.id.progressBar);
      firstTitle = (TextView) view.findViewById(R.id.prize_name);
      jon_num = (TextView) view.findViewById(R.id.join_num);
      surplus_num = (TextView) view.findViewById(R.id.surplus_num);
      inter_num = (TextView) view.findViewById(R.id.interger_number);
      deposer_layout = (LinearLayout) view.findViewById(R.id.deposer_layout);
      red_position = (ImageView) view.findViewById(R.id.new_res_position);
      // The red marker shows only for a logged-in user, when either the news flag or the won-goods
      // flag is stored as "1"; myReceiver toggles it later.
      if (manager.isLogin()) {
         String ishavenews = settings.getString("ishavenews", "0");
         String mywinposition = settings.getString("mywingoods", "0");
         if (ishavenews.equals("1") || mywinposition.equals("1")) {
            red_position.setVisibility(View.VISIBLE);
         } else {
            red_position.setVisibility(View.GONE);
         }
      } else {
         red_position.setVisibility(View.GONE);
      }
      rule = (TextView) view.findViewById(R.id.more_rule);
      moresunlist = (TextView) view.findViewById(R.id.frangment_deposer_more_sunlist);
      loading = (ImageView) view.findViewById(R.id.loading);
      rocketAnimation = (AnimationDrawable) loading.getBackground();
      gridView = (RecyclerView) view.findViewById(R.id.frangment_gridview);

      gridView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
      // The adapter's callback stores the chosen draw and count in fields before sending, so
      // snatchHttp's error handler can resend the same purchase.
      mAdapter = new DeposerGridViewAdapter2(getActivity(), mDatas, this,
            new SnatchCallBack() {
               @Override
               public void toSnatch(DeposerInfo info, int count) { {
                  
                     try {
                        deposerInfo = info;
                        mCount = count;

                        toDeposer(info, count);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            });
      gridView.setAdapter(mAdapter);
      showLeft = (ImageView) view.findViewById(R.id.show_left);
      signShowLeft = (TextView) view.findViewById(R.id.sign_show_left);
      deposer_layout.setOnClickListener(this);
      firstImage.setOnClickListener(this);
      showLeft.setOnClickListener(this);
      signShowLeft.setOnClickListener(this);
      moresunlist.setOnClickListener(this);
      rule.setOnClickListener(this);
      overriding.setOnClickListener(this);
      scrollView = (ScrollView)view.findViewById(R.id.deposer_scrollview);
      scrollView.setOverScrollMode(scrollView.OVER_SCROLL_NEVER);
      rocketAnimation.start();
      return view;
   }

   /**
    * A null info sends nothing; otherwise the user, count, draw ID and type go into the query
    * string of one purchase request, which snatchHttp parses and reports on.
    */
   private void toDeposer(DeposerInfo info, int count) throws Exception {
      if (info != null) {
         deposerInfo = info;
         getPurchase.setUserID(manager.getUserId());
         getPurchase.setSnatchCount(count + "");
         getPurchase.setSnatchID(info.getSnatchID());
         getPurchase.setType(info.getType());
         snatchHttp.sendGetRequest(getActivity(), "http://api.example/api/Snatch?"
               + getPurchase.toPrames());
      }
   }

   /**
    * 获奖时间
    */
   private void setTimeView() {

      // Each of the three values is shown as two digits: 7 becomes "0" and "7", and 45 becomes "4"
      // and "5"; hours of 100 or more put the extra digits in the first view, so 123 shows as "12"
      // and "3".
      if (mhoru < 10) {
         hour_one.setText("0");
         hour_two.setText(mhoru + "");
      } else {
         hour_one.setText(mhoru / 10 + "");
         hour_two.setText(mhoru % 10 + "");
      }
      if (mmin < 10) {
         min_one.setText("0");
         min_two.setText(mmin + "");
      } else {
         min_one.setText(mmin / 10 + "");
         min_two.setText(mmin % 10 + "");
      }
      if (msecond < 10) {
         second_one.setText("0");
         second_two.setText(msecond + "");
      } else {
         second_one.setText(msecond / 10 + "");
         second_two.setText(msecond % 10 + "");
      }
      // A negative part can only come from a negative start value, and then all six digits are
      // shown as zero.
      if (mhoru < 0 || mmin < 0 || msecond < 0) {
         hour_one.setText("0");
         hour_two.setText("0");
         min_one.setText("0");
         min_two.setText("0");
         second_one.setText("0");
         second_two.setText("0");

      }
   }

   /**
    * Counts down one second, borrowing from minutes and then hours: 1:00:00 becomes 0:59:59, since
    * msecond goes to -1 and becomes 59, mmin goes to -1 and becomes 59, and mhoru drops to 0.
    */
   private void ComputeTime() {
      msecond--;
      if (msecond < 0) {
         mmin--;
         msecond = 59;
         if (mmin < 0) {
            mmin = 59;
            mhoru--;
         }
      }
   }

   private void inithttp() {
      // The parser stores the winner info in allwinInfo and returns null, so the success callback
      // reads the field, not its argument, and shows the popup only when the response carried
      // reward user info.
      mGetAllWinhttp = new ActivityHttpHelper(new IUIDataListener() {
         @Override
         public void uiDataSuccess(Object o) {
            if (allwinInfo != null) {
               WinAwardCueView winAwardCueView = new WinAwardCueView(getActivity(), allwinInfo,
                     DeposerFragment.this);
               winAwardCueView.show(((MainActivity2) getActivity()).getWindow().getDecorView());
            }
         }

         @Override
         public void uiDataError(VolleyError volleyError) {
            System.out.print(volleyError);
         }
      }, new IAnalysisJson() {
         @Override
         public Object getData(String json) {
            ResultWrapper<RequestAllwinInfo> res = HttpUtil.dataSwitch(json,
                  RequestAllwinInfo.class);
            Log.e("DSD", "---获奖者弹窗之前数据" + json);
            requestAllwinInfo = res.getData();
            if (requestAllwinInfo != null) {
               allwinInfo = requestAllwinInfo.getRewardUserInfo();
            } else {
               Log.e("DSD", "---获奖者弹窗之前数据为空");
               allwinInfo = null;
            }
            return null;
         }
      });
   }

   /**
    * Resets the countdown stop flag and the first-load flag, then builds the list, purchase and
    * request objects, and ends by sending the first list request.
    */
   private void init() {
      isZero = false;
      isfirstload = true;
      getPurchase = new GetPurchase();
      getDeposerInfo = new GetDeposerInfo();
      getDeposerHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
         @Override
         public void uiDataSuccess(Object o) {
            if (IsFristLoad.equals("1")) {
               handler.sendEmptyMessage(1);
            }
            if (manager.isLogin() && IsMywin.equals("1")) {
               handler.sendEmptyMessage(3);
            }
            //移除未联网弹窗
            
            scrollView.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            not_network_layout.setVisibility(View.GONE);
            rocketAnimation.stop();
            // filerFistDate removes the featured draw from the parsed list in place, so the grid
            // gets only the remaining draws, and fistDeserinfo is set for setFirstDeposerView
            // below.
            mDatas = filerFistDate(SnatchInfoList);
            
            if (mDatas.size() >= 0) {
               mAdapter.notifyDataSetChanged(mDatas);
               scrollView.smoothScrollTo(0, 0);
            } else if (mAdapter != null) {
               mAdapter.notifyDataSetChanged(mDatas);
               scrollView.smoothScrollTo(0, 0);
            }
            verticalViewpager4One.setData(HistoryWinList);
            //首个商品岁性设置
            if (fistDeserinfo != null) {
               setFirstDeposerView();
            }
            setSunView();
         }

         @Override
         public void uiDataError(VolleyError volleyError) {
            // count starts at 5 and this handler resends the list request until it reaches 0: the
            // first four failures retry, and the fifth shows the no-network layout and resets
            // count for the next attempt.
            count--;
            if (count <= 0) {
               count = 5;
               scrollView.setVisibility(View.GONE);
               loading.setVisibility(View.GONE);
               not_network_layout.setVisibility(View.VISIBLE);
               rocketAnimation.stop();
               if (IsFristLoad.equals("1")) {
                  handler.sendEmptyMessage(1);
               }
            } else {
               getstoplist();
            }
         }
      }, new IAnalysisJson() {
         @Override
         public Object getData(String json) {
            // Runs before uiDataSuccess and fills the shared fields it reads: the draw list, the
            // winner history for the vertical pager, the shared-post history and the rule text
            // shown by the rules dialog.
            ResultWrapper<RequestDeposer> res = HttpUtil.dataSwitch(json, RequestDeposer.class);
            requestDeposer = res.getData();
            SnatchInfoList = requestDeposer.getSnatchInfoList();
            HistoryWinList = requestDeposer.getHistoryWinList();
            HistorySunList = requestDeposer.getHistorySunList();
            RuleRemark = requestDeposer.getRuleRemark();
            return SnatchInfoList;
         }
      });
      snatchHttp = new ActivityHttpHelper(new IUIDataListener() {
         @Override
         public void uiDataSuccess(Object o) {
            // code and massage come from this helper's parser. Only code 1 updates the stored
            // balances, but the result dialog is shown for every response code.
            UMManager.getInstance().addTag(deposerInfo.getSnatchID());
            if (code == 1) {
               // Balances arrive as decimal strings and are cut before the last dot, so "12.00"
               // becomes 12. The value must contain a dot, because lastIndexOf returns -1
               // otherwise and substring(0, -1) throws.
               String addint = requestPurchase.getAddIntegral()
                     .substring(0,
                           requestPurchase.getAddIntegral().lastIndexOf("."));

               addinterger = Integer.parseInt(addint);

               String inter = requestPurchase.getIntegral().substring(0,
                     requestPurchase.getIntegral().lastIndexOf("."));
               manager.getUserInfo().setIntegral(inter);
               Intent intent = new Intent();
               intent.setAction("freashinterger");
               intent.putExtra("interger", requestPurchase.getIntegral());
               // The full decimal string, not the trimmed one, goes into the broadcast extra so
               // receivers can parse it themselves.
               getActivity().sendOrderedBroadcast(intent, null);

               String kpb = requestPurchase.getKpbCoin().substring(0,
                     requestPurchase.getKpbCoin().lastIndexOf("."));
               manager.getUserInfo().setKpbCoin(kpb);
               Intent intent3 = new Intent();
               intent3.setAction("kpbcoin");
               intent3.putExtra("kpbcoin", requestPurchase.getKpbCoin());
               getActivity().sendOrderedBroadcast(intent3, null);

               // Persists the two balances just set on the in-memory user info.
               manager.writeUserInfo();

            }
            Log.e("DSD", "---开始夺宝");
            DeposerSuccessView successview = new DeposerSuccessView(getActivity(), massage,
                  code, DeposerFragment.this, null, requestPurchase, deposerInfo.getType());
            successview.show(((MainActivity2) getActivity()).getWindow().getDecorView());
            addinterger = 0;
         }

         @Override
         public void uiDataError(VolleyError volleyError) {
            // rerun starts at 5 and decreases on every failure without being reset here, so across
            // the fragment's lifetime at most four resends happen, on the failures that take it to
            // 4, 3, 2 and 1.
            rerun--;
            // only resend when the connection was never made, so the server cannot have received it
            if (rerun > 0 && (volleyError.getCause() instanceof ConnectException
                  || volleyError.getCause() instanceof UnknownHostException)) {
               try {
                  // retry with the count the user chose
                  toDeposer(deposerInfo, mCount);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }, new IAnalysisJson() {
         @Override
         public Object getData(String json) {
            ResultWrapper<RequestPurchase> res = HttpUtil.dataSwitch(json, RequestPurchase.class);
            requestPurchase = res.getData();
            massage = res.getMsg();
            code = res.getCode();
            return requestPurchase;
         }
      });
      getstoplist();

   }

   /**
    * Takes the first draw out as the featured item and returns the same list object, now one
    * shorter. An empty list clears fistDeserinfo. A null list leaves fistDeserinfo as it was and
    * returns null.
    */
   private ArrayList<DeposerInfo> filerFistDate(ArrayList<DeposerInfo> deleteFirstdate) {
      
      if (deleteFirstdate != null) {
         if (deleteFirstdate.size() > 0) {
            fistDeserinfo = deleteFirstdate.get(0);
            deleteFirstdate.remove(0);
         } else {
            fistDeserinfo = null;
         }
      }
      ArrayList<DeposerInfo> lastdate = deleteFirstdate;
      return lastdate;
   }

   /**
    * Fills the featured card from fistDeserinfo and starts the countdown; the cost string is cut
    * before its last dot, so "100.00" shows as 100, and type "1" picks the first of the two unit
    * labels.
    */
   private void setFirstDeposerView() {

      ImageLoader.getInstance().displayImage(fistDeserinfo.getImgUrl(), firstImage,
            ImageLoaderManager.getDisplayImageOptionsPersonHead());
      firstTitle.setText(fistDeserinfo.getTitle());
      firstProgress.setMax(Integer.parseInt(fistDeserinfo.getNeedCount() + ""));
      firstProgress.setProgress(Integer.parseInt(fistDeserinfo.getUseCount() + ""));
      jon_num.setText(fistDeserinfo.getUseCount() + "次");
      surplus_num.setText(fistDeserinfo.getHasCount() + "次");
      String intergral = fistDeserinfo.getData().substring(0,
            fistDeserinfo.getData().lastIndexOf("."));
      if (fistDeserinfo.getType().equals("1")) {
         inter_num.setText("（需" + intergral + "积分）");
      } else {
         inter_num.setText("（需" + intergral + "靠谱币）");
         
      }
      // A positive MinsSencod value is used first and the DownMinsSencod value is the fallback; a
      // time of zero or less shows the card without starting a countdown.
      int five_time = Integer.parseInt(fistDeserinfo.getMinsSencod());
      if (five_time > 0) {
         time = five_time;
      } else {
         time = Integer.parseInt(fistDeserinfo.getDownMinsSencod());
      }
      if (time > 0) {
          // For example 3725 seconds gives 3725 / 3600 = 1 hour, 3725 % 3600 = 125, 125 / 60 = 2
          // minutes and 125 % 60 = 5 seconds, shown as 01:02:05.
          mhoru = time / 3600;

          mmin = ((time % 3600) / 60);
          msecond = (time % 3600) % 60;
         Log.e("DSD", "---开始设置第一项");
         if (handler.hasMessages(2)) {
            handler.removeMessages(2);
         }
         handler.sendEmptyMessage(2);
      }
   }

   /**
    * A null list changes nothing; an empty list hides the list view and shows the empty-state
    * text; otherwise a new adapter is built from the latest response.
    */
   private void setSunView() {

      if (HistorySunList != null) {
         if (HistorySunList.size() > 0) {
            nosunlist.setVisibility(View.GONE);
            sunlistveiw.setVisibility(View.VISIBLE);
            sunAdapter = new HistorySunListAdapter(getActivity(), HistorySunList);
            sunlistveiw.setAdapter(sunAdapter);
         }
         else{
            sunlistveiw.setVisibility(View.GONE);
            nosunlist.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Pairs with the registration of refreshSunListBroader at the start of onCreateView.
      getActivity().unregisterReceiver(refreshSunListBroader);
   }

   /**
    * Sends the list request; both the first load and every refresh go through this method, and its
    * result arrives in getDeposerHttpHelper's callbacks.
    */
   public void getstoplist() {
      try {
         getDeposerHttpHelper.sendGetRequest(getActivity(), "http://api.example/api/DefaultSnatchInfo?"
               + getDeposerInfo.toPrames());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // isfirstload becomes false in onStop, so the first resume after creation does not reload;
      // later resumes reload only when the manager's flag allows it.
      if (!isfirstload) {
         if (manager.isCanfash()) {
            getstoplist();
         }
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.pic_award:
            if (manager.isLogin()) {
               // Setting the flag before opening the detail screen makes onResume reload the list
               // on return; opening the shared-post history clears it, so returning from there
               // does not reload.
               manager.setCanfash(true);
               IntentUtil.toDeposerDetailActivity(getActivity(),
                     fistDeserinfo.getSnatchID());
            } else {
               ((MainActivity2) getActivity()).fragment.ToLogin();
            }
            break;
         case R.id.show_left:
            ((MainActivity2) getActivity()).menu.showMenu();
            break;
         case R.id.sign_show_left:
            ((MainActivity2) getActivity()).menu.showMenu();
            break;
         case R.id.deposer_layout:
            if (manager.isLogin()) {
               // The dialog uses the same callback shape as the grid adapter, so featured and grid
               // purchases both store the chosen draw and count before calling toDeposer.
               DeposerCueView deposerCueView = new DeposerCueView(getActivity(),
                     fistDeserinfo, new SnatchCallBack() {
                  @Override
                  public void toSnatch(DeposerInfo info, int count) {

                     try {
                        deposerInfo = info;
                        mCount = count;

                        toDeposer(info, count);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }
               });
               deposerCueView
                     .show(((MainActivity2) getActivity()).getWindow().getDecorView());
            } else {
               ((MainActivity2) getActivity()).fragment.ToLogin();
            }
            break;
         case R.id.more_rule:
            RulesCueView cueView = new RulesCueView(getActivity(), RuleRemark);
            cueView.show(((MainActivity2) getActivity()).getWindow().getDecorView());
            break;
         case R.id.frangment_deposer_more_sunlist:
            manager.setCanfash(false);
            IntentUtil.toHistorySunListActivity(getActivity());
            break;
         // 未联网提示
         case R.id.overriding:
            // Hides the content and the no-network layout, then shows the loading image while the
            // list is requested again.
            scrollView.setVisibility(View.GONE);
            not_network_layout.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            getstoplist();
            break;
      }
   }

   /**
    * The two "show" actions display the red marker and the two "gone" actions hide it; news and
    * won goods share the one marker.
    */
   private BroadcastReceiver myReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals("showposition")) {
            showNewPosition();
         }
         if (intent.getAction().equals("goneposition")) {
            goneNewPosition();
         }
         if (intent.getAction().equals("showmywingoods")) {
            showNewPosition();
         }
         if (intent.getAction().equals("gonemywingoods")) {
            goneNewPosition();
         }

      }
   };
   /**
    * Any broadcast with the refresh action reloads the whole list, not just the shared-post
    * section.
    */
   private BroadcastReceiver refreshSunListBroader = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
         getstoplist();
      }
   };

   public void showNewPosition() {
      red_position.setVisibility(View.VISIBLE);
   }

   public void goneNewPosition() {
      red_position.setVisibility(View.GONE);
   }

   /**
    * 注册广播
    */
   public void registerBoradcastReceiver() {
      IntentFilter myIntentFilter = new IntentFilter();
      myIntentFilter.addAction("showposition");
      myIntentFilter.addAction("goneposition");
      myIntentFilter.addAction("showmywingoods");
      myIntentFilter.addAction("gonemywingoods");
      getActivity().registerReceiver(myReceiver, myIntentFilter);
   }

   private int mCount;

   private ProgressBar firstProgress;

   @Override
   public void onStop() {
      super.onStop();
      isfirstload = false;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Stops the countdown loop at its next tick, because handleMessage checks isZero before
      // rescheduling.
      isZero = true;
      Log.e("DSD", "---onDestroy");
      if (mAdapter != null) {
      }
      handler.removeCallbacks(null);
      isrun = true;
      // Pairs with registerBoradcastReceiver called from onCreateView.
      getActivity().unregisterReceiver(myReceiver);
   }

   /**
    * Called when the countdown ends, with the featured draw's ID; the response is parsed and shown
    * by the helper built in inithttp.
    */
   public void toGethttp(String snatchid) {
      try {
         GetAllWinInfo getAllWinInfo = new GetAllWinInfo();
         getAllWinInfo.setSnatchId(snatchid);
         mGetAllWinhttp.sendGetRequest(getActivity(), "http://api.example/api/GetSnatchRewardInfo?"
               + getAllWinInfo.toPrames());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Writes the first-load flag back to "0" and rereads it, so the next list success does not send
    * message 1 again, and then creates the version manager.
    */
   public void chackVersion() {
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("isfirstloade", "0");
      editor.commit();
      IsFristLoad = settings.getString("isfirstloade", "0");
      versionManger = new VersionManger(getActivity());
   }
   
   /**
    * Clears the won-goods flag in the same way, so message 3 is sent once per flag set, then asks
    * the manager to check the current user's won goods.
    */
   public void chackWingoods() {
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("ismywin", "0");
      editor.commit();
      IsMywin = settings.getString("ismywin", "0");
      ChackWinGoodsmanager.getInstance().chackwingoods(getActivity(),manager.getUserId());
   }
}
