/*
 * A TextView that counts down minutes and seconds on its own message queue, one tick per second,
 * and calls back into a DeposerFragment when it reaches zero. setTimes must be called before
 * beginRun, because run() reads the fragment and the info that setTimes stores. Each run()
 * decrements the time, redraws it and reposts itself one second later. The loop ends when it
 * reaches 00 : 00, or when stopRun or detaching removes the pending callback.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.ikaopu.fragment.DeposerFragment;
import com.zalrezo.ikaopu.model.request.RequestAllwinInfo;
import com.zalrezo.ikaopu.model.response.AllwinInfo;
import com.zalrezo.ikaopu.model.response.DeposerInfo;

public class TimerTextView extends TextView implements Runnable {
    private ActivityHttpHelper mGetAllWinhttp;

    private RequestAllwinInfo  requestAllwinInfo;

    private AllwinInfo         allwinInfo;

    private long               mmin, msecond;

    private boolean            run = false;

    private boolean            run22 = false;

    private DeposerInfo        info;

    private String             goodsName, userName;

    private DeposerFragment    deposerFragment;
    
    public boolean isfirstrun = false;
    private Context mcontext;
    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
    }

    /**
     * times[0] holds the minutes and times[1] the seconds. info must be non-null, since its title
     * and user name are read here.
     */
    public void setTimes(long[] times, DeposerInfo info, DeposerFragment deposerFragment) {
        this.mmin = times[0];
        this.msecond = times[1];
        this.info = info;
        goodsName = info.getTitle();
        userName = info.getSnatchUserName();
        this.deposerFragment = deposerFragment;
    }

    /**
     * Borrows from the minutes when the seconds drop below zero. For example, 1:00 becomes 0:59,
     * and 0:00 wraps to 59:59.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
            }
        }
        if ((msecond == 0) && (mmin == 0)) {
            // stop
        }
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {
        // Posts with no delay, so the first tick decrements at once. Starting from 5:08, the view
        // first shows 05 : 07.
        post(this);
    }

    public void stopRun() {
        removeCallbacks(this);
        run22 = true;
        run = false;
        isfirstrun = false;
    }

    @Override
    public void run() {

        String strTime = null;

        ComputeTime();
        // Minutes below ten get a leading "0", so 5 min 7 s shows "05 : 07 ".
        String minPart = (mmin < 10 ? "0" : "") + mmin;
        if (msecond < 10) {
            strTime = minPart + " : " + "0" + msecond + " ";
        } else {
            strTime = minPart + " : " + msecond + " ";
        }

        this.setText(strTime);

        // At zero the loop ends by returning without a repost. When both names are present, the
        // fragment runs toGethttp with this item's snatch id and then getstoplist. Otherwise only
        // getstoplist runs.
        if ((mmin == 0) && (msecond == 0)) {
            this.setText("00 : 00");
            if (userName != null && goodsName != null) {
                removeCallbacks(this);
                deposerFragment.toGethttp(info.getSnatchID());
                deposerFragment.getstoplist();
            } else {
                deposerFragment.getstoplist();
            }

            return;
        }
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TimerTextView.class.getSimpleName(), "我被移除了");
        this.removeCallbacks(this);
    }
}
