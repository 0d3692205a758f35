/*
 * Forwards the item count, view types, holder creation, binding and attach callbacks to an inner
 * adapter, like the other wrappers here, and adds header and footer handling on top. Before a
 * header or footer is attached, setHeaderFooterEmpty(true, true) is called on the inner adapter.
 * Setting a footer also gives any existing empty view full width and content height.
 */
package com.hikvision.park.common.compat.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;

/**
 *@description:  适配器包装类 为了某些情况被覆盖某个方法
 */
public class HeaderAndFooterWrapper<T> extends CommonAdapter<T> {

    private CommonAdapter<T> wrappedAdapter;

    public HeaderAndFooterWrapper(CommonAdapter adapter) {
        super(0);
        // Unwrapping through getAdapter() keeps a wrapped wrapper from being stored; the inner
        // adapter it holds is used instead.
        wrappedAdapter = adapter.getAdapter();
    }

    @Override
    public int addHeaderView(View header) {
        // The flag is set before the header is handed over, and the int from setHeaderView is
        // returned unchanged to the caller.
        wrappedAdapter.setHeaderFooterEmpty(true, true);
        return wrappedAdapter.setHeaderView(header);
    }

    @Override
    protected void convertItem(ViewHolder holder, T t, int position) {
        // Items are bound by the inner adapter's convert; the position is dropped.
        wrappedAdapter.convert(holder, t);
    }

    @Override
    public CommonAdapter<T> getAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    public void setFooter(View footer) {
        // Same flag call as for headers, made before the footer is attached.
        wrappedAdapter.setHeaderFooterEmpty(true, true);
        wrappedAdapter.setFooterView(footer);
        // Only an empty view that already exists is resized; one set after this call keeps its own
        // layout params.
        if (wrappedAdapter.getEmptyView() != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            wrappedAdapter.getEmptyView().setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }


}
