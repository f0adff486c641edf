/*
 * Asks the user to confirm an exchange for the item in an ExChangeInfo, showing a message built
 * from its game name, and passes that info to the ExchangeCallBack on confirm. Close and cancel
 * only dismiss. The constructor sets up views before listeners because the listeners use those
 * fields.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.inf.ExchangeCallBack;
import com.zalrezo.ikaopu.model.response.ExChangeInfo;

public class ExchangeCueView extends PopupWindow
{
	private View contetView;
	private Context mcontext;

	private TextView mCencel;
	private TextView mPalyBt;
	private ImageView mClose;
	private TextView mContent;
	private ExchangeCallBack mCall;
	private ExChangeInfo info;
	public ExchangeCueView(Context mcontext, ExChangeInfo info, ExchangeCallBack mCall)
	{
		this.mcontext = mcontext;
		this.info = info;
		this.mCall = mCall;
		contetView = LayoutInflater.from(mcontext).inflate(R.layout.view_exchangecue_view, null);
		initView();
		initPopupWindow();
		initListener();
	}

	private void initListener(){
		mClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		mCencel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		mPalyBt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The callback runs before the popup closes, with the same info given to the
				// constructor; nothing here checks its result.
				mCall.toExchange(info);
				dismiss();
			}
		});
	}

	private void initView(){
		mClose=(ImageView)contetView.findViewById(R.id.view_exchange_cue_close);
		mPalyBt=(TextView)contetView.findViewById(R.id.view_exchange_cue_play_bt);
		mCencel=(TextView)contetView.findViewById(R.id.view_exchange_cue_cencel_bt);
		mContent=(TextView)contetView.findViewById(R.id.view_cue_content);
		// The string resource is formatted with the game name as its argument.
		mContent.setText(mcontext.getString(R.string.exchange_cue_content, info.getGameName()));
	}

	private void initPopupWindow(){
		setContentView(contetView);
		// The cast requires an Activity context. The popup takes the full display width and
		// height, and the non-null background lets outside taps close it.
		int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
		this.setWidth(w);
		this.setHeight(h);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.update();
	}

	public void show(View parent){
		this.showAtLocation(parent, Gravity.TOP, 0, 0);
		this.update();
	}

}
