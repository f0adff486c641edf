/*
 * Runs a chip-merge screen. On creation it requests the user's chip info through the inherited
 * mActivityHttpHelper. getData parses the reply, and the success or error callback fills the
 * count, rule and probability texts, showing them in place of the loading animation. The merge
 * button sends a separate compound request through chipCompoundHttpHelper, whose own parser stores
 * code, massage and mResponseChipCompound for its success callback to read. Failed compound
 * requests are resent through mHandler after growing delays, and the isCompounding and iscanback
 * flags block a second merge and leaving the screen until that request ends.
 */
package com.zalrezo.ikaopu.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.loadstate.BaseLoadStateActivity;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.GetChipInfo;
import com.zalrezo.ikaopu.model.request.ResponseChipInfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.common.EncryptUtil;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.TreasureBoxPopView;
import com.zalrezo.util.ToastUtil;

public class ChipCompoundActivity extends BaseLoadStateActivity implements View.OnClickListener {

	private ImageView mergeBack;
	private TextView mergeBtn;
	private UserInfoManager manager = UserInfoManager.getInstance();
	private ResponseChipInfo mResponseChipInfo;
	private ResponseChipInfo mResponseChipCompound;
	private TextView chipNum;
	private TextView merge2MainActivity;
	private TextView merge2MyVoucher;
	private TextView chipCompoundRule;
	private TextView cirProbability;
	private ImageView animChipCompounding;
	private AnimationDrawable chipCompoundAnim;
	/**
	 * Kept separate from the inherited helper so that compound replies reach the listener built in
	 * initView rather than this activity's getData and uiDataSuccess.
	 */
	private ActivityHttpHelper chipCompoundHttpHelper;
	/**
	 * True from a merge tap until the compound request ends; a tap in between only shows a toast.
	 */
	private boolean isCompounding = false;
	/**
	 * While false, both the back icon and the back key show a toast instead of closing the screen.
	 */
	private boolean iscanback = true;
	private TreasureBoxPopView treasureBoxPopView;
	/**
	 * Result code of the latest compound reply, set by the compound parser before its success
	 * callback reads it; 0 means the merge was refused and massage is shown.
	 */
	private Integer code;
	private String massage;
	private LinearLayout mergeContainer;
	private ImageView loading;
	private AnimationDrawable rocketAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_merge);
		// Relies on initView having assigned rocketAnimation; the animation is stopped by
		// whichever chip-info callback ends the request.
		rocketAnimation.start();
		loadData(1);
	}

	@Override
	public void loadData(int pageIndex) {
		super.loadData(pageIndex);
		try {
			GetChipInfo mGetChipInfo = new GetChipInfo();
			mGetChipInfo.setUserID(manager.getUserId());
			// The user id is sent as is here, while the compound request encrypts it.
			mActivityHttpHelper.sendGetRequest(this, "http://api.example/api/GetChipInfo?" + mGetChipInfo.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		// The parsed payload is kept in a field, and uiDataSuccess reads that field rather than
		// its data argument.
		ResultWrapper<ResponseChipInfo> res = HttpUtil.dataSwitch(json, ResponseChipInfo.class);
		mResponseChipInfo = res.getData();
		return mResponseChipInfo;
	}

	@Override
	public void uiDataSuccess(Object data) {
		rocketAnimation.stop();
		mergeContainer.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		if (mResponseChipInfo != null) {
			int userChipCount = mResponseChipInfo.getUserChipCount();
			chipNum.setText(String.valueOf(userChipCount));

			String denomination = mResponseChipInfo.getChipInfo().getDenomination();
			// The denomination is cut at its last dot, so "10.00" is shown as "10".
			chipCompoundRule.setText(String.format(getString(R.string.chipCompoundRule),
					mResponseChipInfo.getChipInfo().getChipCount(),
					denomination.substring(0, denomination.lastIndexOf("."))));
			cirProbability.setText(String.format(getString(R.string.cirProbability), mResponseChipInfo.getChipInfo().getCirProbability() + "%"));
		}
	}

	@Override
	public void uiDataError(VolleyError error) {
		rocketAnimation.stop();
		mergeContainer.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		chipNum.setText("0");
		// On failure the screen still appears, with zero counts filled into the same format
		// strings.
		chipCompoundRule.setText(String.format(getString(R.string.chipCompoundRule), "0", "0"));
		cirProbability.setText(String.format(getString(R.string.cirProbability), "0%"));
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void invalidateViews() {

	}

	@Override
	public void initView() {
		chipNum = (TextView) findViewById(R.id.ticketsNum);
		chipCompoundRule = (TextView) findViewById(R.id.chipCompoundRule);
		cirProbability = (TextView) findViewById(R.id.cirProbability);
		mergeBack = (ImageView) findViewById(R.id.mergeBack);
		mergeBtn = (TextView) findViewById(R.id.mergeButton);
		merge2MainActivity = (TextView) findViewById(R.id.merge2MainActivity);
		merge2MyVoucher = (TextView) findViewById(R.id.merge2MyVoucher);
		animChipCompounding = (ImageView) findViewById(R.id.animChipCompounding);
		
		mergeContainer = (LinearLayout) findViewById(R.id.mergeContainer);
		loading = (ImageView) findViewById(R.id.loading);
		
		// The content stays hidden and the loading image stays visible until the first chip-info
		// request ends.
		mergeContainer.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		rocketAnimation = (AnimationDrawable) loading.getBackground();
		
		chipCompoundHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				// Any reply resets the retry count, so a later failure starts again at the
				// shortest delay.
				reTryTimes = 0;
				if (code == 0) {
					ToastUtil.showToast(BaseApplication.getInstance(), massage);
					isCompounding = false;
					iscanback = true;
				} else {
					if (mResponseChipCompound != null) {
						chipNum.setText(String.valueOf(mResponseChipCompound.getUserChipCount()));
						int isCrit = mResponseChipCompound.getIsCrit();
						// The popup shows the merge result, and only its dismissal unlocks merging
						// and leaving.
						treasureBoxPopView = new TreasureBoxPopView(ChipCompoundActivity.this, getWindow().getDecorView(), isCrit, new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								isCompounding = false;
								iscanback = true;
								if (treasureBoxPopView != null) {
									treasureBoxPopView.dismiss();
								}
							}
						});
						treasureBoxPopView.show(getWindow().getDecorView());
					} else {
						isCompounding = false;
						iscanback = true;
					}
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				// The count is checked before retrying. Failures seen with counts 0 to 5 retry,
				// giving six resends after 600, 800, 1000, 1200, 1200 and 1200 ms. The seventh
				// failure shows the toast and unlocks the screen.
				if (reTryTimes > 5) {
					ToastUtil.showMidToast(BaseApplication.getInstance(), "网络有问题，请重试！");
					reTryTimes = 0;
					isCompounding = false;
					iscanback = true;
				} else {
					reTryRequest();
				}
			}

		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				ResultWrapper<ResponseChipInfo> res = HttpUtil.dataSwitch(json, ResponseChipInfo.class);
				code = res.getCode();
				massage = res.getMsg();
				mResponseChipCompound = res.getData();
				return mResponseChipCompound;
			}
		});
	}
	
	private int reTryTimes = 0;
	private void reTryRequest() {
		int reTryInterval = 0;
		// The attempt is counted before a delay is picked, so the first retry falls into case 1.
		reTryTimes ++;
		
		switch (reTryTimes) {
		case 1:
			reTryInterval = 600;
			break;
		case 2:
			reTryInterval = 800;
			break;
		case 3:
			reTryInterval = 1000;
			break;

		default:
			reTryInterval = 1200;
			break;
		}
		
		// The delayed message makes mHandler call toMergeFun, which restarts the animation and
		// resends the compound request.
		mHandler.sendEmptyMessageDelayed(WHAT_ENTRYWAY, reTryInterval);
	}

	@Override
	public void initDataAfterView() {

	}

	@Override
	public void initListener() {
		mergeBack.setOnClickListener(this);
		mergeBtn.setOnClickListener(this);
		merge2MainActivity.setOnClickListener(this);
		merge2MyVoucher.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mergeBack:
			if (iscanback) {
				sendFreshDailyFragmentBroadcast();
				finish();
			} else {
				ToastUtil.showMidToast(this, "正在合成,请稍后退出！");
			}
			break;
		case R.id.mergeButton:
			// This is cleared before the isCompounding check, so back stays blocked on a repeated
			// tap as well.
			iscanback = false;
			if (isCompounding) {
				ToastUtil.showMidToast(this, "正在合成...");
			} else {
				isCompounding = true;
				toMergeFun();
			}
			break;
		case R.id.merge2MainActivity:
			// Opens the main screen with argument 2 and closes this one, without the refresh
			// broadcast that back sends.
			IntentUtil.toMainActivity(this, 2);
			finish();
			break;
		case R.id.merge2MyVoucher:
			// Opens the voucher screen and leaves this one on the stack.
			IntentUtil.toCassCausonActivity(this);
			break;

		default:
			break;
		}
	}
	
	private static final int WHAT_ENTRYWAY = 2;
	/**
	 * Acts only on WHAT_ENTRYWAY messages, which reTryRequest posts.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_ENTRYWAY:
				toMergeFun();
				break;
			default:
				break;
			}
		}
	};

	private void toMergeFun() {
		try {
			
			// 合成中动画
			chipCompoundAnim = (AnimationDrawable) animChipCompounding.getBackground();
			// Appends a copy of the first frame, at that frame's duration, on every call including
			// each retry, so the frame list grows with each call.
			chipCompoundAnim.addFrame(chipCompoundAnim.getFrame(0), chipCompoundAnim.getDuration(0));
			// Stopping a running animation first lets start replay it from the first frame.
			if(chipCompoundAnim.isRunning()){
				chipCompoundAnim.stop();
			}
			chipCompoundAnim.start();
			
			GetChipInfo mGetChipInfo = new GetChipInfo();
			mGetChipInfo.setUserID(EncryptUtil.encrypt(manager.getUserId()));
			chipCompoundHttpHelper.sendGetRequest(this, "http://api.example/api/ChipCompound?" + mGetChipInfo.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Same rule as the back icon: the screen closes only when no merge is in progress.
		if (iscanback) {
			sendFreshDailyFragmentBroadcast();
			finish();
		} else {
			ToastUtil.showMidToast(this, "正在合成,请稍后退出！");
		}
	}
	
	private void sendFreshDailyFragmentBroadcast() {
		// Sends a broadcast with the action refreshDailyFragment and no extras; both close paths
		// call it just before finish.
		sendBroadcast("refreshDailyFragment");
	}
	
	private void sendBroadcast(String actionStr) {
		Intent refreshDailyFragment = new Intent();
		refreshDailyFragment.setAction(actionStr);
		sendBroadcast(refreshDailyFragment);
	}

}
