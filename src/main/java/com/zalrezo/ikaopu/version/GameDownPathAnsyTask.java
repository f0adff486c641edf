/*
 * Raw AsyncTask that keeps the download-path request passed to its constructor; its background
 * step returns null.
 */
package com.zalrezo.ikaopu.version;

import android.os.AsyncTask;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.ikaopu.model.request.GetGameDownPath;

/**
 * 下载游戏异步任务
 */
public class GameDownPathAnsyTask extends AsyncTask {
    private GetGameDownPath mGameDownPath;
    private ActivityHttpHelper mGamePathHttp;

    public GameDownPathAnsyTask(GetGameDownPath gameDownPath) {
        mGameDownPath = gameDownPath;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }
}
