/*
 * Shows a full-screen confirmation popup for a snatch bet. It displays the per-play cost taken
 * from the DeposerInfo, lets the user pick a count with minus and plus buttons or by typing, and
 * hands the info and count to the SnatchCallBack on confirm. The constructor inflates the layout,
 * then sets up views, window settings and listeners in that order, because the listeners use the
 * view fields that initView fills. The EditText is the only place the count is kept, and each
 * button reads it back and parses it.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.inf.SnatchCallBack;
import com.zalrezo.ikaopu.model.response.DeposerInfo;

public class DeposerCueView extends PopupWindow {
    private View contetView;
    private Context mcontext;
    private TextView mCencel;
    private TextView mPalyBt;
    private ImageView mClose;
    private TextView mContent;
    private EditText mNumtv;
    private ImageView mReduce;
    private ImageView mAdd;
    private DeposerInfo info;
    private SnatchCallBack callBack;
    /**
     * The context must be an Activity, since initPopupWindow casts it to read the display size.
     */
    public DeposerCueView(Context mcontext,DeposerInfo info,SnatchCallBack callBack){
        this.mcontext=mcontext;
        this.callBack=callBack;
        this.info=info;
        contetView=LayoutInflater.from(mcontext).inflate(R.layout.view_deposer_view,null);
        initView();
        initPopupWindow();
        initListener();
    }

    private void initListener() {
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
                // Blank input is sent as a count of 0; otherwise the field's text is parsed, so
                // the callback receives whatever number the field holds, and the popup closes
                // right after.
                int count = 0;
                if (mNumtv.getText().toString().trim().equals("")) {
                    count = 0;
                }else{
                    count = Integer.parseInt(mNumtv.getText().toString());
                }
                callBack.toSnatch(info,count);
                dismiss();
            }
        });
        mReduce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String text=mNumtv.getText().toString().trim();
                // The count is read from the field on each click, so typed edits and button taps
                // share one value; an empty field counts as 0.
                int count=text.equals("")?0:Integer.parseInt(text);
                // Minus never lowers the count below 0: with "0" shown, a click leaves the text
                // unchanged.
                if(count>0){
                    count--;
                    mNumtv.setText(count+"");
                    // Moving the cursor to the end keeps the caret after the new digits.
                    mNumtv.setSelection(mNumtv.getText().length());
                }
            }
        });

        mAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String text=mNumtv.getText().toString().trim();
                int count=text.equals("")?0:Integer.parseInt(text);
                    // Plus has no upper bound here; from an empty field one click shows "1".
                    count++;
                    mNumtv.setText(count+"");
                mNumtv.setSelection(mNumtv.getText().length());
            }
        });



    }

    private void initView() {
        mClose=(ImageView)contetView.findViewById(R.id.view_deposer_close_im);
        mReduce=(ImageView)contetView.findViewById(R.id.view_deposer_reduce_im);
        mAdd=(ImageView)contetView.findViewById(R.id.view_deposer_add_im);
        mNumtv=(EditText)contetView.findViewById(R.id.view_deposer_num_tv);
        mNumtv.setSelection(mNumtv.getText().length());
        mCencel=(TextView)contetView.findViewById(R.id.view_deposer_cencel_bt);
        mPalyBt=(TextView)contetView.findViewById(R.id.view_deposer_play_bt);
        mContent=(TextView)contetView.findViewById(R.id.view_deposer_view_score);
        // Cuts the data value at its last dot, so "5.00" becomes "5". The number is then shown
        // with a unit chosen by type: "1" gives the 积分 label and any other type gives the coin
        // label.
        String intergral=info.getData().substring(0,info.getData().lastIndexOf("."));
        if(info.getType().equals("1")){
            mContent.setText("每次"+intergral+"积分");
        }else{
            mContent.setText("每次"+intergral+"靠谱币");
        }
    }

    private void initPopupWindow() {
        setContentView(contetView);
        // The popup is sized to the full display width and height.
        int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getHeight();
        int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        this.setHeight(h);
        // Focusable lets the count field take keyboard input. Outside touchability together with a
        // non-null background lets taps outside the popup and the back key close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.update();
    }

    public void show(View parent){
        // Anchored at the top of the parent's window with no offset; since the popup is
        // display-sized, it covers the screen.
        this.showAtLocation(parent, Gravity.TOP, 0, 0);
        this.update();
    }
}
