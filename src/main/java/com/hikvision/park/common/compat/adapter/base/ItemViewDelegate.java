/*
 * Contract for one item type: its layout, whether it claims an item at a position, and how it
 * binds it.
 */
package com.hikvision.park.common.compat.adapter.base;

/**
 * @ClassName ItemViewDelegate
 * @Description Adapter的item接口类
 */

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
