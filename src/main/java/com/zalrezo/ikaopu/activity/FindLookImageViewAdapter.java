/*
 * ViewPager whose touch interception swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class, logging them and then reporting the event as
 * not intercepted.
 */
package com.zalrezo.ikaopu.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class FindLookImageViewAdapter extends ViewPager {
    
    private static final String TAG = "HackyViewPager";

	public FindLookImageViewAdapter(Context context)
	{
		super(context);
	}
	
	public FindLookImageViewAdapter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Stays false when either exception is caught, so the touch goes on to the child views
		// instead of the pager.
		boolean super_result = false;
        try {
        	super_result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "hacky viewpager error2");
        }
        return super_result;
	}
}
