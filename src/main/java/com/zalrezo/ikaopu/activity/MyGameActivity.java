/*
 * Shows the signed-in user's games and recommended games in one list, fetched page by page from
 * the MyGameList endpoint. loadData sends the request, and getData parses the reply and stores
 * that page's lists in fields. uiDataSuccess then folds those fields into running totals and
 * rebuilds the adapter. Game-ID-to-ad-show-ID pairs from every page collect in showIdMap and are
 * handed to UserInfoManager. A package broadcast receiver is registered in initDataAfterView and
 * unregistered in onDestroy; it refreshes the installed-app list, deletes a downloaded APK once
 * its package is installed and redraws the list.
 */
package com.zalrezo.ikaopu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.MyGameAdapter;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetMyGameList;
import com.zalrezo.ikaopu.model.request.RequestMyGameList;
import com.zalrezo.ikaopu.model.response.MyGameInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.RecommentGameInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.view.MylistView;
import com.zalrezo.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的游戏
 *
 */
public class MyGameActivity extends BaseLoadStateActivity {
    private ImageView mBackIm;
    private LinearLayout mListviewLayout;
    private MylistView mListView;
    private ImageView mRecommendImg;
    private TextView  mRecommendTv;


    /**
     * Lists from the most recent response only; getData overwrites them and uiDataSuccess copies
     * them into the running totals.
     */
    private ArrayList<RecommentGameInfo> recomengamelist;
    private ArrayList<MyGameInfo> mygamelist = null;
    /**
     * Running totals across pages, shown by the adapter; they are reset when page 1 arrives.
     */
    private ArrayList<RecommentGameInfo> allRecomengamelist;
    private ArrayList<MyGameInfo> allMygamelist;

    private MyGameAdapter mAdatapter;

    private GetMyGameList mGerMyGameList;
    private RequestMyGameList mRequestMyGameList;

    private PageInfo mPageInfo;

