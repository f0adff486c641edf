/*
 * Shows the image URLs from the launching intent as full-screen pages in a swipeable pager on a
 * black background, starting at the index passed with them. Tapping any image closes the screen.
 * The inner adapter builds a new ImageView each time the pager asks for a page, loads its URL
 * through the shared ImageLoader with the detail-image options, and removes the view when the
 * pager drops that page.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 晒单大图浏览:左右滑动查看一条晒单的全部图片,点击图片返回
 */
public class FindLookImageViewActivity extends Activity {

	/** 与HistorySunListAdapter.toshowImage放入的键一致 */
	private static final String KEY_IMAGE_URLS = "key_find_look_imgeview";
	/**
	 * Intent key for the index of the first page to show; 0 is used when the intent lacks it.
	 */
	private static final String KEY_IMAGE_POSITION = "key_find_look_imgeview_position";

	private FindLookImageViewAdapter mViewPager;
	private ArrayList<String> mImageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mImageUrls = getIntent().getStringArrayListExtra(KEY_IMAGE_URLS);
		// A missing list becomes an empty one, so the pager shows no pages instead of getCount
		// failing on null.
		if (mImageUrls == null) {
			mImageUrls = new ArrayList<String>();
		}
		mViewPager = new FindLookImageViewAdapter(this);
		mViewPager.setBackgroundColor(Color.BLACK);
		mViewPager.setAdapter(new ImagePagerAdapter());
		mViewPager.setCurrentItem(getIntent().getIntExtra(KEY_IMAGE_POSITION, 0));
		setContentView(mViewPager);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(FindLookImageViewActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(mImageUrls.get(position),
					imageView, ImageLoaderManager.DetailDefault());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
