/*
 * Shows a caller-supplied View in the title bar. The constructor makes sure the shown view carries
 * RelativeLayout.LayoutParams, which the base class's layout-param builders cast to. applyLayout
 * then adds the position rules, padding, ID and click handling to that view.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarType;

public class CustomBarView extends BarItemView {
    private View view;

    public CustomBarView(TitleBarView titleBarView, CustomViewBarItem customViewBarItem) {
        super(titleBarView);
        //判断传入的View是否是一个RelativeLayout.LayoutParams型的布局参数
        if (customViewBarItem.view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            this.view = customViewBarItem.view;
        } else {
            // Params that are null or of another type land here. The view is placed inside a new
            // wrap_content RelativeLayout, and that wrapper becomes the shown view that receives
            // the ID, padding and listener.
            RelativeLayout.LayoutParams currParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(currParams);
            layout.addView(customViewBarItem.view);
            this.view = layout;
        }


        this.position = customViewBarItem.position;
        this.viewId = customViewBarItem.id;
        this.clickable = customViewBarItem.clickable;
        type = BarType.TCustomView;
    }

    @Override
    protected void applyLayout() {
        // Applies 6dp of horizontal padding at the side positions only; centered views keep their
        // own padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params;
        switch (position) {
            case Left:
                params = createLeftLayoutParams();
                view.setPadding(padding, 0, padding, 0);
                break;
            case Right:
                params = createRightLayoutParams();
                view.setPadding(padding, 0, padding, 0);
                break;
            case Center:
                params = createCenterLayoutParams();
                break;
            default:
                throw new RuntimeException("BarPosition 不存在");
        }
        view.setLayoutParams(params);
        view.setId(viewId);
        // Clicks go to the title bar itself as the listener, and the pressed/selected selector
        // becomes the background.
        if (clickable) {
            view.setClickable(true);
            view.setOnClickListener(titleBar);
            view.setBackgroundDrawable(background);
        }
    }

    @Override
    protected View getContentView() {
        return view;
    }

    @Override
    protected int getWidth() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
}
