/*
 * Shows a popup the size of the display that lists the RegisterCode entries for one user and
 * SnatchID, fetched with a single GET request. The constructor inflates the content, finds the
 * views, sizes the popup, wires the close button, builds the HTTP helper and sends the request in
 * that order. The parser callback stores the reply's list in RegisterCodeList, and the success
 * callback sets a new adapter over it. show places the popup at the top of the parent's window.
 */
package com.zalrezo.ikaopu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.GetRegisterCodeAdapter;
import com.zalrezo.ikaopu.model.request.GetReqisterCode;
import com.zalrezo.ikaopu.model.request.RequestRegisterCode;
import com.zalrezo.ikaopu.model.response.RegisterCode;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;

public class GetRegisterCodeView extends PopupWindow{
	private GetReqisterCode getReqisterCode;
	/**
	 * The parser replaces this list with the one from each reply, and the success callback builds
	 * an adapter over it.
	 */
	private ArrayList<RegisterCode> RegisterCodeList=new ArrayList<RegisterCode>();
	private ImageView mClose,loading;
	private ListView mListView;
	private RequestRegisterCode requestRegisterCode;
	private GetRegisterCodeAdapter mAdapter;
	private ActivityHttpHelper mGetRegisterCode;
	private View contetView;
	private Context mcontext;
	private String userid;
	private String SnatchID;
	private AnimationDrawable rocketAnimation;
	/**
	 * Order matters: initView finds the close button that initListener needs, and initGetData
	 * creates the request object and helper that loadata uses, so the request is sent before show
	 * is called.
	 */
	public GetRegisterCodeView(Context mcontext,String userid,String SnatchID) {
		super();
		this.mcontext=mcontext;
		this.userid=userid;
		this.SnatchID=SnatchID;
		contetView = LayoutInflater.from(mcontext).inflate(
				R.layout.view_get_register_code, null);
		contetView.setFocusable(true);
		initView();
		initPopupWindow();
		initListener();
		initGetData();
		loadata(1);
	}
	/**
	 * On success a new adapter over RegisterCodeList is set each time; on error only a toast
	 * appears and the list stays as it was.
	 */
	private void initGetData() {
		getReqisterCode=new GetReqisterCode();
		mGetRegisterCode = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				mAdapter=new GetRegisterCodeAdapter(mcontext, RegisterCodeList);
				mListView.setAdapter(mAdapter);
			
			}

			@Override
			public void uiDataError(VolleyError arg0) {
				ToastUtil.showToast(mcontext, "加载失败");
			}
		}, new IAnalysisJson() {
			// Keeps the payload and its list in fields for the success callback and returns the
			// payload.
			@Override
			public Object getData(String jsonStr) {
				ResultWrapper<RequestRegisterCode> res;
				res = HttpUtil.dataSwitch(jsonStr, RequestRegisterCode.class);
				requestRegisterCode = res.getData();
				RegisterCodeList=requestRegisterCode.getRegisterCodeList();
				return requestRegisterCode;
			}
		});
	}
	private void initListener() {
		mClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * Sizes the popup to the activity's whole default display, so mcontext must be an Activity or
	 * the casts fail.
	 */
	private void initPopupWindow() {
		this.setContentView(contetView);
		int h = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
				.getHeight();
		int w = ((Activity) mcontext).getWindowManager().getDefaultDisplay()
				.getWidth();
		this.setWidth(w);
		this.setHeight(h);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A background drawable is set so the outside touches allowed above can dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.update();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mClose=(ImageView) contetView.findViewById(R.id.view_suess_close);
		mListView=(ListView) contetView.findViewById(R.id.view_get_register_listview);
	}
	/**
	 * Sends userid and SnatchID encoded by toPrames; any exception while building or sending is
	 * only printed, and the list stays empty.
	 */
	private void loadata(int page) {
		try {
			getReqisterCode.setUserID(userid);
			getReqisterCode.setSnatchID(SnatchID);
			mGetRegisterCode.sendGetRequest(mcontext, "https://points.example/api/GetRegisterCode?"+getReqisterCode.toPrames());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Anchors at the top of the parent's window with no offset; because the popup fills the
	 * display, it covers the screen.
	 */
	public void show(View parent) {
		showAtLocation(parent, Gravity.TOP, 0, 0);
		this.update();
	}
	
}
