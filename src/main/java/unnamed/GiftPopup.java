/*
 * Gift panel popup that dims the host Activity's window while shown. The Builder creates the
 * GiftPopup at once, so setBgAlpha writes straight into it. The other settings are held until
 * create builds the PopupWindow. showAtLocation works only after create, since create is what sets
 * popupWindow. Dismissing in any way resets the window alpha to 1 and then calls the caller's
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 礼物面板的弹出窗：弹出时把页面调暗到 bgAlpha，关闭时恢复
 */
public class GiftPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * 1 means no dimming; for example 0.5 shows the page at half opacity behind the popup.
     */
    private float bgAlpha = 1f;

    private GiftPopup(Activity activity) {
        this.activity = activity;
    }

    public GiftPopup showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(bgAlpha);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Changes the alpha of the whole Activity window, not only a view.
        activity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private GiftPopup giftPopup;
        private int width;
        private int height;
        private View contentView;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Activity activity) {
            giftPopup = new GiftPopup(activity);
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setBgAlpha(float bgAlpha) {
            giftPopup.bgAlpha = bgAlpha;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public GiftPopup create() {
            // A view can have only one parent, and Android throws when adding one that already has
            // a parent. The content view is detached first so it can be reused across popups.
            // create needs setView first, since contentView is used directly.
            if (contentView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // The last argument makes the popup focusable, so it takes key and touch focus while
            // shown.
            PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Alpha is restored before the caller's listener runs. That listener is called
                    // directly, so one must be set with setOnDismissListener.
                    giftPopup.setWindowAlpha(1f);
                    onDismissListener.onDismiss();
                }
            });
            giftPopup.popupWindow = popupWindow;
            return giftPopup;
        }
    }
}