    /**
     * Maps game ID to ad show ID across every page; a repeated game ID keeps the last value seen.
     */
    private Map<String,String> showIdMap;
    /**
     * Length of the "package:" prefix on a package broadcast's data string, e.g. "package:com.x"
     * yields "com.x".
     */
    private static final int PACKAGE_NAME_START_INDEX = 8;
    private UserInfoManager manager = UserInfoManager.getInstance();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygame);
        // Puts the screen into its loading state, then requests the first page; loadData uses
        // mGerMyGameList, which initDataAfterView creates.
        onLoadStart();
        loadData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KPSuperSDK.showFloatView(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        KPSuperSDK.closeFloatView(this);
    }

    @Override
    public void loadData(int page) {
        super.loadData(page);
        // Any failure while building or sending the request is only printed, and the loading state
        // is left as it is.
        try {
            mGerMyGameList.setCurrentPage(page);
            mGerMyGameList.setPageSize(20);
            mGerMyGameList.setUserId(UserInfoManager.getInstance().getUserId());
            mActivityHttpHelper.sendGetRequest(this, "http://api.example/api/MyGameList?"
                    + mGerMyGameList.toPrames());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getData(String json) {
        // Parses the reply into RequestMyGameList; the page info read here decides in
        // uiDataSuccess whether the totals are reset or appended to.
        ResultWrapper<RequestMyGameList> res = HttpUtil.dataSwitch(json, RequestMyGameList.class);
        mRequestMyGameList = res.getData();
        mPageInfo = res.getData().getmPageInfo();
        recomengamelist = mRequestMyGameList.getRecommentGameList();
        // Cleared first so that a page without a game list does not carry over the previous page's
        // games.
        mygamelist = null;
        if(mRequestMyGameList.getGameList()!=null){
        mygamelist = interler(mRequestMyGameList.getGameList());
        }

        // Records ad show IDs before returning, so the manager's map already covers this page when
        // the list is redrawn.
        inserid(recomengamelist, mygamelist);

        return mRequestMyGameList;
    }

    @Override
    public void uiDataSuccess(Object result) {
        onLoadSuccess();
        // The recommendation header is hidden once this page has any of the user's games; nothing
        // in this class shows it again.
        if (mygamelist!=null&&mygamelist.size()>0){
            mRecommendImg.setVisibility(View.GONE);
            mRecommendTv.setVisibility(View.GONE);

        }
        // Page 1 replaces the totals, while any later page appends to them; e.g. page 2 with 20
        // games after a first page of 20 gives 40 in total.
        if (mPageInfo.getCurrentPage() == 1) {
            allRecomengamelist = new ArrayList<>();
            allMygamelist = new ArrayList<>();
            if (null != recomengamelist) {
                allRecomengamelist.addAll(recomengamelist);
            }
            if (null != mygamelist) {
                allMygamelist.addAll(mygamelist);
            }
        } else {
            if (recomengamelist != null) {
                allRecomengamelist.addAll(recomengamelist);
            }
            if (mygamelist != null) {
                allMygamelist.addAll(mygamelist);
            }
        }
        // A new adapter is built for every page instead of notifying the old one; the receiver
        // notifies whichever adapter is current.
        mAdatapter = new MyGameAdapter(this, allRecomengamelist, allMygamelist);
        mListView.setAdapter(mAdatapter);
    }

    @Override
    public void uiDataError(VolleyError error) {
        // A failure also ends the loading state so the content view is shown, then it is reported
        // with a toast.
        onLoadSuccess();
        ToastUtil.showToast(this,"请求失败");
    }

    @Override
    public View getContentView() {
        return mListviewLayout;
    }

    @Override
    public void invalidateViews() {

    }

    @Override
    public void initView() {
        mBackIm = (ImageView) findViewById(R.id.activity_mygame_back);
        mListviewLayout = (LinearLayout) findViewById(R.id.activity_mygame_match_layout);
        mListView = (MylistView) findViewById(R.id.activity_mygame_listview);
        mRecommendImg = (ImageView)findViewById(R.id.activity_mygame_recommend_img);
        mRecommendTv = (TextView)findViewById(R.id.activity_mygame_recommend_text);

    }

    @Override
    public void initDataAfterView() {
        // Empty totals before any page arrives; mGerMyGameList must exist before loadData runs.
        allRecomengamelist = new ArrayList<>();
        allMygamelist = new ArrayList<>();
        mGerMyGameList = new GetMyGameList();
        showIdMap = new HashMap<>();
        // Package broadcasts carry a package: data URI, so the filter needs the package scheme or
        // none of these actions are delivered.
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 删除简装时产生的apk
     *
     * @param apkFileName
     */
    private void deleteApkFile(String apkFileName) {
        if (manager.getFilePathMap()!=null&&manager.getFilePathMap().containsKey(apkFileName)){
            File file=new File(manager.getFilePathMap().get(apkFileName));
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * 应用安装、替换或卸载时重新获取所有的app信息
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action refreshes the application's installed-app list; only an install also
            // deletes the cached APK and redraws the current list.
            if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                BaseApplication.getInstance().getAllApp();
                String dataString = intent.getDataString();
                // Strips the "package:" prefix to get the installed package name, which is the key
                // used in the file path map.
                String installGamepackageName = dataString.substring(PACKAGE_NAME_START_INDEX);
                if (installGamepackageName != null) {
                    deleteApkFile(installGamepackageName);
                }
                if (mAdatapter!=null){mAdatapter.notifyDataSetChanged();}
            } else {
                BaseApplication.getInstance().getAllApp();
            }
        }
    };

    /**
     * Converts dp to pixels using the screen density and truncates; e.g. 10 dp at density 1.5
     * gives 15 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void initListener() {
        mBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds each game's ad show ID under its game ID from both lists, skipping a null list, then
     * stores the whole map in UserInfoManager; the map object persists, so earlier pages stay in
     * it.
     */
    private void inserid(ArrayList<RecommentGameInfo> recomengamelist, ArrayList<MyGameInfo> mygamelist) {
        if (recomengamelist != null) {
            for (int i = 0; i < recomengamelist.size(); i++) {
                showIdMap.put(recomengamelist.get(i).getKPGameID(), recomengamelist.get(i).getADShowID());
            }
        }
        if (mygamelist!=null){
            for (int i = 0; i < mygamelist.size(); i++) {
                showIdMap.put(mygamelist.get(i).getKPGameID(), mygamelist.get(i).getADShowID());
            }
        }
        manager.setShowIdMap(showIdMap);
    }

    //剔除本应用自身
    public ArrayList<MyGameInfo> interler(ArrayList<MyGameInfo> mygamelist){
        // Removes, in place, every entry whose package name is this app's own package. After a
        // removal, i steps back so the entry that shifted into slot i is checked too; e.g.
        // adjacent matches at 3 and 4 are both removed.
        for (int i = 0; i < mygamelist.size(); i++) {
            if(mygamelist.get(i).getPackageName().equals("com.zalrezo.ikaopu")){
                mygamelist.remove(i);
                i--;
            }
        }
        return mygamelist;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initDataAfterView.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }
}
