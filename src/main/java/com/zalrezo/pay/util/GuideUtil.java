/*
 * Lazy singleton created without synchronization; removeGuide does nothing, so calling it has no
 * effect.
 */
package com.zalrezo.pay.util;

/**
 * 悬浮窗引导图层。移除全部悬浮窗时一并移除引导图层；本版本的SDK不显示引导图层（引导改由GuideActivity显示），
 * 所以没有要移除的内容
 */
public class GuideUtil {
	private static GuideUtil instance;

	public static GuideUtil getInstance() {
		if (instance == null) {
			instance = new GuideUtil();
		}
		return instance;
	}

	public void removeGuide() {
	}
}
