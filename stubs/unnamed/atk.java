package unnamed;

import android.util.SparseIntArray;

/**
 * Stand-in for the list adapter library's row type delegate, under the name the app uses: tells
 * each item's type and keeps the layout of each type.
 */
public abstract class atk {
    SparseIntArray layouts = new SparseIntArray();

    protected abstract int ar(Object item);

    /** Registers the layout of a row type; returns this for chaining. */
    public atk a(int type, int layoutId) {
        layouts.put(type, layoutId);
        return this;
    }
}
