/*
 * Checks for an app update. The constructor builds one HTTP helper whose parser turns the response
 * into a GetVersionResultInfo. Its success callback compares the server version with the installed
 * version name and shows an UpdateView over the activity's decor view when the server's version is
 * higher. A failed request is sent again through loadUpdateData until ten attempts have failed.
 * The helper and the last parsed result are static, so every instance shares them.
 */
package com.zalrezo.ikaopu.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.model.request.GetVersion;
import com.zalrezo.ikaopu.model.request.GetVersionResultInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.view.UpdateView;

public class VersionManger {
	// 网络请求最后返回实体类
	private static GetVersionResultInfo mResultInfo;
	// 升级弹出框
	private static Dialog mUpdateDialog;
	private Context mContext;
	/** 网络请求帮助类 */
	private static ActivityHttpHelper mGerVersionHttp;
	// 网络请求剩余次数
	private int count = 10;

	public VersionManger(final Context context) {
		mContext = context;
		// The helper must exist before loadUpdateData runs at the end of the constructor, because
		// that method sends its request through it.
		mGerVersionHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object obj) {
				GetVersionResultInfo updateInfo = (GetVersionResultInfo) obj;
				if (isNewVersionAvailable(BaseApplication.getInstance(),
						updateInfo)) {
					UpdateView updataView = new UpdateView(mContext,
							(GetVersionResultInfo) updateInfo);
					// mContext must be an Activity here, because its window's decor view is the
					// anchor for the update view.
					updataView.show(((Activity) mContext).getWindow()
							.getDecorView());
				}

			}

			@Override
			public void uiDataError(VolleyError error) {
				// count starts at 10 and each failure lowers it by one, with a retry while it is
				// non-zero. The tenth failure brings it to 0 and stops, so each instance makes at
				// most ten requests.
				count--;
				// 剩余请求次数为0时停止网络请求
				if (count != 0) {
					loadUpdateData(context);
				}
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String obj) {
				ResultWrapper<GetVersionResultInfo> res = HttpUtil.dataSwitch(obj, GetVersionResultInfo.class);
				mResultInfo = res.getData();
				return mResultInfo;
			}
		});
		// 加载activity检测版本更新
		loadUpdateData(context);
	}

	/**
	 * 网络请求返回的版本号是否比当前版本号高（是否有新版本）
	 */
	private static boolean isNewVersionAvailable(Context context,
			GetVersionResultInfo info) {
		boolean isUpdate = false;
		try {
			String versioncodeimpl = getPackageVersionName(context, context
					.getPackageName());
			if (info != null && info.getVersion() != null
					&& versioncodeimpl != null) {
				if (compareVersion(versioncodeimpl, info.getVersion()) < 0) {
					isUpdate = true;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception in the check ends up here, such as a NumberFormatException from a
			// non-numeric version segment, and the method then returns false.
			e.printStackTrace();
		}
		return isUpdate;
	}

	/**
	 * 按段比较版本号（"1.10"比"1.9"新）：a旧于b时为负，相同为0
	 */
	private static int compareVersion(String a, String b) {
		// A missing segment counts as 0. For "1.10" against "1.9" the second segment gives 10 - 9
		// = 1, so a is newer. For "1.2" against "1.2.1" the loop reaches i = 2 and gives 0 - 1 =
		// -1, so a is older.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/**
	 * 检测版本更新
	 */
	public void loadUpdateData(Context context) {
		GetVersion mGetVersionInfo = new GetVersion();
		try {
			mGerVersionHttp.sendGetRequest(context,
					"http://api.example/api/GetVersion?"
							+ mGetVersionInfo.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取APP版本名
	 */
	private static String getPackageVersionName(Context context,
			String packagename) {
		if (context != null && packagename != null
				&& !packagename.trim().equals("")) {
			PackageManager pm = context.getPackageManager();
			PackageInfo packinfo = null;
			try {
				packinfo = pm.getPackageInfo(packagename, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return packinfo.versionName;
		} else {
			return null;
		}
	}
}
