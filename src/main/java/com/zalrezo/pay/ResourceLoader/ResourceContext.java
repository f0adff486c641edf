/*
 * Wraps the given context unchanged: the constructor passes only base to ContextWrapper and does
 * not read fromResApk, so both flag values give the same behaviour.
 */
package com.zalrezo.pay.ResourceLoader;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 查找SDK资源所用的Context：布局、字符串、图片和id按名称在其中查找。SDK的资源随应用一起打包在应用自身的res中，
 * 所以它直接包装应用的Context；fromResApk（改从单独的KPResApk.apk加载资源）所有调用方都传false。
 */
public class ResourceContext extends ContextWrapper {

	public ResourceContext(Context base, boolean fromResApk) {
		super(base);
	}
}
