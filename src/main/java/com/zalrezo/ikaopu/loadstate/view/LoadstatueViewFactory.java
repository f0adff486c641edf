/*
 * Builds placeholder views for the loading, empty and failed states and inserts each one as a
 * sibling of a content view. Each view starts hidden with GONE, so the caller decides when to show
 * it. Each factory method inflates its layout without a parent, sets visibility and click
 * handling, then hands the view to addView.
 */
package com.zalrezo.ikaopu.loadstate.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;

/**
 * Description：缺省页工厂类
 */
public class LoadstatueViewFactory {

    /**
     * Adds view to contentView's parent, sized to fill it. If contentView has no parent, the view
     * is returned unattached. A parent other than RelativeLayout or LinearLayout throws
     * IllegalArgumentException.
     */
    private static void addView(View view, View contentView) {
        View parentView = (View) contentView.getParent();
        if (parentView != null) {
            if (parentView instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) parentView;
                // Adding first lets the parent give the view default layout params, since a view
                // inflated with a null root has none and the copy below needs them.
                rl.addView(view);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getLayoutParams());
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(lp);
            } else if (parentView instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) parentView;
                // In a LinearLayout the view is appended after the existing children, and its
                // gravity centres it.
                ll.addView(view);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(view.getLayoutParams());
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                view.setLayoutParams(lp);
            } else {
                throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
            }
        }
    }

    private static View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.load_error_view, null);
    }

    public static View getLoadEmpty(Context context, View contentView, View.OnClickListener ocl) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_empty_view, null);
        // The whole empty view is clickable, unlike the failed view, where only its text view is.
        view.setOnClickListener(ocl);
        view.setVisibility(View.GONE);
        addView(view, contentView);
        return view;
    }

    public static View getLoadingView(Context context, View contentView) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_loading_view, null);
        view.setVisibility(View.GONE);
        addView(view, contentView);
        return view;
    }

    public static View getLoadFailed(Context context, View contentView, View.OnClickListener ocl) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_error_view, null);
        TextView textView = (TextView) view.findViewById(R.id.load_error_view_tv);
        textView.setOnClickListener(ocl);
        view.setVisibility(View.GONE);
        addView(view, contentView);
        return view;
    }
}
