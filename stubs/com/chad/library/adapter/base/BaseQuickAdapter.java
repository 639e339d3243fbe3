/*
 * Unlike the library's adapter, which extends RecyclerView.Adapter and can work from one layout
 * given to its constructor, this stub is a ListView BaseAdapter that needs a MultiTypeDelegate set
 * before any row is asked for.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * Stand-in for the list adapter library's adapter base, here over a list view: an adapter over a
 * list of items whose type delegate picks each row's type and layout; subclasses fill a row in
 * convert(holder, item).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends BaseAdapter {
    protected String TAG = getClass().getSimpleName();
    private final List<T> items;
    private MultiTypeDelegate typeDelegate;

    public BaseQuickAdapter(List<T> data) {
        this.items = data;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate delegate) {
        this.typeDelegate = delegate;
    }

    public MultiTypeDelegate getMultiTypeDelegate() {
        return typeDelegate;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, typeDelegate.layouts.size());
    }

    @Override
    public int getItemViewType(int position) {
        return typeDelegate.layouts.indexOfKey(typeDelegate.getDefItemViewType(items, position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int type = typeDelegate.getDefItemViewType(items, position);
        K helper;
        if (convertView != null && ((BaseViewHolder) convertView.getTag()).getItemViewType() == type) {
            helper = (K) convertView.getTag();
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(typeDelegate.layouts.get(type), parent, false);
            helper = (K) new BaseViewHolder(view, type);
            view.setTag(helper);
        }
        convert(helper, item);
        return helper.itemView;
    }
}
