/*
 * A vertical LinearLayout; the constructor fixes the orientation, so its child views stack top to
 * bottom.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * List view that holds its rows one under another.
 */
public class EasyRecyclerView extends LinearLayout {

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
