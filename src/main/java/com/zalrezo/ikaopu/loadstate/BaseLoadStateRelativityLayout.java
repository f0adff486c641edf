/*
 * Layout counterpart of BaseLoadStateActivity that builds the same loading, failed and empty
 * placeholders from LoadstatueViewFactory beside mContentView, using mContext. It lazily creates
 * an HTTP helper with itself as listener and parser. Placeholders are null when mContentView is
 * null, and the failed and empty ones call firstdata() on click. Unlike the activity, it reports
 * nothing to UMManager.
 */
package com.zalrezo.ikaopu.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.core.content.loadstate.LoadstateHttpRelativityLayout;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.loadstate.view.LoadstatueViewFactory;

public abstract class BaseLoadStateRelativityLayout extends LoadstateHttpRelativityLayout implements IUIDataListener, IAnalysisJson {

    /**
     * Private, so only this class sees it; it is null until loadData first runs and is then kept
     * for later calls.
     */
    private ActivityHttpHelper mActivityHttpHelper;

    public BaseLoadStateRelativityLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseLoadStateRelativityLayout(Context context) {
        super(context);
    }

    @Override
    public View getLoadingView() {
        View loadingView = null;
        if (mContentView != null) {
            loadingView = LoadstatueViewFactory.getLoadingView(mContext, mContentView);
        }
        return loadingView;
    }

    @Override
    public void loadData(int id) {
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(this, this);
        }
    }

    @Override
    public View getLoadFailedView() {
        View failedView = null;
        if (mContentView != null) {
            // Only the text view inside the failed layout gets this click listener, as set in
            // LoadstatueViewFactory.getLoadFailed.
            failedView = LoadstatueViewFactory.getLoadFailed(mContext, mContentView, new OnClickListener() {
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
            emptyView = LoadstatueViewFactory.getLoadEmpty(mContext, mContentView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstdata();
                }
            });
        }
        return emptyView;
    }
}
