/*
 * Lets the user pick or type a top-up amount and hands a checked whole number to CoinPayManager to
 * start payment. Three radio buttons set a preset amount, and a free-text input overrides it. Both
 * routes write the amount, prefixed with "￥", into amountText, and the pay click reads it back
 * from that label rather than from the inputs. onCreate inflates the layout, then runs initViews
 * before initListener, because the listeners use the views looked up there. selectedAmount is the
 * state shared by the radio listener, the text watcher and the error paths, which reset it to "0".
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.CoinPayManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;

public class BeltatoCoinPayDialog extends BaseLoadDialog implements OnClickListener{

	/** 根布局 */
	private View contentView;

	/** 返回事件控件 */
	private TextView returnButton;

	/** 选择充值面额 radioGroup */
	private RadioGroup amountGroup;

	/** 自定义面额输入框 */
	private EditText amountInput;

	/** radiobutton 面额20 */
	private RadioButton amount20Button;

	/** radiobutton 面额50 */
	private RadioButton amount50Button;

	/** radiobutton 面额100 */
	private RadioButton amount100Button;

	/** 显示最终支付面额 */
	private TextView amountText;

	/** 充值支付按钮 */
	private Button payButton;

	/** 存储选择面额 默认为0*/
	private String selectedAmount = "0";

	public BeltatoCoinPayDialog(Context context) {
		super(context);		
	}

	@Override
	public View getContentView() {
		return null;
	}



	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the clicked view is told apart by comparing view
		// ids.
		if (v.getId() == returnButton.getId()){
			DialogManager.getInstance().closeBeltatoCoinPayDialog();
		}else if(payButton.getId() == v.getId()){
			try {
				// The amount is parsed from the label, not the input, so it reflects whichever of
				// preset or typed value was shown last; stripping "￥" leaves the digits, e.g.
				// "￥50" becomes "50".
				String amount=amountText.getText().toString().replace("￥","");
				// At most five characters keeps the text within int range before parsing; "10000"
				// passes here, while "100000" has six characters and goes to the else branch.
				if(amount.length()<=5){
					int number = Integer.parseInt(amount);
					// Five-character values still need this bound: "10001" is five characters but
					// over 10000, so it is rejected, while exactly 10000 is allowed.
					if(number>10000){
						// 最大充值面额不能超过一万
						ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("input_err_msg"), mContext);
						// Clearing the input fires afterTextChanged, which shows "￥" plus
						// selectedAmount while the input is empty, so resetting selectedAmount
						// first makes the label read "￥0".
						selectedAmount="0";
						amountInput.setText("");		
					}else if(number==0){
						// 充值面额不能为空
						ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("inpit_null_err_tips"), mContext);
					}else{
						// Reached for any parsed value that is neither above 10000 nor zero.
						CoinPayManager.startPayCenterForCoin(mContext, number);
					}
				}else{
					// 最大输入5位
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("input_err_msg"), mContext);
					selectedAmount="0";
					amountInput.setText("");
				}
			} catch (Exception ex){
				// Text that is not a plain integer, such as "12a" or a label holding only "￥",
				// fails in parseInt and lands here; the amount and input are then reset as in the
				// other error paths.
				LogUtil.e("充值输入异常："+ex.getMessage());
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("input_null_ex_msg"), mContext);
				selectedAmount="0";
				amountInput.setText("");
			}
		}
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and layouts are looked up by resource name through ResourceHelper.
		contentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_beltato_coin");
		this.setContentView(contentView);
		// 初始化视图
		initViews();
		// 初始化监听
		initListener();
		// Clears any pay callback held by CallbackManager when this dialog is created.
		CallbackManager.getInstance().setPayCallBack((PayCallBack) null);
	}

	/**
	 * 功能：处理回退按钮方法
	 * */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, DialogManager's close routine for this dialog also
		// runs.
		DialogManager.getInstance().closeBeltatoCoinPayDialog();
	}

	/**
	 * 功能：初始化控件
	 * */
	private void initViews(){
		returnButton = (TextView) ResourceHelper.getInstance(
				mContext).findView(contentView, "beltato_pay_return");
		amountGroup = (RadioGroup) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_coin_select_rg");
		amountInput = (EditText) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_input_pay_number_et");
		amount20Button = (RadioButton) ResourceHelper.getInstance(mContext)
				.findView(contentView, "pay_20_rb");
		amount50Button = (RadioButton) ResourceHelper.getInstance(mContext)
				.findView(contentView, "pay_50_rb");
		amount100Button = (RadioButton) ResourceHelper.getInstance(mContext)
				.findView(contentView, "pay_100_rb");
		amountText = (TextView) ResourceHelper.getInstance(mContext)
				.findView(contentView, "beltato_pay_num_tv");
		payButton = (Button) ResourceHelper.getInstance(mContext)
				.findView(contentView, "pay_ways_bt");
		// With focusableInTouchMode on, a first tap may only take focus; the touch listeners set
		// in initListener check the button on touch, so selection does not depend on the click.
		amount20Button.setFocusable(true);
		amount20Button.setFocusableInTouchMode(true);
		amount50Button.setFocusable(true);
		amount50Button.setFocusableInTouchMode(true);
		amount100Button.setFocusable(true);
		amount100Button.setFocusableInTouchMode(true);

	}
	
	private void initListener(){
		// 设置监听
		returnButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// 输入框监听
		amountInput.addTextChangedListener(new AmountTextWatcher());
		// radiogroup监听
		amountGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 获取当前选择的金额
						if (checkedId == amount20Button.getId()) {
							// Any other id, such as -1 when the text watcher calls clearCheck,
							// leaves selectedAmount unchanged, so the label shows the last chosen
							// preset.
							selectedAmount = "20";
						} else if (checkedId == amount50Button.getId()) {
							selectedAmount = "50";
						} else if (checkedId == amount100Button.getId()) {
							selectedAmount = "100";
						}
						// 设置显示
						amountText
								.setText("￥" + selectedAmount);
					}
				});
		amount20Button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets normal touch handling continue after the button is checked.
				amount20Button.setChecked(true);
				return false;
			}
		});
		amount50Button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				amount50Button.setChecked(true);
				return false;
			}
		});
		amount100Button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				amount100Button.setChecked(true);
				return false;
			}
		});
	}
	
	/**
	 * Keeps the label in step with the typed amount; only afterTextChanged does any work.
	 */
	class AmountTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// 自定义金额输入监听
			amountGroup.clearCheck();
			if (amountInput.getText().length() > 0) {
				amountGroup.setEnabled(false);
				// Typed text is shown as is, e.g. "300" gives "￥300"; it is only checked when pay
				// is clicked.
				amountText
						.setText("￥"
								+ amountInput.getText());
			} else {
				// An emptied input falls back to selectedAmount, which the clearCheck above left
				// unchanged.
				amountText
						.setText("￥"
								+ selectedAmount);
			}
		}
	}
}
