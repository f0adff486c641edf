/*
 * Holds one lazily created float-view component and forwards show and close requests to it. Each
 * request is first recorded as a flag in an ini file. initFloatView must run before show or close,
 * because until then both calls do nothing, not even write the flag.
 */
package com.beltato.supersdk.impl;

import android.content.Context;

import com.beltato.supersdk.core.ComponentFactory;
import com.beltato.supersdk.face.IFloatView;
import com.beltato.supersdk.ini.IniFile;

public final class FloatViewHelper {

	private static FloatViewHelper instance;

	private IFloatView floatView;

	public static FloatViewHelper getInstance() {
		if (null == instance) {
			instance = new FloatViewHelper();
		}
		return instance;
	}

	// 创建悬浮框组件
	public final void initFloatView() {
		floatView = (IFloatView) ComponentFactory.getInstance().createComponent(5);
	}

	/**
	 * 
	 * @param context
	 */
	public final void closeFloatView(Context context) {
		if (floatView != null) {
			IniFile mFile = new IniFile();
			// The flag is written and saved before the view is closed, so the record exists even
			// if closing throws.
			mFile.put("kpsuper_check_code", "kpsuper_closeFloatView", "1");
			mFile.save();
			floatView.closeFloatView(context);
		}
	}

	/**
	 * 
	 * @param context
	 */
	public final void showFloatView(Context context) {
		if (floatView != null) {
			IniFile mFile = new IniFile();
			mFile.put("kpsuper_check_code", "kpsuper_showFloatView", "1");
			mFile.save();
			floatView.showFloatView(context);
		}
	}
}
