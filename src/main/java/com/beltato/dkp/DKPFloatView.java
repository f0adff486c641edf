package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.face.IFloatView;

/**
 * Float view component that hands both calls straight to the DKPSDK singleton.
 */
public class DKPFloatView implements IFloatView {

	@Override
	public void showFloatView(Context context) {
		DKPSDK.getInstance().showFloatView(context);
	}

	@Override
	public void closeFloatView(Context context) {
		DKPSDK.getInstance().closeFloatView(context);
	}

}
