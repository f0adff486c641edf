/*
 * Backs the list of physical goods that can be exchanged for points. Each row shows a good's name,
 * remark, title, daily per-user limit and image, and tapping the image opens that good's detail
 * page. Tapping the button shows an ExchangeGoodsCue over the MainActivity2 window, which reports
 * through EchangeGoodsCallBack, but only when the good is in stock and its limit flag is "1".
 * appendData and setData both ignore null or empty input.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.inf.EchangeGoodsCallBack;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.zalrezo.ikaopu.model.response.GoodListInfo;
import com.zalrezo.ikaopu.utils.httpUtil.IntentUtil;
import com.zalrezo.ikaopu.view.ExchangeGoodsCue;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RealArticleAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<GoodListInfo> allgoodList;
	private EchangeGoodsCallBack mCallBack;

	public RealArticleAdapter(Context context, ArrayList<GoodListInfo> allgoodList, EchangeGoodsCallBack callBack) {
		this.mContext = context;
		this.allgoodList = allgoodList;
		this.mCallBack = callBack;
	}

	public void appendData(ArrayList<GoodListInfo> list) {
		// Appends in place into the current list, which is the caller's list whether it came from
		// the constructor or from setData.
		if (list != null && list.size() > 0)
			this.allgoodList.addAll(list);
	}

	public void setData(ArrayList<GoodListInfo> list) {
		// Replaces the reference rather than copying. A null or empty list leaves the old data
		// showing, so the list cannot be cleared through this method.
		if (list != null && list.size() > 0)
			this.allgoodList = list;
	}

	@Override
	public int getCount() {
		return allgoodList.size();
	}

	@Override
	public Object getItem(int position) {
		return allgoodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 每次都重新创建视图，不复用convertView
		if (true) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_realarticle, null);
			viewHolder.topic = (ImageView) convertView.findViewById(R.id.pic_prize);
			viewHolder.name = (TextView) convertView.findViewById(R.id.prize_name);
			viewHolder.detail = (TextView) convertView.findViewById(R.id.prize_detail);
			viewHolder.sub_grade = (TextView) convertView.findViewById(R.id.sub_grade);
			viewHolder.btn_exchange = (TextView) convertView.findViewById(R.id.btn_sign);
			viewHolder.exchange_count = (TextView) convertView.findViewById(R.id.item_exchange_exchange_count);

			// 设置Tag
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the image listener can capture it. The exchange listener instead rereads the
		// list at position when tapped.
		final GoodListInfo info = allgoodList.get(position);
		// 每人每天限兑换次数
		viewHolder.exchange_count.setText("每人每天限兑" + info.getUserExchangeTimePerDay() + "次");

		viewHolder.name.setText(info.getGoodsName());
		viewHolder.detail.setText(info.getRemark());
		viewHolder.sub_grade.setText(info.getTitle());
		ImageLoader.getInstance().displayImage(info.getImgUrl(), viewHolder.topic,
				ImageLoaderManager.getDisplayImageOptionsPersonHead());
		viewHolder.topic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.toCommodityDetailActivity(mContext, info.getGoodsID());
			}
		});
		// Every row is freshly inflated, so a button not restyled here keeps its layout
		// background, and one given no listener does nothing when tapped.
		if (info.getIsExchangeLimt() != null && info.getIsExchangeLimt().equals("2")) {
			viewHolder.btn_exchange.setBackgroundResource(R.drawable.login_btn_enable_bg);
		}
		// Out of stock is the string "0". Such rows get the sold-out text and no listener,
		// whatever their limit flag.
		if (info.getGoodsCount().equals("0")) {
			viewHolder.btn_exchange.setText("已兑完");
			viewHolder.btn_exchange.setBackgroundResource(R.drawable.login_btn_enable_bg);
		} else {
			// Only flag "1" makes the button act, and putting the constant first lets a null flag
			// simply fail the test.
			if ("1".equals(info.getIsExchangeLimt())) {
				viewHolder.btn_exchange.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ExchangeGoodsCue cueView = new ExchangeGoodsCue(mContext, allgoodList.get(position),
								mCallBack);
						cueView.show(((MainActivity2) mContext).getWindow().getDecorView());
					}
				});
			}
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView topic;
		TextView name;
		TextView exchange_count;
		TextView btn_exchange;
		TextView detail;
		TextView sub_grade;
	}
}
