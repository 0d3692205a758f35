/*
 * Registry mapping integer view types to item delegates in a SparseArrayCompat, answering for each
 * item which delegate lays it out and binds it. Both lookups scan keys in ascending order and stop
 * at the first delegate whose isForViewType accepts the item.
 */
package com.hikvision.park.common.compat.adapter.base;

import androidx.collection.SparseArrayCompat;

/**
 * @ClassName ItemViewDelegateManager
 * @Description Adapter的item类型管理类
 */

public class ItemViewDelegateManager<T> {

    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public ItemViewDelegateManager<T> addDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // A second delegate under one view type throws instead of replacing the first.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException(
                    "An ItemViewDelegate is already registered for the viewType = "
                            + viewType
                            + ". Already registered ItemViewDelegate is "
                            + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public ItemViewDelegateManager<T> addDefaultDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current entry count: with delegates at keys 0 and 5 the default gets key
        // 2. There is no duplicate check, so put replaces a delegate already at that key; a null
        // delegate is ignored.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void convert(ViewHolder holder, T t, int position) {
        int viewTypeCount = delegates.size();
        // If no delegate accepts the item, nothing is bound and the holder keeps whatever it
        // showed before.
        for (int i = 0; i < viewTypeCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
    }

    public ItemViewDelegate getDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Ascending key order, like convert, so the same delegate lays out and binds an item.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position))
                return delegates.keyAt(i);
        }
        // -1 tells the adapter that no delegate accepted the item.
        return -1;
    }
}
