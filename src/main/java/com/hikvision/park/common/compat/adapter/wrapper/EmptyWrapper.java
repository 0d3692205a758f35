/*
 * Stands in for the CommonAdapter it is given by forwarding the item count, view types, holder
 * creation, binding and attach callbacks to the adapter returned by that adapter's getAdapter().
 * The wrapper itself is built with a zero layout id and binds nothing of its own. What it adds is
 * the empty view: a layout id is inflated against the inner adapter's context and handed to the
 * inner adapter, which then shows it in the list it drives.
 */
package com.hikvision.park.common.compat.adapter.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;

/**
 *@description:  适配器包装类 为了某些情况被覆盖某个方法
 */
public class EmptyWrapper<T> extends CommonAdapter<T> {

    /**
     * Inner adapter that receives every forwarded call; assigned once in the constructor and never
     * replaced.
     */
    private CommonAdapter<T> wrappedAdapter;

    public EmptyWrapper(CommonAdapter adapter) {
        super(0);
        // Going through getAdapter() means that passing one of these wrappers stores that
        // wrapper's inner adapter, not the wrapper itself.
        wrappedAdapter = adapter.getAdapter();
    }

    @Override
    protected void convertItem(ViewHolder holder, T t, int position) {
        // Binding goes to the inner adapter's convert; the position argument is not passed on.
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

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * 设置空视图
     *
     * @param resLayoutId 视图layout
     */
    @Override
    public void setEmptyView(@LayoutRes int resLayoutId) {
        // Without a context there is nothing to inflate with, so the call returns quietly and no
        // empty view is set.
        if (wrappedAdapter.getContext() == null) {
            return;
        }
        View emptyView = LayoutInflater.from(wrappedAdapter.getContext()).inflate(resLayoutId, null, false);
        wrappedAdapter.setEmptyView(emptyView);
    }

    /**
     * 设置空视图
     *
     * @param emptyView 视图
     */
    @Override
    public void setEmptyView(View emptyView) {
        // A ready-made view skips inflation and the context check and goes straight to the inner
        // adapter.
        wrappedAdapter.setEmptyView(emptyView);
    }

}
