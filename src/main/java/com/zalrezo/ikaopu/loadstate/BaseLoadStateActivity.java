/*
 * Base activity that supplies the loading, failed and empty placeholder views for a screen that
 * loads over the network, and reports resume and pause to UMManager. Each placeholder is built by
 * LoadstatueViewFactory next to mContentView, and is null when mContentView is null. The failed
 * and empty views call firstdata() when clicked. Subclasses act as their own HTTP result listener
 * and JSON parser.
 */
package com.zalrezo.ikaopu.loadstate;

import android.view.View;

import com.zalrezo.core.content.loadstate.LoadstateHttpActivity;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.ikaopu.manager.UMManager;

/**
 * Description：需要读取网络的全局缺省页界面
 */
public abstract class BaseLoadStateActivity extends LoadstateHttpActivity implements IUIDataListener, IAnalysisJson {

    /**
     * Created lazily in loadData, with this activity as both result listener and parser; it stays
     * null until loadData first runs.
     */
    public ActivityHttpHelper mActivityHttpHelper;

    @Override
    public View getLoadingView() {
        View loadingView = null;
        if (mContentView != null) {
            loadingView = LoadstatueViewFactory.getLoadingView(this, mContentView);
        }
        return loadingView;
    }

    @Override
    public View getLoadFailedView() {
        View failedView = null;
        if (mContentView != null) {
             failedView = LoadstatueViewFactory.getLoadFailed(this, mContentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstdata();
                }
            });
        }
        return failedView;
    }

    @Override
    public View getEmptyView() {
        View emptyView = null;
        if (mContentView != null) {
            emptyView = LoadstatueViewFactory.getLoadEmpty(BaseLoadStateActivity.this, mContentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstdata();
                }
            });
        }
        return emptyView;
    }

    @Override
    public void loadData(int id) {
        // Reuses one helper across repeated loadData calls instead of making a new one each time.
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(this, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMManager.getInstance().onPause(this);
    }
}
