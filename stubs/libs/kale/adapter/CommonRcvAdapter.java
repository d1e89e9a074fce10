// Stand-in for kale's CommonRcvAdapter: a RecyclerView adapter whose rows are AdapterItems created per item type key.
// The row view keeps its item under R.id.tag_item and its type key under R.id.item_type.
package kale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {
    private List<T> data;
    private final TypeKeys typeKeys = new TypeKeys();

    protected CommonRcvAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() { return data; }

    public void setData(List<T> data) { this.data = data; }

    /** The type key of an item; items with equal keys share view holders. All items share one type by default. */
    public Object getItemType(T t) { return -1; }

    public abstract AdapterItem createItem(Object type);

    @Override public int getItemCount() { return data == null ? 0 : data.size(); }

    @Override public int getItemViewType(int position) { return typeKeys.indexOf(getItemType(data.get(position))); }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        Object type = typeKeys.keyAt(viewType);
        AdapterItem item = createItem(type);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        view.setTag(R.id.tag_item, item);
        view.setTag(R.id.item_type, type);
        item.bindViews(view);
        item.setViews();
        return new RcvAdapterItem(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        holder.item.handleData(data.get(position), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        public final AdapterItem item;

        RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
