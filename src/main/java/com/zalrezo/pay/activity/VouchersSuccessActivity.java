/*
 * Confirmation screen opened after a voucher redemption succeeds. The return button finishes the
 * screen, and the other button asks FloatWindowManager to show its pay recard view, passing true.
 */
package com.zalrezo.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.pay.base.PayState;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.util.ResourceUtil;

public class VouchersSuccessActivity extends PayState implements
		OnClickListener {
	private TextView tvReturn, tvRecard;

	private void initListener() {
		tvReturn.setOnClickListener(this);
		tvRecard.setOnClickListener(this);
	}

	/**
	 * Views are looked up by resource name through ResourceUtil rather than by generated ids.
	 */
	private void initView() {
		tvReturn = (TextView) findViewById(ResourceUtil.getIdByName(this, "id",
				"beltato_pay_return"));
		tvRecard = (TextView) findViewById(ResourceUtil.getIdByName(this, "id",
				"beltato_pay_recard"));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == tvReturn.getId()) {
			finish();
		} else if (id == tvRecard.getId()) {
			FloatWindowManager.getInstance().showPayRecardView(
					VouchersSuccessActivity.this, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView as Android requires; the full-screen flag is added only
		// when PayConstants.FULL_SCREEN is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	  	if (PayConstants.FULL_SCREEN) {
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		setContentView(ResourceUtil.getIdByName(this, "layout",
				"pay_vouchers_success_layout"));
		initView();
		initListener();
	}
}
