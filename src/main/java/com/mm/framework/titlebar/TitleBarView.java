package com.mm.framework.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The title bar: holds the item views and listens to their clicks, handing each click on to the
 * screen that shows the bar.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    public TitleBarView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (getContext() instanceof View.OnClickListener) {
            ((View.OnClickListener) getContext()).onClick(v);
        }
    }
}
