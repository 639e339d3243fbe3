/*
 * A plain TextView subclass that only forwards its constructor arguments, so it can be used from
 * XML.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text row of a settings list, such as an entry of the about screen.
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
