/*
 * Holds the data for one title bar item: its kind, assigned view ID, position and clickability.
 */
package unnamed;

import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public class BarItem {
    public BarType type = BarType.TImageView;
    public int id;
    //在整个标题栏中的位置
    public BarPosition position;
    //是否响应点击事件
    public boolean clickable = true;
}
