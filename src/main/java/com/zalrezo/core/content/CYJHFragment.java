/*
 * Fragment base that splits setup into IFragmentView steps: initDataBeforView in onCreate, then in
 * onCreateView the action bar, the view returned by initView, data after view and listeners.
 * initDataBeforView and initActionbar default to no-ops.
 */
package com.zalrezo.core.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.content.loadstate.IFragmentView;

public abstract class CYJHFragment extends Fragment implements IFragmentView {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDataBeforView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initActionbar();
		View mView = initView(inflater, container, savedInstanceState);
		// Runs on every onCreateView, so data and listeners are set up again whenever the view is
		// recreated.
		initDataAfterView();
		initListener();
		return mView;

	}

	public void initDataBeforView() {
	}

	@Override
	public void initActionbar() {
	};

	
}
