/*
 * Holds the back icon resource used by the title bar kit.
 */
package unnamed;

import com.mm.framework.R;

/**
 * Resources of the title bar kit.
 */
public class BarResources {
    public static int backIconRes = R.drawable.titlebar_back_icon;
}
