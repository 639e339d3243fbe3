/*
 * Title bar item data that carries a caller-supplied View to display.
 */
package unnamed;

import android.view.View;

public class CustomViewBarItem extends BarItem {
    public View view;
}
