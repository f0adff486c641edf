/*
 * Fills list rows for exchange offers with game name, description, icon, a per-user daily limit
 * and an exchange button. Rows read from mData. appendData, setData and setSerchData change mData
 * without a refresh, while notifyData replaces it and refreshes. The button opens an
 * ExchangeCueView with the row's offer and the callback only when the offer is neither exchanged
 * nor closed.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.inf.ExchangeCallBack;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.ExChangeInfo;
import com.zalrezo.ikaopu.view.ExchangeCueView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExChangeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ExChangeInfo> mData;
	private ExchangeCallBack mCallBack;
	private UserInfoManager manager = UserInfoManager.getInstance();

	public ExChangeAdapter(Context context, ArrayList<ExChangeInfo> mdata,
			ExchangeCallBack mCallBack) {
		mContext = context;
		mData = mdata;
		this.mCallBack = mCallBack;
	}

	/**
	 * Grows the held list in place, which is the same list object the caller passed in earlier;
	 * null or empty input is ignored.
	 */
	public void appendData(List<ExChangeInfo> list) {
		if (list != null && list.size() > 0) {
			mData.addAll(list);
		}
	}

	/**
	 * Ignores null or empty lists, so it never clears the rows, whereas setSerchData stores
	 * whatever it gets.
	 */
	public void setData(ArrayList<ExChangeInfo> list) {
		if (list != null && list.size() > 0) {
			mData = list;
		}
	}

	public void setSerchData(ArrayList<ExChangeInfo> list) {
		mData = list;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// viewHolder begins null, so each call inflates a new row and convertView is not reused.
		// The row starts from layout defaults, which is why the button states below are only set
		// and never reset.
		ViewHolder viewHolder = null;
		if (null == viewHolder) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_exchange, null);
			viewHolder.mGameName = (TextView) convertView
					.findViewById(R.id.item_exchange_gamename);
			viewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.item_exchange_title);
			viewHolder.mExchangBt = (TextView) convertView
					.findViewById(R.id.item_exchange_bt);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.item_mygame_avtar);
			viewHolder.mExchage_count = (TextView) convertView
					.findViewById(R.id.item_exchange_exchange_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ExChangeInfo exChangeInfo = mData.get(position);

		// Flags are compared as text and must not be null. Example: isExchange "0" with isClose
		// "1" gives the closed text, the greyed background and no click listener.
		if (mData.get(position).getIsExchange().equals("1")) {// isExchange为1则已兑换
			viewHolder.mExchangBt
					.setBackgroundResource(R.drawable.login_btn_enable_bg);
		}
		if (mData.get(position).getIsClose().equals("1")) {// isClose 1代表关闭，则该兑换灰色显示
			viewHolder.mExchangBt.setText("已兑完");
			viewHolder.mExchangBt
					.setBackgroundResource(R.drawable.login_btn_enable_bg);
		}

		viewHolder.mExchage_count.setText("每人每天限兑"
				+ mData.get(position).getUserExchangeTimePerDay() + "次");
		viewHolder.mGameName.setText(mData.get(position).getGameName());
		viewHolder.mTitle.setText(mData.get(position).getExchangeDesc());
		ImageLoader.getInstance().displayImage(
				mData.get(position).getICONUrl(), viewHolder.imageView,
				ImageLoaderManager.getDisplayImageOptionsPersonHead());

		// A listener is attached only when isExchange is not "1" and isClose is exactly "0"; any
		// other isClose value leaves the button without a listener.
		if (!mData.get(position).getIsExchange().equals("1")) {
			if (mData.get(position).getIsClose().equals("0"))
				viewHolder.mExchangBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any exception while building or showing the cue view is printed, and the
						// click then does nothing. This includes mContext not being a
						// MainActivity2.
						try {
							ExchangeCueView cueView = new ExchangeCueView(
									mContext, mData.get(position), mCallBack);
							cueView.show(((MainActivity2) mContext).getWindow()
									.getDecorView());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		}
		return convertView;
	}

	/**
	 * 列表数据变更通知
	 * 
	 * @param mData1
	 */
	public void notifyData(ArrayList<ExChangeInfo> mData1) {
		this.mData = mData1;
		notifyDataSetChanged();
	}

	/**
	 * Returns true only when Build.CPU_ABI is exactly "x86", so values such as "x86_64" or ARM
	 * ABIs give false. The device id is fetched but does not affect the result.
	 */
	public boolean isEmulator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		if (Build.CPU_ABI.equals("x86")) {
			return true;
		} else {
			return false;
		}
	}

	public class ViewHolder {
		private ImageView imageView;
		private TextView mTitle;
		private TextView mGameName;
		private TextView mExchangBt;
		private TextView mExchage_count;
	}
}
