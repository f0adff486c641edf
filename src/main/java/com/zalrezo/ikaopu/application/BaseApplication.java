/*
 * Application entry point: stores itself for getInstance, sets up image loading, analytics and
 * push through the managers, then caches the installed apps that lack the system flag.
 */
package com.zalrezo.ikaopu.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口,持有全局实例与已安装的(非系统)应用列表
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/**
	 * 一次性标记,左侧菜单据此重新加载数据
	 */
	public static boolean IsClick = false;

	private List<PackageInfo> mPackageInfoList = new ArrayList<PackageInfo>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 各界面直接使用ImageLoader.getInstance(),须在此初始化一次
		ImageLoaderManager.init(this);
		// 友盟统计与推送,夺宝时添加推送标签(UMManager.addTag)前须已初始化
		UMManager.getInstance().initUMAnalytics(this);
		UMManager.getInstance().initUMPush(this);
		getAllApp();
	}

	/**
	 * 重新读取已安装的非系统应用
	 */
	public void getAllApp() {
		List<PackageInfo> list = new ArrayList<PackageInfo>();
		for (PackageInfo pak : getPackageManager().getInstalledPackages(0)) {
			// The masked value is 0 exactly when the app lacks FLAG_SYSTEM, so only those apps are
			// kept.
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				list.add(pak);
			}
		}
		// The list is replaced rather than cleared, so a list handed out earlier stays unchanged.
		mPackageInfoList = list;
	}

	public List<PackageInfo> getmPackageInfoList() {
		return mPackageInfoList;
	}
}
