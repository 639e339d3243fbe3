/*
 * setText parses the HTML and replaces each link span with a ColorUrlSpan over the same range. It
 * then turns on link movement, so links stay clickable but take their look from spanColor.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows HTML text whose links are clickable and drawn in the span color, without
 * underline.
 */
public class AlxUrlTextView extends TextView {
    /**
     * Blue until setSpanColor is called; ColorUrlSpan reads this field at draw time, so a change
     * shows on the next redraw.
     */
    private int spanColor = Color.BLUE;

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot read.
        spanColor = Color.parseColor(color);
    }

    /**
     * Overloads rather than overrides TextView.setText, so only String arguments get this link
     * handling.
     */
    public void setText(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // getSpans returned an array, so removing spans inside the loop does not disturb the
            // iteration.
            text.removeSpan(span);
            text.setSpan(new ColorUrlSpan(span.getURL()), start, end, 0);
        }
        // Without a movement method the spans would be drawn but would never receive clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(text);
    }

    private class ColorUrlSpan extends URLSpan {
        ColorUrlSpan(String url) {
            super(url);
        }

        /**
         * Only drawing changes; clicks still go to URLSpan's own onClick with the same URL.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(spanColor);
            ds.setUnderlineText(false);
        }
    }
}
