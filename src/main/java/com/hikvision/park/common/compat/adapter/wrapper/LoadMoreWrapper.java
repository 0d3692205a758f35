/*
 * Wraps a CommonAdapter the same way as the other wrappers, forwarding count, view types, creation
 * and binding to its inner adapter, and switches on that adapter's load-more support as soon as it
 * is built. A caller's LoadMoreListener is adapted into the inner adapter's load-more callback.
 * Footers added here go straight to the inner adapter, followed by setHeaderFooterEmpty(true,
 * false).
 */
package com.hikvision.park.common.compat.adapter.wrapper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;

/**
 *@description:  适配器包装类 为了某些情况被覆盖某个方法
 */
public class LoadMoreWrapper<T> extends CommonAdapter<T> {

    private CommonAdapter<T> wrappedAdapter;

    public LoadMoreWrapper(CommonAdapter adapter) {
        super(0);
        wrappedAdapter = adapter.getAdapter();
        // Load-more is enabled in the constructor, so it is already on before any listener is
        // registered.
        wrappedAdapter.setEnableLoadMore(true);
    }

    @Override
    protected void convertItem(ViewHolder holder, T t, int position) {
        // 546 为加载更多视图类型
        if (getItemViewType(position) == 546) {
            // The hide happens before the inner convert runs, so convert still receives and may
            // change the hidden holder.
            holder.itemView.setVisibility(View.GONE);
        }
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

    public void addFooter(View footer) {
        wrappedAdapter.addFooterView(footer);
        // Unlike the header-and-footer wrapper, the footer is attached first and the flag set
        // after, with false as the second argument.
        wrappedAdapter.setHeaderFooterEmpty(true, false);
    }

    public void setLoadMoreListener(LoadMoreWrapper.LoadMoreListener listener) {
        wrappedAdapter.setOnLoadMoreListener(() -> {
            Log.d(BaseQuickAdapter.TAG, "setOnLoadMoreListener: ");
            listener.onLoadMoreRequested();
            // loadMoreComplete runs as soon as the listener returns, so the load-more state ends
            // then, even if the listener starts work that finishes later.
            wrappedAdapter.loadMoreComplete();
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Callback passed to setLoadMoreListener; it is called once for each load-more request from
     * the inner adapter.
     */
    public interface LoadMoreListener {
        void onLoadMoreRequested();
    }
}
