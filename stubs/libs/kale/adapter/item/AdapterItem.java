// Stand-in for kale's AdapterItem: one row's layout, view lookup, one-time setup and per-position binding.
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {
    /** Layout inflated once for each row created with this item. */
    int getLayoutResId();

    /** Finds the row's child views, once, right after inflation. */
    void bindViews(View root);

    /** One-time setup (listeners etc.) after bindViews. */
    void setViews();

    /** Binds the data of a position; called each time the row is (re)used. */
    void handleData(T t, int position);
}
