package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

/**
 * Stand-in for one video pane of the live SDK's render view: whose video it shows and where,
 * with no rendering.
 */
public class AVVideoView {

    private String identifier;
    private int posLeft;
    private int width;
    private boolean mirror;
    private boolean dragable;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    public AVVideoView(int width) {
        this.width = width;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPosLeft(int posLeft) {
        this.posLeft = posLeft;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Does nothing in this stub, while the SDK's pane applies the position and size set on it.
     */
    public void autoLayout() {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }
}
