/*
 * Base for the list adapters: it holds the row items in a protected list that subclasses assign
 * directly or replace through setItems, and reports count, items and ids from it, with the
 * position used as the id.
 */
package com.zalrezo.pay.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items = new ArrayList<T>();
	protected Context mContext;

	public BaseListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(List<T> items) {
		// A null list is replaced by an empty one, so getCount stays valid.
		this.items = items == null ? new ArrayList<T>() : items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}
}
