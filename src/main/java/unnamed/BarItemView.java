/*
 * Turns item data into an Android View placed inside the title bar's RelativeLayout. Subclasses
 * create their content view in the constructor and copy the position, ID, type and clickability
 * from the item. buildView then runs the subclass's applyLayout, which picks one of the three
 * layout-param builders by position, and returns the content view. The builders chain the second
 * and third slot IDs next to their neighbours, so items stack inward from the edges.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public abstract class BarItemView {
    //背景
    protected Drawable background = TitleBarUtils.createBackgroundSelector();
    //是否响应点击事件
    protected boolean clickable = true;
    //在标题栏中的位置
    protected BarPosition position;
    //上下文
    protected Context context;
    //标题栏父容器
    protected TitleBarView titleBar;
    //ID
    protected int viewId;
    //类型
    protected BarType type;

    public BarItemView(TitleBarView titleBar) {
        this.titleBar = titleBar;
        this.context = titleBar.getContext();
    }

    /**
     * Returns 46dp in pixels, truncated; at density 2.0 that is 92.
     */
    protected int getHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
    }

    /**
     * applyLayout must run first, so that the returned view already carries its params, ID and
     * click handling.
     */
    public View buildView() {
        applyLayout();
        return getContentView();
    }

    protected RelativeLayout.LayoutParams createLeftLayoutParams() {
        RelativeLayout.LayoutParams params;
        // Custom views reuse their existing params, which CustomBarView ensures are
        // RelativeLayout.LayoutParams. The rules below are therefore added to that same object in
        // place.
        if (type == BarType.TCustomView) {
            params = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        } else {
            params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        //标题栏没有其他ImageView则话，此View就居于屏幕最左边
        if (viewId == R.id.titlebar_left_2) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_1);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return params;
    }

    protected RelativeLayout.LayoutParams createRightLayoutParams() {
        RelativeLayout.LayoutParams params;
        if (type == BarType.TCustomView) {
            params = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        } else {
            params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
        }
        // Right slots chain inward: right_2 sits left of right_1, and right_3 sits left of
        // right_2. Any other ID is pinned to the right edge.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        //标题栏没有其他ImageView则话，此View就居于屏幕最右边
        if (viewId == R.id.titlebar_right_2) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_1);
        } else if (viewId == R.id.titlebar_right_3) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_2);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        return params;
    }

    protected RelativeLayout.LayoutParams createCenterLayoutParams() {
        RelativeLayout.LayoutParams params;
        if (type == BarType.TCustomView) {
            params = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    protected abstract void applyLayout();

    protected abstract int getWidth();

    protected abstract View getContentView();
}
