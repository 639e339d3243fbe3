package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Stand-in for the list adapter library's row type delegate: tells each item's type and keeps the
 * layout of each type.
 */
public abstract class MultiTypeDelegate {
    public final SparseIntArray layouts = new SparseIntArray();

    /**
     * Not generic, unlike the library's delegate: getItemType receives a plain Object.
     */
    protected abstract int getItemType(Object item);

    /** The type of the item at position in data. */
    public final int getDefItemViewType(List<?> data, int position) {
        return getItemType(data.get(position));
    }

    /** Registers the layout of a row type; returns this for chaining. */
    public MultiTypeDelegate registerItemType(int type, int layoutId) {
        layouts.put(type, layoutId);
        return this;
    }
}
