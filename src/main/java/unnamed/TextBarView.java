/*
 * Shows a text label in the title bar, optionally with a back icon to its left. The constructor
 * copies the item's fields and creates the TextView. applyLayout sets the params by position, an
 * 18sp text size, the color, centered gravity, the ID, the text and click handling. It finally
 * calls applyPositionStyle, an empty hook that subclasses use to restyle the finished view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;

public class TextBarView extends BarItemView {
    protected String text;
    //文字颜色
    protected int textColor;
    //文本内边距
    protected int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    //TextView
    protected TextView textView = null;
    //是否显示标题栏默认图标
    protected boolean showBackIcon = false;

    public TextBarView(TitleBarView titleBarView, TextBarItem textBarItem) {
        super(titleBarView);
        //位置
        this.position = textBarItem.position;
        //内容
        this.text = textBarItem.text;
        this.viewId = textBarItem.id;
        // This is already a resolved color int, not a resource ID; the factory converted it.
        this.textColor = textBarItem.textColor;
        this.clickable = textBarItem.clickable;
        //是否显示返回键
        this.showBackIcon = textBarItem.showBackIcon;
        //初始化
        textView = new TextView(context);
        // The type comes from the item, so it may be TTextView, TBackText or, for the subclass,
        // TMainSubText.
        type = textBarItem.type;
    }

    //调整位置
    protected void applyPositionStyle(BarPosition position) {
    }

    @Override
    protected void applyLayout() {
        RelativeLayout.LayoutParams params;
        switch (position) {
            case Left:
                params = createLeftLayoutParams();
                // Applies 8dp of horizontal padding from the padding field, which is computed
                // after the super constructor has set context; centered text gets none.
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                //是否显示返回键
                if (showBackIcon) {
                    // The back icon is honored only at Left. setCompoundDrawables needs explicit
                    // bounds, so they are set to the drawable's minimum size.
                    Drawable drawable = context.getResources().getDrawable(BarResources.backIconRes);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case Right:
                params = createRightLayoutParams();
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case Center:
                params = createCenterLayoutParams();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            default:
                throw new RuntimeException("BarPosition 不存在");
        }
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        // Gravity and text are set after the switch for every position, and before the hook, so a
        // subclass can override them.
        textView.setGravity(Gravity.CENTER);
        textView.setId(viewId);
        textView.setText(text);
        if (clickable) {
            textView.setClickable(true);
            textView.setOnClickListener(titleBar);
            textView.setBackgroundDrawable(background);
        }
        applyPositionStyle(position);
    }

    @Override
    protected View getContentView() {
        return textView;
    }

    @Override
    protected int getWidth() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
}
