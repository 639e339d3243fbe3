package unnamed;

import com.mm.framework.titlebar.TitleBarView;

public class BarViewFactory {
    /**
     * The cast must match the type, or a ClassCastException is thrown. A type with no case returns
     * null, and a null type throws.
     */
    public BarItemView createBarView(TitleBarView titleBarView, BarItem barItem) {
        BarItemView barItemView = null;
        switch (barItem.type) {
            case TTextView:
            // TBackText shares TextBarView; the icon comes from showBackIcon.
            case TBackText:
                TextBarItem textBarItem = (TextBarItem) barItem;
                barItemView = new TextBarView(titleBarView, textBarItem);
                break;
            case TImageView:
                ImageBarItem imageBarItem = (ImageBarItem) barItem;
                barItemView = new ImageBarView(titleBarView, imageBarItem);
                break;
            case TCustomView:
                CustomViewBarItem customViewBarItem = (CustomViewBarItem) barItem;
                barItemView = new CustomBarView(titleBarView, customViewBarItem);
                break;
            case TMainSubText:
                MainSubTextBarItem mainSubTextBarItem = (MainSubTextBarItem) barItem;
                barItemView = new MainSubTextBarView(titleBarView, mainSubTextBarItem);
                break;
        }
        return barItemView;
    }
}
