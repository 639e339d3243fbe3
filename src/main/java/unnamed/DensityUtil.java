/*
 * Reads screen width and converts dp to pixels from the display metrics.
 */
package unnamed;

import android.content.Context;

/**
 * Screen sizes and unit conversions.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, for example 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
