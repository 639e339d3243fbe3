/*
 * A plain Button subclass that only forwards its constructor arguments, so it can be used from
 * XML.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the framework widget kit, as the about screen uses it.
 */
public class RoundButton extends Button {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
