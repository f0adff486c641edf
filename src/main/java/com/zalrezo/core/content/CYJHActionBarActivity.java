/*
 * Activity base that runs a fixed setup sequence after every setContentView overload: data before
 * view, action bar, view, data after view, then listeners. initActionBar and initDataBeforView
 * default to no-ops.
 */
package com.zalrezo.core.content;

import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.content.loadstate.IView;

/**
 * activityBase类
 * 
 * 
 */
public abstract class CYJHActionBarActivity extends CYJHActivity implements
		IView {
	
	
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		 // Runs after the layout is set so initView can find inflated views; a second
		 // setContentView call runs the whole sequence again.
		 initA();
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		 initA();
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		 initA();
	}
	
	protected void initA(){
		 initDataBeforView();
		 initActionBar();
		 initView();
		 initDataAfterView();
		 initListener();
	}

	public   void initActionBar(){};
	@Override
	public  void initDataBeforView(){}
}
