package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the list adapter library's adapter base, under the name the app uses: an adapter
 * over a list of items whose type delegate picks each row's type and layout; subclasses fill a
 * row in a(holder, item).
 */
public abstract class aso<T, K extends asq> extends BaseAdapter {
    protected String TAG = getClass().getSimpleName();
    private final List<T> items;
    private atk typeDelegate;

    public aso(List<T> data) {
        this.items = data;
    }

    public void a(atk delegate) {
        this.typeDelegate = delegate;
    }

    public atk a() {
        return typeDelegate;
    }

    protected abstract void a(K helper, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, typeDelegate.layouts.size());
    }

    @Override
    public int getItemViewType(int position) {
        return typeDelegate.layouts.indexOfKey(typeDelegate.ar(getItem(position)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int type = typeDelegate.ar(item);
        K helper;
        if (convertView != null && ((asq) convertView.getTag()).getItemViewType() == type) {
            helper = (K) convertView.getTag();
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(typeDelegate.layouts.get(type), parent, false);
            helper = (K) new asq(view, type);
            view.setTag(helper);
        }
        a(helper, item);
        return helper.itemView;
    }
}
