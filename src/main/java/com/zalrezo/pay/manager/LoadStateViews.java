/*
 * Builds loading, load-failed and empty placeholder views from one inflated layout and inserts
 * each as a sibling of a given view, filling their shared parent. Each view starts GONE, so the
 * caller switches visibility between the content view and these placeholders as a load proceeds.
 * The three builders differ only in message text, whether the animated image is shown, and whether
 * a click listener is attached.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;

/**
 * 摘要：创建显示加载状态的View
 */
public class LoadStateViews {
	/**
	 * Adds currentView to destView's parent and replaces its layout params with the parent's own
	 * type at MATCH_PARENT both ways. If destView has no parent, nothing is added; a parent other
	 * than RelativeLayout, LinearLayout or FrameLayout throws IllegalArgumentException.
	 */
	private static void addToParent(View currentView, View destView) {
		View viewGroup=(View) destView.getParent();
		if (viewGroup != null) {
			if (viewGroup instanceof  RelativeLayout) {
				((RelativeLayout)viewGroup).addView(currentView);
				// addView runs first because it gives currentView default layout params when it
				// has none, so the copy constructor here always gets a non-null source.
				RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(currentView.getLayoutParams());
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.MATCH_PARENT;
				currentView.setLayoutParams(layoutParams);
			} else if (viewGroup instanceof LinearLayout) {
				((LinearLayout)viewGroup).addView(currentView);
				android.widget.LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(currentView.getLayoutParams());
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.MATCH_PARENT;
				layoutParams.gravity=Gravity.CENTER;
				currentView.setLayoutParams(layoutParams);
			} else if (viewGroup instanceof FrameLayout) {
				((FrameLayout)viewGroup).addView(currentView);
				android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(currentView.getLayoutParams());
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.MATCH_PARENT;
				layoutParams.gravity=Gravity.CENTER;
				currentView.setLayoutParams(layoutParams);
			}else{
				// Thrown before any addView, so the parent is left unchanged.
				throw new IllegalArgumentException("ParentView.getClass() :" + viewGroup.getClass() + ",  ParentView must be a RelativeLayout or LinearLayout  or FrameLayout!!!");
			}
		}
	}

	/**
	 * 创建一个当前View的兄弟View：正在加载的View
	 * @param viewIsClick 当前的View
	 */
	public static View createLoadingView(Context context, View viewIsClick) {
		View beltato_viewfactory_loading_view = ResourceHelper.getInstance(context).inflateLayout("pay_viewfactory_info_view");
		TextView beltato_viewfactory_loading_text = (TextView) ResourceHelper.getInstance(context).findView(beltato_viewfactory_loading_view, "beltato_viewfactory_info_textview");
		beltato_viewfactory_loading_text.setText("正在努力加载中");
		ImageView beltato_viewfactory_info_img = (ImageView) ResourceHelper.getInstance(context).findView(beltato_viewfactory_loading_view, "beltato_viewfactory_info_img");
		// Only the loading view makes the image visible; the other two builders leave it as the
		// layout defines it.
		beltato_viewfactory_info_img.setVisibility(View.VISIBLE);
		beltato_viewfactory_info_img.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("ani_loading_dialog"));
		((AnimationDrawable)beltato_viewfactory_info_img.getDrawable()).start();
		// Hidden right after building; the caller reveals it by setting VISIBLE, and the same
		// holds for the other two views.
		beltato_viewfactory_loading_view.setVisibility(View.GONE);
		addToParent(beltato_viewfactory_loading_view, viewIsClick);
		return beltato_viewfactory_loading_view;
	}

	/**
	 * 创建一个当前ViewClick的兄弟View：点击重试的View
	 * @param viewIsClick 当前的View
	 * @param listener 点击后的事件
	 */
	public static View createLoadFailedView(Context context, View viewIsClick, OnClickListener listener) {
		View beltato_viewfactory_loadFailed_view = ResourceHelper.getInstance(context).inflateLayout("pay_viewfactory_info_view");
		TextView beltato_viewfactory_loadFailed_text = (TextView) ResourceHelper.getInstance(context).findView(beltato_viewfactory_loadFailed_view, "beltato_viewfactory_info_textview");
		beltato_viewfactory_loadFailed_text.setText("加载失败,请重试");
		// The whole view takes the click, so a tap anywhere on it runs listener.
		beltato_viewfactory_loadFailed_view.setOnClickListener(listener);
		beltato_viewfactory_loadFailed_view.setVisibility(View.GONE);
		addToParent(beltato_viewfactory_loadFailed_view, viewIsClick);
		return beltato_viewfactory_loadFailed_view;
	}

	/**
	 * 创建一个当前ViewIsClick的兄弟View：为空的View
	 * @param viewIsClick 当前的View
	 * @param listener 点击后的事件
	 */
	public static View createEmptyView(Context context, View viewIsClick, OnClickListener listener) {
		View beltato_viewfactory_pageEmpty_view = ResourceHelper.getInstance(context).inflateLayout("pay_viewfactory_info_view");
		TextView beltato_viewfactory_pageEmpty_text = (TextView) ResourceHelper.getInstance(context).findView(beltato_viewfactory_pageEmpty_view, "beltato_viewfactory_info_textview");
		beltato_viewfactory_pageEmpty_text.setText("这个页面暂无数据");
		// Unlike the loading view, this one is clickable through listener, the same as the failed
		// view.
		beltato_viewfactory_pageEmpty_view.setOnClickListener(listener);
		beltato_viewfactory_pageEmpty_view.setVisibility(View.GONE);
		addToParent(beltato_viewfactory_pageEmpty_view, viewIsClick);
		return beltato_viewfactory_pageEmpty_view;
	}
}
