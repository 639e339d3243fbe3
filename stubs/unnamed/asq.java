package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the list adapter library's row holder, under the name the app uses: the row view,
 * its type, and the views found in it.
 */
public class asq {
    public final View itemView;
    private final int viewType;
    private final SparseArray<View> views = new SparseArray<View>();

    public asq(View itemView, int viewType) {
        this.itemView = itemView;
        this.viewType = viewType;
    }

    public int getItemViewType() {
        return viewType;
    }

    public View j(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public asq a(int id, CharSequence text) {
        ((TextView) j(id)).setText(text);
        return this;
    }
}
