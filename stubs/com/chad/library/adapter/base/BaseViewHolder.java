/*
 * A plain class, not the library's RecyclerView.ViewHolder; the row type is passed in.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the list adapter library's row holder: the row view, its type, and the views found
 * in it.
 */
public class BaseViewHolder {
    public final View itemView;
    private final int viewType;
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView, int viewType) {
        this.itemView = itemView;
        this.viewType = viewType;
    }

    public int getItemViewType() {
        return viewType;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
