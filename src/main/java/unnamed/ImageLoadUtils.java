/*
 * Loads a URL into an ImageView through Glide, tied to the view's context so the load follows that
 * context's lifecycle.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载。
 */
public class ImageLoadUtils {
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
