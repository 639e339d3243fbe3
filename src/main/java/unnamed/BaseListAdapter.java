/*
 * Keeps a generic item list for a ListView-style adapter and follows each add or remove with
 * notifyDataSetChanged. Subclasses supply getView, using the inflater built from the context that
 * setContext stores.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Holds whichever list the constructor or setItems passes in, by reference. Outside changes to
     * that list show up here, but they are only redrawn once something notifies.
     */
    public List<T> items = new ArrayList<T>();
    protected Context ctx;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        setContext(context);
    }

    public BaseListAdapter(Context context, List<T> items) {
        setContext(context);
        this.items = items;
    }

    public void setContext(Context context) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list without notifying, so call notifyDataSetChanged afterwards or the view keeps
     * showing the old rows.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void addAll(List<T> data) {
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    public void add(T object) {
        this.items.add(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.items.removeAll(this.items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so an item's id shifts when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
