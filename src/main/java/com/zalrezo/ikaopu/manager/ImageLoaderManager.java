/*
 * Sets up the global ImageLoader once at startup and hands out three display option sets, each
 * built on first request and then reused. All three cache in memory and on disk and decode as
 * RGB_565; the detail and game sets also show a fixed placeholder while loading, for an empty URI
 * and on failure.
 */
package com.zalrezo.ikaopu.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalrezo.ikaopu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Description:图片加载管理类,初始化ImageLoader并提供各处使用的显示配置
 */
public class ImageLoaderManager {

	private static DisplayImageOptions personHeadOptions;
	private static DisplayImageOptions detailOptions;
	private static DisplayImageOptions gameOptions;

	/**
	 * 初始化ImageLoader,由BaseApplication在启动时调用一次
	 */
	public static void init(Context context) {
		// Keeps only one decoded size per image in memory; caching a new size of an image removes
		// the size cached before.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 头像及列表小图:内存与磁盘缓存,不设占位图
	 */
	public static DisplayImageOptions getDisplayImageOptionsPersonHead() {
		if (personHeadOptions == null) {
			// RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2 MB
			// instead of 4 MB, at the cost of transparency.
			personHeadOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return personHeadOptions;
	}

	/**
	 * 商品详情、晒单大图:加载中或失败时显示默认详情图
	 */
	public static DisplayImageOptions DetailDefault() {
		if (detailOptions == null) {
			detailOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pic_detail_defzult)
					.showImageForEmptyUri(R.drawable.pic_detail_defzult)
					.showImageOnFail(R.drawable.pic_detail_defzult)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return detailOptions;
	}

	/**
	 * 游戏图标:加载中或失败时显示默认游戏图
	 */
	public static DisplayImageOptions geGameDefault() {
		if (gameOptions == null) {
			gameOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pic_ganme_defzult)
					.showImageForEmptyUri(R.drawable.pic_ganme_defzult)
					.showImageOnFail(R.drawable.pic_ganme_defzult)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return gameOptions;
	}
}
