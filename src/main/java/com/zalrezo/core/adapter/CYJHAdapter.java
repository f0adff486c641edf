package com.zalrezo.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list: the list passed in is kept, not copied, and every change below
 * refreshes the UI with notifyDataSetChanged. Subclasses write getView.
 */
public abstract class CYJHAdapter<T> extends BaseAdapter implements
		IAdapterHelp<T> {

	protected Context mContext;

	protected List<T> mData;

	public CYJHAdapter(Context context, List<T> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public void prependDataNotifyDataSetChanged(T t) {
		mData.add(0, t);
		notifyDataSetChanged();
	}

	@Override
	public void prependBatchDataNotifyDataSetChanged(List<T> Data) {
		mData.addAll(0, Data);
		notifyDataSetChanged();
	}

	@Override
	public void addDataNotifyDataSetChanged(T t) {
		mData.add(t);
		notifyDataSetChanged();
	}

	@Override
	public void addDataNotifyDataSetChanged(int index, T t) {
		mData.add(index, t);
		notifyDataSetChanged();
	}

	@Override
	public void addBatchDataNotifyDataSetChanged(List<T> Data) {
		mData.addAll(Data);
		notifyDataSetChanged();
	}

	@Override
	public void removeData(int index) {
		mData.remove(index);
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list with Adata (kept, not copied) and refreshes.
	 */
	@Override
	public void notifyDataSetChanged(List<T> Adata) {
		this.mData = Adata;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int index) {
		return mData.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public List<T> getData() {
		return mData;
	}

}
