/*
 * Shows the result popup after a real-goods exchange or a bet purchase, choosing the title and
 * message from code and type. Every dismissal of the popup triggers a reload of the
 * ExchangeRealArticleView. The confirm button and the close icon both only dismiss, and the back
 * key is handled on the focusable content view.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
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

/**
 * 实物兑换成功以后的正确提交的弹窗
 *
 */
public class EcchangeGoodsSuccessView extends PopupWindow
{
	private View contetView;
	private Context mContext;
	private TextView mPalyBt;
	private ImageView mClose;
	private TextView TitileTv;
	private TextView Message1Tv;
	private int code;
	private String request;
	private int type;
	private ExchangeRealArticleView realArticleView;
	
	/**
	 * realArticleView must be non-null, because each dismiss calls it; the context must be an
	 * Activity so the display size can be read.
	 */
	public EcchangeGoodsSuccessView(Context mContext,String msg,int code,int type,ExchangeRealArticleView realArticleView){
		this.mContext=mContext;
		this.request=msg;
		this.code=code;
		this.type=type;
		this.realArticleView=realArticleView;
		contetView=LayoutInflater.from(mContext).inflate(R.layout.view_exchange_success, null);
		contetView.setFocusable(true);
		initView();
		initPopupWindow();
		initListener();
	}
		

	private void initListener()
	{
		mPalyBt.setOnClickListener(mOnClickListener);
		mClose.setOnClickListener(mOnClickListener);
		
		contetView.setOnKeyListener(new View.OnKeyListener()
		{	
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{

				// Returns true only for the back key, so that key is consumed after dismissing;
				// other keys go on to normal handling.
				boolean isdismiss = false;
				if (keyCode == KeyEvent.KEYCODE_BACK){
					dismiss();
					isdismiss = true;
				}
				return isdismiss;
			}
		});
	}

	private void initPopupWindow()
	{
		setContentView(contetView);
		int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		this.setWidth(w);
		this.setHeight(h);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.update();
	}

	private void initView()
	{
		mPalyBt=(TextView)contetView.findViewById(R.id.view_exchange_success_play_bt);
		mClose=(ImageView)contetView.findViewById(R.id.view_suess_close);
		TitileTv=(TextView)contetView.findViewById(R.id.view_suess_noe);
		Message1Tv=(TextView)contetView.findViewById(R.id.view_suess_two);
		mPalyBt.setText("确定");
		// Success shows fixed texts and ignores msg; failure shows msg under a purchase-failure or
		// exchange-failure title.
		if(code==1){//成功
			if(type==1){//1为下注购买，其余为兑换
				TitileTv.setText("下注成功");
				Message1Tv.setText("达到开奖次数我们就马上开奖，在个人中心中的夺宝记录中随时可以查看进度");
			}else{
				TitileTv.setText("兑换成功");
				Message1Tv.setText("恭喜你兑换成功！");
			}
		}else{
			if(type==1){
				TitileTv.setText("购买失败");
				Message1Tv.setText(request);
			}else{
				TitileTv.setText("兑换失败");
				Message1Tv.setText(request);
			}
		}
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if(id==mPalyBt.getId()){
				dismiss();
			}
			
			if(id==mClose.getId()){
				dismiss();
			}
			
		}
	};

		public void show(View parent){
			this.showAtLocation(parent, Gravity.TOP, 0, 0);
			this.update();
		}


	@Override
	public void dismiss(){
		super.dismiss();
		realArticleView.getDataFromHTTP(1);
	}

}
