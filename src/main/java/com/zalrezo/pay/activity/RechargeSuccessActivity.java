/*
 * Confirmation screen shown after a recharge succeeds. The isKPCoinPay Intent flag decides whether
 * the voucher tip is shown. The return button finishes the screen and reports onPaySuccess to the
 * game's callback. The back key reports onPaySuccess too, and the record button opens the payment
 * record dialog.
 */
package com.zalrezo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.CallbackManager;

public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener {

    private View contentView;
    private TextView tvRecard, tvReturn;
    private LinearLayout lyTip;

    /**
     * Read from the Intent extra of the same name; it is false when absent, which leaves the tip
     * visible.
     */
    private boolean isKPCoinPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ResourceHelper.getInstance(this).inflateLayout("pay_vouchers_success_layout");
        this.setContentView(contentView);

        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        isKPCoinPay = intent.getBooleanExtra("isKPCoinPay", false);
    }

    private void initView() {
        tvReturn = (TextView) ResourceHelper.getInstance(this).findView(contentView, "beltato_pay_return");
        tvRecard = (TextView) ResourceHelper.getInstance(this).findView(contentView, "beltato_pay_recard");
        lyTip = (LinearLayout) ResourceHelper.getInstance(this).findView(contentView, "beltato_voucher_tip_ly");
        if (isKPCoinPay) {
            lyTip.setVisibility(View.GONE);
        } else {
            lyTip.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        tvReturn.setOnClickListener(this);
        tvRecard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by comparing ids read from the found views, because those ids come
        // from getIdentifier rather than fixed R constants.
        int id = v.getId();
        if (id == tvReturn.getId()) {
            // finish only schedules the close, so the callback below still runs in this call.
            finish();
            // 通知支付层支付成功
            if (CallbackManager.getInstance().getPayCallBack() != null) {
                CallbackManager.getInstance().getPayCallBack().onPaySuccess();
            }

        } else if (id == tvRecard.getId()) {
            DialogManager.getInstance().showPayRecardDialog(this, true);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits the report to the first key-down of a press, so holding back
        // sends onPaySuccess only once. The event then passes on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 通知支付层，返回状态
            if (CallbackManager.getInstance().getPayCallBack() != null)
                CallbackManager.getInstance().getPayCallBack().onPaySuccess();
        }
        return super.onKeyDown(keyCode, event);
    }

}
