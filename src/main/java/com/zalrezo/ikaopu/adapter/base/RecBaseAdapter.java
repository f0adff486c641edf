/*
 * Gives RecyclerView adapters a shared base that keeps a context and an optional item list, and
 * satisfies IAdapterHelp with do-nothing defaults that subclasses override as needed.
 */
package com.zalrezo.ikaopu.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.core.adapter.IAdapterHelp;

import java.util.List;

/**
 * RecyclerView 适配器基类，IAdapterHelp 的方法默认不做任何处理，由子类按需覆盖
 */
public abstract class RecBaseAdapter<T> extends RecyclerView.Adapter implements IAdapterHelp<T> {

    protected Context  mContext;
    /**
     * Left null by the one-argument constructor; nothing in this class creates or fills the list.
     */
    protected List<T> mData;

    public RecBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public RecBaseAdapter(Context mContext, List<T> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * None of the data-changing methods below touch mData or notify the RecyclerView, so they take
     * effect only when a subclass overrides them.
     */
    @Override
    public void removeData(int id) {
    }

    @Override
    public void addDataNotifyDataSetChanged(T data) {

    }

    @Override
    public void addDataNotifyDataSetChanged(int index, T date) {

    }

    @Override
    public void addBatchDataNotifyDataSetChanged(List<T> datas) {

    }

    @Override
    public void notifyDataSetChanged(List<T> datas) {
    }

    @Override
    public void clear() {
    }

    /**
     * Returns 0, and getItem and getData return null, even when mData was passed in, so a subclass
     * that shows mData has to override all three.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public T getItem(int position) {
        return null;
    }

    @Override
    public List<T> getData() {
        return null;
    }

    @Override
    public void prependDataNotifyDataSetChanged(T date) {

    }

    @Override
    public void prependBatchDataNotifyDataSetChanged(List<T> datas) {

    }
}
