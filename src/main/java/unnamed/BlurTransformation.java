/*
 * Glide bitmap transformation that shrinks the image by sampling and then box-blurs each pixel
 * over a square of radius pixels. The output keeps the shrunk size and ignores outWidth and
 * outHeight. For example, a 400x300 source with sampling 4 yields a 100x75 blurred bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 的模糊变换：按 sampling 缩小，再做半径 radius 的盒式模糊
 */
public class BlurTransformation extends BitmapTransformation {

    private int radius;
    private int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division can reach 0 for small images, so each side is held at 1 or more.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        // Copied to a mutable ARGB_8888 bitmap so setPixels below can write into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Results go to a separate array so later pixels still average the unblurred source.
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count varies. With radius 2, a corner
                // pixel averages 3x3 = 9 pixels while an interior one averages 5x5 = 25.
                for (int dy = Math.max(0, y - radius); dy <= Math.min(height - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(width - 1, x + radius); dx++) {
                        int pixel = pixels[dy * width + dx];
                        // The unsigned shift keeps alpha in 0..255, because the sign bit of the
                        // packed pixel holds alpha's top bit.
                        a += pixel >>> 24;
                        r += (pixel >> 16) & 0xff;
                        g += (pixel >> 8) & 0xff;
                        b += pixel & 0xff;
                        count++;
                    }
                }
                blurred[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        bitmap.setPixels(blurred, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id to tell transformed results apart in its cache, so both parameters
        // are part of it.
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
