/*
 * Shows a two-slot advert dialog with a button to go back to the game. setAdverts must be called
 * before the dialog is created, because onCreate passes mAdverts straight to loadAdvertImages,
 * which reads entries 0 and 1. Tapping an image reports the click through AccountManager.submitAd
 * and then opens the advert web dialog for that entry's URL. The game button either prompts the
 * user to bind an account or closes this dialog, and both go through DialogManager.
 */
package com.zalrezo.pay.dialog.AfterLanding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseDialog2;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.AvatarLoader;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;

/**
 * Desc 资讯弹窗
 */
public class AdvertDialog extends BaseDialog2 implements View.OnClickListener {

	/**资讯列表*/
	private ArrayList<AdvertResult> mAdverts;
	/**返回游戏按钮*/
	private TextView mGoGameButton;
	/**资讯图片*/
	private ImageView mLeftAdvertImage;
	private ImageView mRightAdvertImage;
	/**布局文件视图*/
	private View mContentView;

	/**
	 * Stores the list without copying it. It must be set before onCreate runs and hold at least
	 * two entries, because the left image uses index 0 and the right image uses index 1.
	 */
	public void setAdverts(ArrayList<AdvertResult> adverts) {
		mAdverts = adverts;
	}

	public AdvertDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout and the views below are looked up by resource name through ResourceHelper,
		// not through generated ids.
		mContentView = ResourceHelper.getInstance(mContext).inflateLayout(
				"pay_advert_layout");
		setContentView(mContentView);

		// initView must run before initListener, because the listeners are attached to the views
		// it finds.
		initView();
		initListener();
		//展示资讯图片
		loadAdvertImages(mAdverts);
	}

	/**
	 * Desc 初始化控件
	 */
	private void initView() {
		mGoGameButton = (TextView) ResourceHelper.getInstance(mContext).findView(
				mContentView, "beltato_complete_go_game_bt");
		mLeftAdvertImage = (ImageView) ResourceHelper.getInstance(mContext).findView(
				mContentView, "beltato_advert_image_left");
		mRightAdvertImage = (ImageView) ResourceHelper.getInstance(mContext).findView(
				mContentView, "beltato_advert_image_right");
	}

	/**
	 * Desc 初始化监听
	 */
	private void initListener() {
		mGoGameButton.setOnClickListener(this);
		mLeftAdvertImage.setOnClickListener(this);
		mRightAdvertImage.setOnClickListener(this);
	}

	/**
	 * Desc 点击事件
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The clicked view is matched by comparing its id with each view's id, so the three views
		// need distinct ids.
		if (id == mGoGameButton.getId()) {
			//去游戏
			if (UserUtil.getLoginResult() != null
					&& (TextUtils.isEmpty(UserUtil.getLoginResult().getEmail()) || UserUtil
						.getLoginResult().getEmail().endsWith("@mail.example"))
					&& TextUtils.isEmpty(UserUtil.getLoginResult().getTele())) {
				DialogManager.getInstance().showBindingHomeDialog(mContext);
			} else {
				DialogManager.getInstance().closeAdvertDialog();
			}

		} else if(id == mLeftAdvertImage.getId()){
			// The second argument names the slot ("1" for left, "2" for right). The last argument
			// is "2" for both images.
			AccountManager.getInstance().submitAd(
					mContext,
					"1",
					mAdverts.get(0).getAdid(),
					mAdverts.get(0).getPid(),
					"2");
			//跳转至资讯网页
			DialogManager.getInstance().showAdvertWebDialog(mContext,mAdverts.get(0).getAdurl());
		} else if (id == mRightAdvertImage.getId()){
			AccountManager.getInstance().submitAd(
					mContext,
					"2",
					mAdverts.get(1).getAdid(),
					mAdverts.get(1).getPid(),
					"2");
			//跳转至资讯网页
			DialogManager.getInstance().showAdvertWebDialog(mContext,mAdverts.get(1).getAdurl());
		}
	}

	/**
	 * Each image gets its own AvatarLoader and shows the "ani_loading_dialog" drawable while its
	 * picture loads. The list passed in must hold at least two entries.
	 */
	public void loadAdvertImages(ArrayList<AdvertResult> adverts){
		//图片加载框架
		AvatarLoader al1 = new AvatarLoader();
		al1.setImage(mLeftAdvertImage, adverts.get(0).getAdimg(),
				ResourceHelper.getInstance(mContext).getDrawable("ani_loading_dialog"), true);

		AvatarLoader al2 = new AvatarLoader();
		al2.setImage(mRightAdvertImage, adverts.get(1).getAdimg(),
				ResourceHelper.getInstance(mContext).getDrawable("ani_loading_dialog"), true);
	}
	/**
	 * Desc 显示
	 * @see BaseDialog2#show()
	 */
	@Override
	public void show() {
		// Only delegates to the base class.
		super.show();
	}
}
