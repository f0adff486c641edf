/*
 * A LinearLayout holding fields for a list, a loading animation, an adapter and a public HTTP
 * helper. Both constructors call initView, whose body is empty.
 */
package com.zalrezo.ikaopu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.ikaopu.adapter.IndianaAwardAdapter;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.IndianaAwardInfo;

public class GetGoodsView extends LinearLayout {
	public ActivityHttpHelper mGetIndianaRecordFinishHttpHelper;
	private ListView mListview;
	private UserInfoManager manager = UserInfoManager.getInstance();
	private IndianaAwardInfo indianaAwardInfo;
	private IndianaAwardAdapter mAdapter;
	private ImageView loading;
	private AnimationDrawable rocketAnimation;
	private Context mContext;

	public GetGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GetGoodsView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * mContext is set only by the one-argument constructor, so code added here cannot rely on it
	 * when the view is inflated from XML.
	 */
	private void initView() {

	}
}
