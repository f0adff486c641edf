/*
 * A full-screen PopupWindow that announces a win from an AllwinInfo: the winner's name, the amount
 * spent, the product name and the product image. All fields are filled in the constructor, so info
 * and deposerFragment must be non-null before the view is built. The popup closes from the close
 * icon, a tap on the content view, or the back key. Each dismissal calls
 * deposerFragment.getstoplist().
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.fragment.DeposerFragment;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.response.AllwinInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WinAwardCueView extends PopupWindow {
    private TextView username;
    private TextView useInterger;
    private TextView goodname;
    private ImageView goodsimage;
    private View contetView;
    private ImageView mClose;
    private TextView mPalyBt;
    private Context mContext;
    private AllwinInfo info;
    private ImageView close_im;
    private DeposerFragment deposerFragment;
    /**
     * Shared by the close icon and the root view; either id dismisses the popup.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();

            // 关闭按钮
            if (id == close_im.getId() || id == contetView.getId()) {
                dismiss();
            }
        }
    };

    public WinAwardCueView(Context mContext, AllwinInfo info, DeposerFragment deposerFragment) {
        this.mContext = mContext;
        this.deposerFragment = deposerFragment;
        this.info = info;
        contetView = LayoutInflater.from(mContext).inflate(R.layout.view_winawardvue_view, null);
        // The content view is made focusable so its key listener below receives the back key.
        contetView.setFocusable(true);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
        close_im.setOnClickListener(mOnClickListener);
        contetView.setOnClickListener(mOnClickListener);
        contetView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only for back, so other keys are not consumed.
                boolean isback = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    isback = true;
                }
                return isback;
            }
        });
    }

    private void initPopupWindow() {
        setContentView(contetView);
        int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(32);
        update();

    }

    private void initView() {
        Log.e("DSD", "---\u83b7\u5956\u8005\u5f39\u7a97\u8fdb\u6765\u5f00\u59cb");
        username = (TextView) contetView.findViewById(R.id.winner_name);
        useInterger = (TextView) contetView.findViewById(R.id.winner_userinter);
        goodsimage = (ImageView) contetView.findViewById(R.id.stop_iamge);
        goodname = (TextView) contetView.findViewById(R.id.stop_name);
        username.setText(info.getSnatchUserName());
        close_im = (ImageView) contetView.findViewById(R.id.winaward_view_close_im);
        // The amount keeps the text before the last '.': "12.50" gives "12", "300" stays "300",
        // and null or "" gives "0".
        String intergral = "0";
        if (info.getUseDatas() != null) {
        	if (info.getUseDatas().equals("")) {
        		intergral = "0";
			}else if (info.getUseDatas().lastIndexOf(".") < 0) {
				intergral = info.getUseDatas();
			}else {
				intergral =info.getUseDatas().substring(0,info.getUseDatas().lastIndexOf("."));
			}
		}
        
      //判断货币转换
        if (info.getType().equals("1")) {
        	useInterger.setText("\u53ea\u82b1\u4e86"+intergral+"\u79ef\u5206\u5c31\u83b7\u5f97\u4e86\uff1a"); 
		}else {
			useInterger.setText("\u53ea\u82b1\u4e86"+intergral+"\u9760\u8c31\u5e01\u5c31\u83b7\u5f97\u4e86\uff1a"); 
		}
        goodname.setText(info.getProductName());
        // Universal Image Loader fetches the image asynchronously into goodsimage, using the
        // display options from ImageLoaderManager.
        ImageLoader.getInstance().displayImage(info.getImgUrl(), goodsimage,
                ImageLoaderManager.getDisplayImageOptionsPersonHead());
        Log.e("DSD", "---\u83b7\u5956\u8005\u5f39\u7a97\u8fdb\u6765\u7ed3\u675f");
    }

    public void show(View parent) {
        // Pinned at the top with no offset; parent only supplies the window token.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal path, so the fragment's getstoplist follows closing by icon,
        // content tap or back key.
        deposerFragment.getstoplist();
        Log.e("DSD", "---\u83b7\u5956\u5f39\u7a97\u63a5\u6536dissmiss");

    }

}
