/*
 * Builds title bar item data objects for a given TitleBarView. Each create method fills the fields
 * of a new item and picks its BarType. It then asks resolveItemId for a view ID at the requested
 * position. When that yields -1, the method returns null instead of the item, so callers must
 * check for null. Color arguments are color resource IDs, which are resolved through the bar's
 * Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public class BarItemFactory {

    private TitleBarView titleBarView;
    private Context context = null;

    public BarItemFactory(TitleBarView titleBarView) {
        context = titleBarView.getContext();
        this.titleBarView = titleBarView;
    }

    /**
     * textColor is a color resource ID, and 0 keeps the item's default white. showBackIcon also
     * decides the type: true gives TBackText and false gives TTextView.
     */
    public TextBarItem createTextItem(BarPosition position, String text, int textColor, boolean showBackIcon, boolean clickable) {
        TextBarItem item = new TextBarItem();
        //文字颜色
        if (textColor != 0) {
            item.textColor = context.getResources().getColor(textColor);
        }
        //文本内容
        item.text = text;
        //左边是否显示返回图标
        item.showBackIcon = showBackIcon;
        item.clickable = clickable;
        //位置
        item.position = position;
        //类型
        if (showBackIcon) {
            item.type = BarType.TBackText;
        } else {
            item.type = BarType.TTextView;
        }

        // The ID is resolved last, after every field is set; on -1 the filled item is discarded
        // and null is returned.
        int id = resolveItemId(position);
        if (id == -1) {
            item = null;
        } else {
            item.id = id;
        }

        return item;
    }

    /**
     * clickable is not a parameter here, so image items keep the default of true.
     */
    public ImageBarItem createImageItem(BarPosition position, int src) {
        ImageBarItem item = new ImageBarItem();
        //类型
        item.type = BarType.TImageView;
        //图标资源
        item.src = src;
        //在标题栏中的位置
        item.position = position;

        int id = resolveItemId(position);
        if (id == -1) {
            item = null;
        } else {
            item.id = id;
        }

        return item;
    }

    /**
     * Custom items also stay clickable by default. The View is stored as given and is only wrapped
     * later by CustomBarView if its params require it.
     */
    public CustomViewBarItem createCustomItem(BarPosition position, View view) {
        CustomViewBarItem item = new CustomViewBarItem();
        //类型
        item.type = BarType.TCustomView;
        //传递进的View
        item.view = view;
        //在标题栏中的位置
        item.position = position;

        int id = resolveItemId(position);
        if (id == -1) {
            item = null;
        } else {
            item.id = id;
        }

        return item;
    }

    /**
     * Convenience overload that makes the item non-clickable.
     */
    public MainSubTextBarItem createMainSubTextItem(BarPosition position, String mainText, String subText, int mainTextColor) {
        return createMainSubTextItem(position, mainText, subText, mainTextColor, false);
    }

    public MainSubTextBarItem createMainSubTextItem(BarPosition position, String mainText, String subText, int mainTextColor, boolean clickable) {
        MainSubTextBarItem item = new MainSubTextBarItem();
        //类型
        item.type = BarType.TMainSubText;
        //主要内容
        item.mainText = mainText;
        //次要内容
        item.subText = subText;
        item.clickable = clickable;

        //在标题栏中的位置
        item.position = position;
        //主要颜色
        if (mainTextColor != 0) {
            item.textColor = context.getResources().getColor(mainTextColor);
        }

        int id = resolveItemId(position);
        if (id == -1) {
            item = null;
        } else {
            item.id = id;
        }

        return item;
    }

    /**
     * Maps each of Left, Center and Right to an ID from BarIdProvider for this bar. Any other
     * position leaves -1, and a null position throws NullPointerException from the enum switch.
     */
    public int resolveItemId(BarPosition position) {
        int id = -1;

        switch (position) {
            case Left:
                id = BarIdProvider.obtainId(titleBarView, BarPosition.Left);
                break;

            case Center:
                id = BarIdProvider.obtainId(titleBarView, BarPosition.Center);
                break;

            case Right:
                id = BarIdProvider.obtainId(titleBarView, BarPosition.Right);
                break;
        }
        return id;
    }
}
