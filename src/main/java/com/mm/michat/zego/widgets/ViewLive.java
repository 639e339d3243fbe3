/*
 * A live frame tied to at most one stream id. The id is also written into a label that the
 * constructor adds. The share URL list travels with the stream when the frame is freed or swapped.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播画面：显示一路流（流 id 标在画面上），以及混流后的分享地址。
 */
public class ViewLive extends FrameLayout {
    private String streamID;
    /**
     * Holds the share URLs of a mixed stream. setListShareUrls stores the given list itself, not a
     * copy.
     */
    private List<String> listShareUrls = new ArrayList<>();
    private final TextView label;

    public ViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    public String getStreamID() {
        return streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
        label.setText(streamID);
    }

    public boolean isFree() {
        // A null stream id is the only sign that a frame is free, so setFree and setStreamID(null)
        // both free it.
        return streamID == null;
    }

    /** 释放画面：不再显示任何流 */
    public void setFree() {
        setStreamID(null);
        // A new empty list is set so that the freed frame no longer shares the old list object
        // with anyone.
        listShareUrls = new ArrayList<>();
    }

    /** 与另一个画面交换所显示的流 */
    public void exchangeView(ViewLive other) {
        // Both of the other frame's values are saved first, so nothing is lost when this frame's
        // values are written into it.
        String stream = other.streamID;
        List<String> urls = other.listShareUrls;
        other.setStreamID(streamID);
        other.listShareUrls = listShareUrls;
        // setStreamID also updates the labels, so each frame shows the id it now holds.
        setStreamID(stream);
        listShareUrls = urls;
    }

    public void setListShareUrls(List<String> listShareUrls) {
        this.listShareUrls = listShareUrls;
    }
}
