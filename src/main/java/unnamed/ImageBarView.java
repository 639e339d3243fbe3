/*
 * Shows an image resource in a square 46dp slot at the side positions, with 6dp padding on every
 * side. A centered image instead uses wrap_content params and gets no padding. The ImageView is
 * created in the constructor and configured in applyLayout.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarType;

public class ImageBarView extends BarItemView {
    /**
     * Field initializers run after the super constructor, so context is already set here.
     */
    protected int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
    private int src;
    private ImageView imageView;

    public ImageBarView(TitleBarView titleBarView, ImageBarItem imageBarItem) {
        super(titleBarView);
        this.position = imageBarItem.position;
        this.src = imageBarItem.src;
        this.viewId = imageBarItem.id;
        this.clickable = imageBarItem.clickable;
        imageView = new ImageView(context);
        type = BarType.TImageView;
    }

    @Override
    protected void applyLayout() {
        RelativeLayout.LayoutParams params;
        // Only the Left and Right paths use the width and height getters; Center uses
        // wrap_content.
        switch (position) {
            case Left:
                params = createLeftLayoutParams();
                imageView.setPadding(padding, padding, padding, padding);
                break;
            case Right:
                params = createRightLayoutParams();
                imageView.setPadding(padding, padding, padding, padding);
                break;
            case Center:
                params = createCenterLayoutParams();
                break;
            default:
                throw new RuntimeException("BarPosition 不存在");
        }
        imageView.setLayoutParams(params);
        imageView.setId(viewId);
        // CENTER_INSIDE scales the image down to fit within the padded slot without cropping, and
        // never enlarges it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(src);
        // Non-clickable images get no listener and no selector background.
        if (clickable) {
            imageView.setClickable(true);
            imageView.setOnClickListener(titleBar);
            imageView.setBackgroundDrawable(background);
        }
    }

    @Override
    protected View getContentView() {
        return imageView;
    }

    @Override
    protected int getWidth() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the same 46dp as the width, so side images are square.
     */
    @Override
    protected int getHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
    }
}
