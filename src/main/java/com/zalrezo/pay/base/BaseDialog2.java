/*
 * Base for dialogs with no title and a transparent background that neither the back button nor an
 * outside tap can dismiss. show dims the content behind to half strength and asks for the soft
 * keyboard.
 */
package com.zalrezo.pay.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("NewApi")
public abstract class BaseDialog2 extends AlertDialog {
	protected Context mContext;
	
	public BaseDialog2(Context context) {
		super(context);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Clearing these flags lets text fields in the dialog's content take focus. While
		// FLAG_ALT_FOCUSABLE_IM is set, the input method would not attach to them.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
	}
	
}
