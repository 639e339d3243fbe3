/*
 * Text item data whose textColor is a resolved color, white unless the factory sets it.
 */
package unnamed;

import android.graphics.Color;

public class TextBarItem extends BarItem {
    public String text;
    public int textColor = Color.WHITE;
    public boolean showBackIcon = false;
}
