/*
 * Two int constants: 0 for landscape and 1 for portrait.
 */
package com.zalrezo.pay.model;

/**
 * 屏幕方向，与ActivityInfo的横竖屏取值一致
 */
public class ScreenType {
	public static final int SCREEN_LAND = 0;
	public static final int SCREEN_PORT = 1;
}
