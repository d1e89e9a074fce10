// Part of the stand-in for kale's adapters: maps the item type keys an adapter returns to dense view type ints.
package kale.adapter;

import java.util.ArrayList;
import java.util.List;

final class TypeKeys {
    private final List<Object> keys = new ArrayList<>();

    int indexOf(Object key) {
        int i = keys.indexOf(key);
        if (i < 0) {
            keys.add(key);
            i = keys.size() - 1;
        }
        return i;
    }

    Object keyAt(int index) {
        return keys.get(index);
    }
}
