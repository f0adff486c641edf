/*
 * Shows a full-screen popup with version update notes and lets the user either start a download or
 * close it. The constructor needs a non-null GetVersionResultInfo, since initView reads its update
 * content and passes it to the embedded VersionUpdateView. The download button swaps itself for
 * the progress view and starts the download. The close icon either dismisses the popup or finishes
 * the whole activity, depending on the compulsory flag.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.request.GetVersionResultInfo;
import com.zalrezo.ikaopu.version.VersionUpdateView;

public class UpdateView extends PopupWindow {

    private View            contetView;

    private Context         mContext;

    private TextView        mContent;

    private TextView        mBt;

    private ImageView   mClose;

    private ScrollView  mSoScrollView;

    private GetVersionResultInfo info;

    private VersionUpdateView mUpDataView;

    public UpdateView(Context context, GetVersionResultInfo info) {
        mContext = context;
        this.info = info;
        contetView = LayoutInflater.from(mContext).inflate(R.layout.update_view, null);
        initView();
        initPopupWindow();
        initListener();
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);
        update();
    }

    private void initListener() {
        mBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is hidden right after the progress view is shown, so a second tap
                // cannot start another download.
                mUpDataView.setVisibility(View.VISIBLE);
                mBt.setVisibility(View.GONE);
                mUpDataView.satrtDownload();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the exact string "0" lets the user dismiss the popup and stay in the
                // activity; any other value finishes the host activity. A null flag throws
                // NullPointerException.
                if (info.getIsCompulsory().equals("0")) {
                    UpdateView.this.dismiss();
                } else {
                    ((Activity) mContext).finish();
                }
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
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 设置弹窗的背景
        setBackgroundDrawable(new BitmapDrawable());
        /* 设置弹窗出现布局 */
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        update();
    }

    private void initView() {
        mBt = (TextView) contetView.findViewById(R.id.view_exchange_play_bt);
        mClose = (ImageView) contetView.findViewById(R.id.view_suess_close);
        mContent = (TextView) contetView.findViewById(R.id.umeng_update_content);
        // Turns each <br/> tag in the notes into a CRLF line break. For example, "a<br/>b" shows
        // as two lines.
        mContent.setText(info.getUpdateContent().replaceAll("<br/>", "\r\n"));
        mSoScrollView = (ScrollView) contetView.findViewById(R.id.view_scrollview);
        mUpDataView = (VersionUpdateView) contetView.findViewById(R.id.version_update_down_view);
        // The same info object is passed to the download view before any click can start a
        // download.
        mUpDataView.setInfo(info);
    }
}
