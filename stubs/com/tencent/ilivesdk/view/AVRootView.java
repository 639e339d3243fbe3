package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the live SDK's render view: a plain layout holding ten video panes, pane 0 the
 * large one, made with the view; it keeps their order and its settings and draws no video.
 */
public class AVRootView extends FrameLayout {

    private final AVVideoView[] views = new AVVideoView[10];
    private boolean autoOrientation = true;
    private boolean localFullScreen = false;
    private onSubViewCreatedListener subCreatedListener;

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < views.length; i++) {
            views[i] = new AVVideoView(i == 0 ? 0 : 180);
        }
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    public void swapVideoView(int first, int second) {
        AVVideoView view = views[first];
        views[first] = views[second];
        views[second] = view;
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }

    public void setLocalFullScreen(boolean localFullScreen) {
        this.localFullScreen = localFullScreen;
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
        // the panes are made with the view, so they exist already
        subCreatedListener.onSubViewCreated();
    }

    /**
     * Empty here, like onPause; the real view resumes and pauses its video rendering in these
     * calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }
}
