/*
 * Shows a full-screen popup reporting the result of a game exchange. Before wiring its views, it
 * collects installed non-system packages so it can tell whether the exchanged game is present.
 * Three known server messages switch the popup to a failure title and hide the action button. The
 * button either launches the installed game or opens the my-games screen. Every dismissal, by any
 * path, reloads page 1 of the given ExchangeGameView.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.ExChangeAdapter;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.model.response.ExChangeInfo;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeSuccessView extends PopupWindow {
	private View contetView;
	private ImageView mClose;
	private TextView mPalyBt;
	private Context mcontext;
	private TextView TitileTv;
	private TextView Message1Tv;
	private String request;
	private List<PackageInfo> packList;
	private ExchangeGameView gameView;
	private String interger;
	private ExChangeAdapter adapter;
	private ExChangeInfo exChangeInfo;

	/**
	 * The context must be an Activity, because initPopupWindow casts it. The three init calls run
	 * in order, since listeners need views found by initView.
	 */
	public ExchangeSuccessView(Context context, ExChangeAdapter adapter, String request, ExChangeInfo exChangeInfo, ExchangeGameView gameView) {
		mcontext = context;
		this.request = request;
		this.gameView = gameView;
		this.interger = interger;
		this.exChangeInfo = exChangeInfo;
		contetView = LayoutInflater.from(mcontext).inflate(R.layout.view_exchange_success, null);
		// Lets the content view receive the back key handled in initListener.
		contetView.setFocusable(true);
		this.adapter = adapter;
		initView();
		initPopupWindow();
		initListener();
	}

	/**
	 * 注册弹出窗体
	 */
	private void initPopupWindow() {
		// 初始化弹出窗体的布局
		setContentView(contetView);
		// 初始化弹出窗体的尺寸
		int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
		setWidth(w);
		setHeight(h);
		// 产生背景
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background lets the outside-touch and back-key dismissal take effect on older
		// Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 刷新
		update();
	}

	private void initListener() {
		mPalyBt.setOnClickListener(mOnClickListener);
		mClose.setOnClickListener(mOnClickListener);
		contetView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The back key is consumed and routed through close, so the game list refresh
				// still happens.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					close();
					return true;
				} else
					return false;
			}
		});
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == (mPalyBt.getId())) {
				// Compares the button label with a fixed string. If they match, the button
				// launches the package; otherwise it opens the my-games screen and closes the
				// popup.
				if (mPalyBt.getText().equals("\u542f\u52a8\u6e38\u620f")) {
					PackageManager pm = BaseApplication.getInstance().getPackageManager();
					Intent intent = pm.getLaunchIntentForPackage(exChangeInfo.getPackageName());
					// The launch intent is null for a package with no launchable activity. In that
					// case the click does nothing and the popup stays open.
					if (intent != null) {
						BaseApplication.getInstance().startActivity(intent);
					}
				} else {
					IntentUtil.toMyGameActivity(mcontext);
					close();
				}
			}
			if (id == mClose.getId()) {
				close();
			}
		}
	};

	private void initView() {
		getAllApp();
		mPalyBt = (TextView) contetView.findViewById(R.id.view_exchange_success_play_bt);
		mClose = (ImageView) contetView.findViewById(R.id.view_suess_close);
		TitileTv = (TextView) contetView.findViewById(R.id.view_suess_noe);
		Message1Tv = (TextView) contetView.findViewById(R.id.view_suess_two);

		// The checks are independent ifs on exact message text, so request must not be null. Any
		// other message keeps the layout's default title and text.
		if (request.equals("用户积分不够")) {
			TitileTv.setText("兑换失败");
			Message1Tv.setText("用户积分不够");
			mPalyBt.setVisibility(View.GONE);
		}
		if (request.equals("兑换通知用户中心失败")) {
			TitileTv.setText("兑换失败");
			Message1Tv.setText("通知兑换中心失败");
			mPalyBt.setVisibility(View.GONE);
		}
		if (request.equals("用户不存在")) {
			TitileTv.setText("兑换失败");
			Message1Tv.setText("用户不存在");
			mPalyBt.setVisibility(View.GONE);
		}
		// Depends on getAllApp having filled packList at the start of this method.
		for (PackageInfo p : packList) {
			if (p.packageName.equals(exChangeInfo.getPackageName()))
				mPalyBt.setText("启动游戏");
		}

	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.TOP, 0, 0);
		update();
	}

	/**
	 * 注册关闭窗体事件
	 */
	public void close() {
		dismiss();
	}

	/**
	 * 刷新列表
	 */
	@Override
	public void dismiss() {
		// All close paths, including outside touches that call dismiss directly, trigger
		// gameView.loadData(1).
		super.dismiss();
		gameView.loadData(1);
	}

	public void getAllApp() {
		packList = new ArrayList<PackageInfo>();
		PackageManager pckMan = BaseApplication.getInstance().getPackageManager();
		List<PackageInfo> paklist = pckMan.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = (PackageInfo) paklist.get(i);
			// Keeps a package only when its FLAG_SYSTEM bit is zero, so preinstalled system apps
			// are excluded.
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				packList.add(pak);
			}
		}
	}

}
