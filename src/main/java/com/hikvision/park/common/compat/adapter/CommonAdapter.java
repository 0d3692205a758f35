/*
 * Adapter base on BaseQuickAdapter that gives subclasses a data position with header rows removed
 * and adapts the library's click callbacks to the ItemClickListener interface, so item code does
 * not deal with header offsets.
 */
package com.hikvision.park.common.compat.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;

import java.util.List;

/**
 * @ClassName CommonAdapter
 * @Description RecyclerView适配器
 */
public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, ViewHolder> {
    protected Context context;

    public CommonAdapter(Context context, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * This constructor leaves context null, so getContext returns null.
     */
    public CommonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull ViewHolder helper, T item) {
        // Example: with one header, the row at adapter position 3 is bound as data position 2.
        convertItem(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    /**
     * 对ViewHolder进行数据的加载
     */
    protected abstract void convertItem(ViewHolder viewHolder, T item, int position);

    public Context getContext() {
        return this.context;
    }

    public List<T> getDataList() {
        return getData();
    }

    public CommonAdapter<T> getAdapter() {
        return this;
    }

    /**
     * 设置item监听
     */
    public void setOnItemListener(ItemClickListener itemOnListener) {
        // The library callback supplies no ViewHolder, so null is passed for it.
        this.setOnItemClickListener((adapter, view, position) ->
                itemOnListener.onItemClick(view, null, position));

        this.setOnItemLongClickListener((adapter, view, position) -> {
            itemOnListener.onItemLongClick(view, null, position);
            // The long click is always reported as handled, whatever onItemLongClick returns.
            return true;
        });
    }

    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

}
