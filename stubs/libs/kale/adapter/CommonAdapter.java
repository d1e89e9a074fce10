// Stand-in for kale's CommonAdapter: a ListView adapter whose rows are AdapterItems created per item type key.
// The row view keeps its item under R.id.tag_item and its type key under R.id.item_type.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private List<T> data;
    private final int viewTypeCount;
    private final TypeKeys typeKeys = new TypeKeys();

    protected CommonAdapter(List<T> data, int viewTypeCount) {
        this.data = data;
        this.viewTypeCount = Math.max(1, viewTypeCount);
    }

    public List<T> getData() { return data; }

    public void setData(List<T> data) { this.data = data; }

    /** The type key of an item; items with equal keys share rows. All items share one type by default. */
    public Object getItemType(T t) { return -1; }

    public abstract AdapterItem createItem(Object type);

    @Override public int getCount() { return data == null ? 0 : data.size(); }

    @Override public T getItem(int position) { return data.get(position); }

    @Override public long getItemId(int position) { return position; }

    @Override public int getViewTypeCount() { return viewTypeCount; }

    @Override
    public int getItemViewType(int position) {
        int type = typeKeys.indexOf(getItemType(getItem(position)));
        if (type >= viewTypeCount) {
            throw new IllegalStateException("more item types than the view type count " + viewTypeCount);
        }
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object type = getItemType(getItem(position));
        AdapterItem item = convertView == null ? null : (AdapterItem) convertView.getTag(R.id.tag_item);
        if (item == null || !java.util.Objects.equals(type, convertView.getTag(R.id.item_type))) {
            item = createItem(type);
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(R.id.tag_item, item);
            convertView.setTag(R.id.item_type, type);
            item.bindViews(convertView);
            item.setViews();
        }
        item.handleData(getItem(position), position);
        return convertView;
    }
}
