/*
 * Chooses the view class for an item by its type field and casts the item to the matching data
 * class.
 */
package unnamed;

import com.mm.framework.titlebar.TitleBarView;

public class BarViewFactory {
    public BarItemView createBarView(TitleBarView titleBarView, BarItem barItem) {
        BarItemView barItemView = null;
        // The casts rely on the item having been built by BarItemFactory's matching method. A type
        // not listed here leaves the result null.
        switch (barItem.type) {
            case TTextView:
            case TBackText:
                barItemView = new TextBarView(titleBarView, (TextBarItem) barItem);
                break;
            case TImageView:
                barItemView = new ImageBarView(titleBarView, (ImageBarItem) barItem);
                break;
            case TCustomView:
                barItemView = new CustomBarView(titleBarView, (CustomViewBarItem) barItem);
                break;
            case TMainSubText:
                barItemView = new MainSubTextBarView(titleBarView, (MainSubTextBarItem) barItem);
                break;
        }
        return barItemView;
    }
}
