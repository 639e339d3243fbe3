/*
 * A control bar whose show and hide only fade the alpha; the view stays laid out and visible to
 * the system at every alpha.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播控制栏：显示时淡入，隐藏时淡出。
 */
public class LiveControlsView extends LinearLayout {

    public LiveControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Visibility is never changed, so at alpha 0 the bar still takes up its space.
        animate().alpha(1f);
    }

    public void hide() {
        animate().alpha(0f);
    }
}
