/*
 * Static helpers for the title bar: state-based background and text colors, plus code that inserts
 * the bar at the top of an activity or container. That insertion shifts the following content down
 * by 48dp through its top margin. setBarVisible and addToContainer both act on the child at index
 * 1, which assumes the bar sits at index 0 with one content view after it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;

public class TitleBarUtils {

    public static ColorDrawable pressedDrawable = new ColorDrawable(Color.parseColor("#20ffffff"));
    public static ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    public static ColorDrawable highlightDrawable = new ColorDrawable(Color.parseColor("#40ffffff"));

    /**
     * StateListDrawable uses the first entry whose states match, so order matters. Pressed is
     * checked before selected, and the empty set at the end matches any state as the fallback.
     */
    public static StateListDrawable createBackgroundSelector() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, highlightDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, transparentDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, highlightDrawable);
        drawable.addState(new int[]{}, transparentDrawable);
        return drawable;
    }

    public static ColorStateList createTextColorStateList() {
        // Colors pair with states by index: pressed, focused, selected, then the empty default
        // set.
        int[] textColor = new int[]{Color.parseColor("#20ffffff"), Color.parseColor("#40ffffff"), Color.parseColor("#40ffffff"), Color.parseColor("#ffffffff")};
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        return new ColorStateList(states, textColor);
    }

    public static void setBarVisible(View superView, TitleBarView titleBar, int visibility) {
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, titleBar.getContext().getResources().getDisplayMetrics());
        // Any value other than GONE, including INVISIBLE, shows the bar and restores the 48dp
        // margin.
        if (visibility == View.GONE) {
            setChildTopMargin(superView, 0);
            titleBar.setVisibility(View.GONE);
        } else {
            setChildTopMargin(superView, barHeight);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public static void addToActivity(TitleBarView titleBarView, Activity activity) {
        // Requires the content to be set already: the content frame's first child is the existing
        // layout. It is pushed down 48dp, and then the bar is added at index 0, so the bar is
        // drawn first.
        FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lay = (FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, titleBarView.getContext().getResources().getDisplayMetrics());
        lay.setMargins(0, barHeight, 0, 0);
        layout.addView(titleBarView, 0);
    }

    public static void addToContainer(TitleBarView titleBarView, View container) {
        // A LinearLayout places the bar before the first child on its own, so no margin is set.
        // Any other container must be a ViewGroup, or the cast fails.
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).addView(titleBarView, 0);
        } else {
            ((ViewGroup) container).addView(titleBarView, 0);
            //如果多于一个子布局，则设置第二个子布局的偏移
            if (((ViewGroup) container).getChildCount() > 1) {
                int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, titleBarView.getContext().getResources().getDisplayMetrics());
                setChildTopMargin(container, barHeight);
            }
        }
    }

    private static void setChildTopMargin(View superView, int margin) {
        // Index 1 is the first child after the bar. Margins other than the top are reset to 0, and
        // params of any other layout type are left unchanged.
        View child = ((ViewGroup) superView).getChildAt(1);
        if (child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams childLayParam = (FrameLayout.LayoutParams) child.getLayoutParams();
            childLayParam.setMargins(0, margin, 0, 0);
        } else if (child.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams childLayParam = (RelativeLayout.LayoutParams) child.getLayoutParams();
            childLayParam.setMargins(0, margin, 0, 0);
        } else if (child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams childLayParam = (FrameLayout.LayoutParams) child.getLayoutParams();
            childLayParam.setMargins(0, margin, 0, 0);
        }
    }
}
