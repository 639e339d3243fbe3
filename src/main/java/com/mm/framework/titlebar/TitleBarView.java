/*
 * A full-width RelativeLayout, 48dp high, that acts as its own click listener. Each click is
 * forwarded to the hosting context when that context is itself a View.OnClickListener.
 */
package com.mm.framework.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The title bar: holds the item views and listens to their clicks, handing each click on to the
 * screen that shows the bar.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    public TitleBarView(Context context) {
        super(context);
        // Full width and the 48dp that TitleBarUtils moves the content down by.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics())));
    }

    @Override
    public void onClick(View v) {
        // If the context does not implement the listener, the click is dropped silently.
        if (getContext() instanceof View.OnClickListener) {
            ((View.OnClickListener) getContext()).onClick(v);
        }
    }
}
