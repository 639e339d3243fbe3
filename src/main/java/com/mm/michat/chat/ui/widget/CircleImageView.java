/*
 * A plain ImageView subclass used for head photos that only forwards its constructor arguments.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view for round head photos.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
