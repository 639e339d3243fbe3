/*
 * Hands out title-bar slot ids per bar and per position, at most once each. Each bar has a list of
 * the ids it has already taken. That list is kept in a weak map keyed by the bar, so a collected
 * bar drops its entry. Ids are never given back.
 */
package unnamed;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out the slot ids of a title bar, in order, each once per bar.
 */
public class BarIdProvider {
    private static final int[] LEFT_IDS = {R.id.titlebar_left_1, R.id.titlebar_left_2};
    private static final int[] CENTER_IDS = {R.id.titlebar_center};
    private static final int[] RIGHT_IDS = {R.id.titlebar_right_1, R.id.titlebar_right_2, R.id.titlebar_right_3};

    /**
     * Weak keys let a title bar be collected without removing its entry here.
     */
    private static final Map<TitleBarView, List<Integer>> usedIds = new WeakHashMap<TitleBarView, List<Integer>>();

    /**
     * The next free slot id of this position in this bar, -1 when the position is full.
     */
    public static synchronized int obtainId(TitleBarView titleBar, BarPosition position) {
        List<Integer> used = usedIds.get(titleBar);
        if (used == null) {
            used = new ArrayList<Integer>();
            usedIds.put(titleBar, used);
        }
        // Any position that is not Left or Center, including null, takes the right ids. For
        // example, the third Left request on one bar finds both left ids taken and returns -1.
        int[] ids = position == BarPosition.Left ? LEFT_IDS : position == BarPosition.Center ? CENTER_IDS : RIGHT_IDS;
        for (int id : ids) {
            if (!used.contains(id)) {
                used.add(id);
                return id;
            }
        }
        return -1;
    }
}
